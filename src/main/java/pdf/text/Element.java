package pdf.text;

import java.util.List;

/** A part of a document's content: its text chunks and how a listener takes it. */
public interface Element {
    boolean process(ElementListener listener);

    int type();

    boolean isContent();

    boolean isNestable();

    List getChunks();
}
