/*
 * A Handler on a rendering looper that turns page requests into bitmaps. addRenderingTask queues a
 * Task message. handleMessage renders it with Pdfium into a new ARGB_8888 bitmap, wraps it as a
 * PagePart and posts it to the view's thread, where DispatchTask case 11 runs only while running
 * is true. running starts false, so it must be set before any task renders. stop clears it and
 * drops queued tasks.
 */
package pdfrender;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads2.DispatchTask;
import docreader.lib.reader.view.pdfview.PDFView;
import pdfmodel.PagePart;

/**
 * Renders the pages a PDF view asks for on its rendering thread and posts each part back to the
 * view (ads2.DispatchTask case 11 puts it in the cache).
 */
public class RenderingHandler extends Handler {
    private static final int MSG_RENDER = 1;

    public final PDFView pdfView;
    /**
     * Read both on the rendering looper and in the runnable posted to the view, so volatile lets
     * each thread see the latest write.
     */
    public volatile boolean running = false;

    public RenderingHandler(Looper looper, PDFView pdfView) {
        super(looper);
        this.pdfView = pdfView;
    }

    public void addRenderingTask(int page, int width, int height, boolean thumbnail, int cacheOrder, boolean annotations) {
        sendMessage(obtainMessage(MSG_RENDER, new Task(page, width, height, thumbnail, cacheOrder, annotations)));
    }

    @Override
    public void handleMessage(Message message) {
        Task task = (Task) message.obj;
        PdfFile pdfFile = pdfView.pdfFile;
        // Returns without rendering when stopped, when the view has no document, or for a zero or
        // negative size, which Bitmap.createBitmap would reject.
        if (!running || pdfFile == null || task.width <= 0 || task.height <= 0) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(task.width, task.height, Bitmap.Config.ARGB_8888);
            pdfFile.pdfiumCore.renderPageBitmap(pdfFile.pdfDocument, bitmap, task.page, 0, 0, task.width, task.height, task.annotations);
            PagePart part = new PagePart(task.page, bitmap, task.thumbnail, task.cacheOrder);
            DispatchTask show = new DispatchTask(11, this, part);
            // A part that arrives after the view dropped its document (stop()) is thrown away.
            pdfView.post(() -> {
                if (running) {
                    show.run();
                } else {
                    bitmap.recycle();
                }
            });
        } catch (RuntimeException | OutOfMemoryError e) {
            PDFView.LOGGER.error("cannot render page " + task.page, e);
        }
    }

    public void stop() {
        running = false;
        // Only messages not yet handled are removed. A render already running still finishes, and
        // its posted runnable then recycles the bitmap because running is false.
        removeMessages(MSG_RENDER);
    }

    private static final class Task {
        final int page;
        final int width;
        final int height;
        final boolean thumbnail;
        final int cacheOrder;
        final boolean annotations;

        Task(int page, int width, int height, boolean thumbnail, int cacheOrder, boolean annotations) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.thumbnail = thumbnail;
            this.cacheOrder = cacheOrder;
            this.annotations = annotations;
        }
    }
}
