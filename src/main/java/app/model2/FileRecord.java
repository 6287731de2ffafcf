package app.model2;

/**
 * Plain mutable holder. pageIndex and pageCount have no range checks here.
 */
public final class FileRecord {
    public String name;
    public String mimeType;
    public String path;
    public int pageCount;
    public int pageIndex;
    // An EPUB's author and its last-read text, shown in the file list's second line.
    public String author;
    public String lastRead;
}
