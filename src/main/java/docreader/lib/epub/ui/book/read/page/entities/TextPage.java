package docreader.lib.epub.ui.book.read.page.entities;

import java.util.ArrayList;

/**
 * One screen of a chapter: the lines shown, the chapter's title and where the page starts and ends
 * in the chapter's text.
 */
public final class TextPage {
    public int index;
    public String title = "";
    public int chapterIndex;
    public int chapterSize;
    public int pageSize;
    public int start;
    public int end;
    public final ArrayList<TextLine> lines = new ArrayList<>();
    public String text = "";

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
