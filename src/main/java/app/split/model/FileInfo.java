/*
 * Holds one file's code, title, MIME type and path, each set once in the constructor.
 */
package app.split.model;

public final class FileInfo {
    public final int code;
    public final String title;
    public final String mimeType;
    public final String filePath;

    public FileInfo(int code, String title, String mimeType, String filePath) {
        this.code = code;
        this.title = title;
        this.mimeType = mimeType;
        this.filePath = filePath;
    }
}
