/*
 * Handles a tap on the PDF menu star by submitting a FavoriteToggleTask to BackgroundExecutor.
 * That task updates the favorite store off the main thread and posts the icon change back through
 * the dialog's handler.
 */
package app.dialog.sheet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.common.BackgroundExecutor;

/**
 * Header star of {@link PdfMenuDialog}: toggles the favorite state of the
 * file on the background executor.
 */
public final class StarClickListener implements View.OnClickListener {

    public final FragmentActivity host;
    public final PdfMenuDialog dialog;
    public final String filePath;
    public final ImageView starIcon;

    public StarClickListener(PdfMenuDialog dialog, String filePath,
                              ImageView starIcon, FragmentActivity host) {
        this.dialog = dialog;
        this.filePath = filePath;
        this.starIcon = starIcon;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String filePath = this.filePath;
        ImageView starIcon = this.starIcon;
        FragmentActivity host = this.host;
        int defaultValue = PdfMenuDialog.defaultValue;
        PdfMenuDialog dialog = this.dialog;
        // The context is read here on the main thread and passed into the task along with the star
        // and host.
        Context context = dialog.getContext();
        // A detached dialog closes and nothing is toggled.
        if (context == null) {
            dialog.dismiss();
            return;
        }
        // The task reads the current favorite state itself, so this listener keeps no toggle state
        // between taps.
        BackgroundExecutor.executor.execute(
                new FavoriteToggleTask(dialog, filePath, starIcon,
                        context, host));
    }
}
