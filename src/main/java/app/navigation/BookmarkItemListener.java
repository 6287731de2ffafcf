/*
 * Bookmark adapter jump listener holding the fragment that created it.
 */
package app.navigation;

import app.toc.TocView;

public final class BookmarkItemListener implements TocView.JumpListener {
    public final BookmarkFragment fragment;

    public BookmarkItemListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }
}
