/*
 * Counts down the shared latch once per scan-completed callback, so a waiter with a latch sized to
 * the number of paths is released when every path has reported.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class LatchScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final CountDownLatch latch;

    public LatchScanListener(CountDownLatch countDownLatch) {
        latch = countDownLatch;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        latch.countDown();
    }
}
