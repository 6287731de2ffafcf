package docreader.lib.convert.ui.activity;

import app.list2.AlbumAdapter;

/**
 * Holds the album dialog passed in and no other state.
 */
public final class AllImageListener implements AlbumAdapter.AlbumListener {
    public final AllImageActivity.AlbumListDialogFragment activity;

    public AllImageListener(AllImageActivity.AlbumListDialogFragment activity) {
        this.activity = activity;
    }
}
