package filetype;

/**
 * Which file type the shared lists show ("all" for every type).
 */
public final class FileTypeFilter {
    public final String type;

    public FileTypeFilter(String type) {
        this.type = type;
    }
}
