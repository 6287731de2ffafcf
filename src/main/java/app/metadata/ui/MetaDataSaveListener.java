/*
 * Runs when a media scan finishes after metadata is saved. If the file at filePath exists, it
 * records a pending jump state with 232, sourceTag and filePath, increments the success count, and
 * saves the interstitial count when clearAfterSave is set. The activity finishes in every case.
 */
package app.metadata.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;

import docreader.lib.metadata.ui.activity.EditMetaDataActivity;

import java.io.File;

public final class MetaDataSaveListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EditMetaDataActivity activity;
    public final String filePath;
    public final String sourceTag;
    public final boolean clearAfterSave;

    public MetaDataSaveListener(EditMetaDataActivity activity, String filePath, String sourceTag, boolean clearAfterSave) {
        this.activity = activity;
        this.filePath = filePath;
        this.sourceTag = sourceTag;
        this.clearAfterSave = clearAfterSave;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        EditMetaDataActivity ctx = this.activity;
        // Checks the stored filePath, not the path the scanner reports.
        if (new File(this.filePath).exists()) {
            ReaderJumpState.getInstance().setPending(232, sourceTag, filePath);
            AppInfoHelper.incrementSuccessCount(ctx);
            if (clearAfterSave) {
                AppInfoHelper.saveInterstitialCount(ctx);
            }
        }
        ctx.finish();
    }
}
