/*
 * Logs each scan completion through MediaScanUtils's logger and then passes it to the wrapped
 * listener.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedForwarder implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaScannerConnection.OnScanCompletedListener delegate;

    public ScanCompletedForwarder(LatchScanListener latchScanListener) {
        delegate = latchScanListener;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        MediaScanUtils.LOG.debug("onScanCompleted: { path : " + path + ", uri : " + uri + " }");
        // With a null delegate the forwarder only logs, so callers may pass no listener.
        if (delegate != null) {
            delegate.onScanCompleted(path, uri);
        }
    }
}
