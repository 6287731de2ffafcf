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
}
