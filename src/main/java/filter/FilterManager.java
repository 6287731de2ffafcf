package filter;

import filetype.FileTypeFilter;

/**
 * Holds the file-type filter that the lists share.
 */
public final class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();

    public FileTypeFilter filter;

    public static FilterManager getInstance() {
        return INSTANCE;
    }
}
