package docreader.lib.epub.data.entities;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * One spine entry of an EPUB book: its title, its place in the book (count) and the zip entry that
 * holds its XHTML.
 */
public final class BookChapter {
    public String title;
    /** Index of the chapter in the book's reading order. */
    public int count;
    /** Zip entry name of the chapter's XHTML. */
    public String href;

    public BookChapter(String title, int count, String href) {
        this.title = title;
        this.count = count;
        this.href = href;
    }

    public static final class MapTypeToken extends TypeToken<HashMap<String, String>> {
    }
}
