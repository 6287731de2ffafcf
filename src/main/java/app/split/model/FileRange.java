/*
 * Names a file by its path. One constructor takes a caller-chosen kind and no range; the other
 * records a start and end offset and fixes the kind at 230.
 */
package app.split.model;

public final class FileRange {
    public final String name;
    public final String path;
    public final int kind;
    /**
     * A value of -1 means no offset was given; the three-argument constructor leaves both at -1.
     */
    public long startOffset = -1;
    public long endOffset = -1;

    public FileRange(String name, String path, int kind) {
        this.name = name;
        this.path = path;
        this.kind = kind;
    }

    public FileRange(long startOffset, long endOffset, String name, String path) {
        this.name = name;
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        kind = 230;
    }
}
