package callback;

import android.media.MediaScannerConnection;
import android.net.Uri;

import docreader.lib.reader.activity.PDFViewerActivity;

import java.io.File;

/**
 * Once the file the viewer saved (locked or unlocked copy) is indexed, the viewer shows it in its
 * success sheet with the hint it was given, as onResume does for a pending jump.
 */
public final class ScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final PDFViewerActivity activity;
    public final File file;
    public final String hintString;

    public ScanCallback(PDFViewerActivity activity, File file, String hintString) {
        this.activity = activity;
        this.file = file;
        this.hintString = hintString;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanner calls back on its own thread; the sheet is shown on the main thread.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            PDFViewerActivity.FileInfoDialog.newInstance(file.getName(), file.getPath(), hintString)
                    .showSafely(activity, "success_result");
        });
    }
}
