package pdf.text;

/** Takes the elements of a document in turn. */
public interface ElementListener {
    boolean add(Element element) throws DocumentException;
}
