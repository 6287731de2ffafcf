package callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan callback for a file that needs nothing done after indexing.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
