package app.navigation;

import app.adapter.BookmarkAdapter;

/**
 * Item listener for the bookmark list; keeps the fragment that created it.
 */
public final class BookmarkItemListener implements BookmarkAdapter.ItemListener {
    public final BookmarkFragment fragment;

    public BookmarkItemListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }
}
