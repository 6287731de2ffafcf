package pdfsplit;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.common.AppLogger;
import app.pdf.preview.PdfPreviewKey;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a PDF for the page pickers and makes one thumbnail key per page.
 */
public final class PageSelector {
    public static final AppLogger LOG = AppLogger.forClass(PageSelector.class);

    /**
     * Thumbnails are drawn at 1/THUMB_SCALE of the page size in points.
     */
    public static final int THUMB_SCALE = 3;

    public static volatile PageSelector instance;

    public static PageSelector getInstance() {
        if (instance == null) {
            synchronized (PageSelector.class) {
                if (instance == null) {
                    instance = new PageSelector();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the caller's (background) thread: onStart first, then onDocumentLoaded with the
     * open document and one key per page. A file that can't be opened gives a null document and
     * an empty list.
     */
    public static void loadPages(Context context, String filePath, NordeTixCallback callback) {
        callback.onStart();
        PdfiumCore core = new PdfiumCore(context);
        ArrayList<PdfPreviewKey> pages = new ArrayList<>();
        PdfDocument document = null;
        File file = new File(filePath);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            document = core.newDocument(fd, null);
            int count = core.getPageCount(document);
            for (int i = 0; i < count; i++) {
                pages.add(new PdfPreviewKey(core, document, filePath, THUMB_SCALE, i, file.length()));
            }
        } catch (Exception e) {
            LOG.error("loadPages failed: " + filePath, e);
        }
        callback.onDocumentLoaded(document, core, pages);
    }

    public interface NordeTixCallback {
        void onDocumentLoaded(PdfDocument pdfDocument, PdfiumCore pdfiumCore, ArrayList pageIndices);

        void onStart();
    }
}
