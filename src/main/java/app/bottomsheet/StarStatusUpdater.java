/*
 * Background lookup of MainMenuDialog's star and recent state. It asks the favorite store whether
 * the path is starred, queries the recent_documents table for a row with that path, and posts a
 * StarIconUpdater carrying both results to the dialog's mainHandler.
 */
package app.bottomsheet;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import database.DocumentDbHelper;
import favorites.FavoriteStore;

public final class StarStatusUpdater implements Runnable {
    public final FragmentActivity fragment;
    public final View rootView;
    public final MainMenuDialog owner;
    public final String filePath;
    public final String source;
    public final ImageView starIcon;

    public StarStatusUpdater(MainMenuDialog mainMenuDialog, String path, String sourceName, ImageView imageView, FragmentActivity fragment, View view) {
        owner = mainMenuDialog;
        filePath = path;
        source = sourceName;
        starIcon = imageView;
        this.fragment = fragment;
        rootView = view;
    }

    @Override
    public final void run() {
        ImageView imageView = starIcon;
        FragmentActivity fragment = this.fragment;
        View view = rootView;
        MainMenuDialog owner = this.owner;
        FavoriteStore favoriteStore = owner.favoriteStore;
        boolean isFavorite = favoriteStore.isFavorite(filePath);
        Cursor cursor = ((DocumentDbHelper) owner.recentStore.dao.dbHelper).getReadableDatabase().query("recent_documents", null, "path=?", new String[]{filePath}, null, null, null);
        // The flag is true only when a row exists and the source is exactly "recent"; a missing
        // row or any other source gives false.
        boolean isRecent = (cursor != null && cursor.moveToFirst()) && Objects.equals(source, "recent");
        // The cursor is closed before the UI update is posted, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        owner.mainHandler.post(new StarIconUpdater(imageView, isFavorite, fragment, view, isRecent));
    }
}
