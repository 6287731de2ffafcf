/*
 * Runs media scans on file paths and can block until they finish. scan logs each path and passes a
 * LatchScanListener, wrapped in a logging ScanCompletedForwarder, to MediaScannerConnection.
 * scanAndWait sizes a latch to the path count and waits on it.
 */
package app.device;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.ThLogger;

public final class MediaScanUtils {

    public static final ThLogger LOG = new ThLogger(MediaScanUtils.class.getSimpleName());

    public static void scan(Context context, LatchScanListener listener, String... paths) {
        for (String path : paths) {
            LOG.debug("scan, path: " + path);
        }

        MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedForwarder(listener));
    }

    /**
     * 扫描给定的路径，并最多等待 2 秒直到扫描完成
     */
    public static void scanAndWait(Context context, ArrayList<String> arrayList) {
        final String[] paths = arrayList.toArray(new String[0]);

        final ThLogger logger = LOG;

        // One count per path, so the latch reaches zero only after every path's completion
        // callback. An empty list gives a zero count, and the wait then returns at once.
        CountDownLatch countDownLatch = new CountDownLatch(paths.length);
        scan(context, new LatchScanListener(countDownLatch), paths);

        try {
            // On timeout the method only logs and returns; scans that are still running are not
            // cancelled.
            if (!countDownLatch.await(2, TimeUnit.SECONDS)) {
                logger.warn("Fail to scan complete within 2s", null);
            }
        } catch (InterruptedException e) {
            logger.warn(null, e);
        }
    }
}
