package docreader.lib.epub.ui.book.read.page.entities;

/**
 * One laid-out line of a page: its text, where it starts in the chapter and its vertical place on
 * the page.
 */
public final class TextLine {
    public String text = "";
    public int chapterPosition;
    public float lineTop;
    public float lineBottom;

    public static TextLine create() {
        return new TextLine();
    }
}
