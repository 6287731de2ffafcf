package com.ironsource;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.ads.AppInfoHelper;
import app.bottomsheet.MainMenuDialog;
import app.bottomsheet.StarToggler;
import app.data.FileDataManager;
import app.tasks.IndexedRunnable;

/**
 * The main menu's star: the favourite is toggled off the main thread, and the icon follows on the
 * main thread; the file manager's favourites are loaded anew and its listeners told.
 */
public final class dx_2 implements Runnable {
    public final MainMenuDialog dialog;
    public final String path;
    public final ImageView icon;
    public final Context context;
    public final FragmentActivity host;

    public dx_2(MainMenuDialog dialog, String path, ImageView icon, Context context, FragmentActivity host) {
        this.dialog = dialog;
        this.path = path;
        this.icon = icon;
        this.context = context;
        this.host = host;
    }

    @Override
    public void run() {
        boolean wasFavorite = dialog.favoriteStore.isFavorite(path);
        if (wasFavorite) {
            dialog.favoriteStore.removeFavorite(path);
        } else {
            dialog.favoriteStore.addFavorite(path);
            if (dialog.getContext() != null) {
                AppInfoHelper.onFavoriteAdded(dialog.getContext());
            }
        }
        dialog.mainHandler.post(new StarToggler(icon, wasFavorite, context, host, 0));
        new IndexedRunnable(FileDataManager.getInstance(context), 23).run();
    }
}
