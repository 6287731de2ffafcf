package docreader.lib.convert.ui.activity;

import app.list2.AlbumAdapter;

/**
 * Holds the AlbumHandler passed in and no other state.
 */
public final class AllImageListener implements AlbumAdapter.AlbumListener {
    public final AllImageActivity.AlbumHandler activity;

    public AllImageListener(AllImageActivity.AlbumHandler activity) {
        this.activity = activity;
    }
}
