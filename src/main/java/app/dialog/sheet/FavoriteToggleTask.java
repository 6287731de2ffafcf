/*
 * Flips the stored favorite flag of one file path through the dialog's FavoriteStore. A newly
 * added favorite also triggers AppInfoHelper.onFavoriteAdded. StarClickListener submits this task
 * to BackgroundExecutor, so the icon update is posted back through the dialog's main-thread
 * handler.
 */
package app.dialog.sheet;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.i9_2;

import app.ads.AppInfoHelper;

/**
 * Toggles the favorite state of a file, then posts the star icon update to
 * the main thread.
 */
public final class FavoriteToggleTask implements Runnable {

    public final PdfMenuDialog dialog;
    public final String filePath;
    public final ImageView starIcon;
    public final Context context;
    public final FragmentActivity host;

    public FavoriteToggleTask(PdfMenuDialog dialog, String filePath,
                               ImageView starIcon, Context context,
                               FragmentActivity host) {
        this.dialog = dialog;
        this.filePath = filePath;
        this.starIcon = starIcon;
        this.context = context;
        this.host = host;
    }

    @Override
    public void run() {
        ImageView starIcon = this.starIcon;
        Context context = this.context;
        FragmentActivity host = this.host;
        PdfMenuDialog dialog = this.dialog;
        // The old state is read first. It picks the branch below and is the value handed to the UI
        // task, not the new state.
        boolean wasFavorite = dialog.menuHelper.isFavorite(this.filePath);
        if (wasFavorite) {
            dialog.menuHelper.removeFavorite(this.filePath);
        } else {
            dialog.menuHelper.addFavorite(this.filePath);
            // getContext returns null once the dialog is detached; then the hook is skipped, but
            // the store change above has already been made.
            if (dialog.getContext() != null) {
                AppInfoHelper.onFavoriteAdded(dialog.getContext());
            }
        }
        // Views must not be touched from the executor thread, so the icon update goes through
        // mainHandler.
        dialog.mainHandler.post(
                new i9_2(starIcon, wasFavorite, context, host, 2));
    }
}
