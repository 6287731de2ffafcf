/*
 * Renders chosen PDF pages to image files in the app's cache with PdfiumCore and reports the list
 * of written paths to the presenter. Pages are Integer indices taken in list order; each is
 * opened, drawn into an ARGB bitmap at twice its point size and compressed as JPEG or PNG. The
 * presenter's CancelFlag is checked before each page. A failure outside a single bitmap reports an
 * error instead of results, while a normal end of the loop, including by cancellation, delivers
 * whatever paths were written.
 */
package pdf.extract;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import docreader.lib.extract.ui.presenter.ExtractPagePresenter;

import extract.ExtractPageView;

import app.device.FileUtils;

import app.privilio.CancelFlag;
import app.privilio.ExtractorHost;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.common.AppLogger;

import pagecount.PageCountRunnable;

public final class PdfPageExportTask implements Runnable
{
    public final ExtractPagePresenter presenter;
    public final File outputDir;
    public final List pages;
    public final int format;

    public PdfPageExportTask(ExtractPagePresenter presenter, File outputDir,
                      ArrayList pages, int format)
    {
        this.presenter = presenter;
        this.outputDir = outputDir;
        this.pages = pages;
        this.format = format;
    }

    @Override
    public void run()
    {
        File outputDir = this.outputDir;
        ExtractPagePresenter presenter = this.presenter;
        ExtractorHost host = presenter.cache;
        CancelFlag cancelFlag = presenter.loadTask;
        PresenterExtractCallback callback = new PresenterExtractCallback(presenter);
        AppLogger logger = ExtractorHost.log;
        List pages = this.pages;
        int size = pages.size();
        ExtractPageView view = (ExtractPageView) presenter.view;
        if (view != null)
            presenter.handler.post(new PageCountRunnable(view, size));
        // Collects paths of pages that rendered and compressed; a page that runs out of memory is
        // left out.
        ArrayList images = new ArrayList<>();
        Context context = host.context;
        File cacheDir = new File(context.getCacheDir(), "/.extractImageCache");
        // Clearing first drops files from earlier runs, then the directory is created if absent.
        FileUtils.cleanDirectory(cacheDir);
        FileUtils.ensureDirectory(cacheDir);
        PdfiumCore core = new PdfiumCore(context);
        // try-with-resources closes the file descriptor after the inner finally has closed the
        // document.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.fromFile(outputDir), "r"))
        {
            // No password is supplied when opening the document.
            PdfDocument document = core.newDocument(fd, null);
            try
            {
            int pageCount = core.getPageCount(document);
            Iterator iterator = pages.iterator();
            while (iterator.hasNext())
            {
                // Because of the break below, any valid index listed after an out-of-range one is
                // skipped as well.
                int pageIndex = (Integer) iterator.next();
                // Stop on cancellation or at the first page past the end of the document
                if (cancelFlag.cancelled || pageIndex >= pageCount)
                    break;
                String suffix;
                Bitmap.CompressFormat compressFormat;
                // Format code 12 selects JPEG; every other value gives PNG.
                if (format == 12)
                {
                    suffix = ".jpg";
                    compressFormat = Bitmap.CompressFormat.JPEG;
                }
                else
                {
                    suffix = ".png";
                    compressFormat = Bitmap.CompressFormat.PNG;
                }
                String name = outputDir.getName();
                if (!TextUtils.isEmpty(name))
                {
                    // Strips the extension, e.g. report.pdf becomes report; a name such as .pdf
                    // stays whole because its dot is at index 0.
                    int lastIndexOf = name.lastIndexOf(".");
                    if (lastIndexOf > 0)
                        name = name.substring(0, lastIndexOf);
                }
                // The pattern uses hh, a 12-hour clock, and the default locale.
                DateFormat dateFormat = new SimpleDateFormat("-yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
                String time = dateFormat.format(new Date(System.currentTimeMillis()));
                // e.g. name report and page 3 as PNG give cacheDir/report followed by the time
                // text, then page-3.png.
                String path = cacheDir + "/" + name + time + "page-" + pageIndex + suffix;
                // The file is created before rendering; the finally block closes the stream
                // whether or not rendering succeeds.
                FileOutputStream stream = new FileOutputStream(path);
                try
                {
                    core.openPage(document, pageIndex);
                    // Render at twice the page size
                    int width = core.getPageWidthPoint(document, pageIndex) * 2;
                    // e.g. a 612 by 792 point page renders at 1224 by 1584 pixels.
                    int height = core.getPageHeightPoint(document, pageIndex) * 2;
                    try
                    {
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        core.renderPageBitmap(document, bitmap, pageIndex, 0, 0, width, height, true);
                        // Quality 100 is the maximum; PNG ignores the quality value.
                        bitmap.compress(compressFormat, 100, stream);
                        // Recycling frees pixel memory at once instead of waiting for garbage
                        // collection.
                        if (!bitmap.isRecycled())
                            bitmap.recycle();
                        images.add(path);
                    }
                    catch (OutOfMemoryError e)
                    {
                        // Running out of memory on one page is logged and the loop moves on to the
                        // next page.
                        logger.error(e + "Failed to create Bitmap " + path, null);
                    }
                }
                finally
                {
                    stream.close();
                }
            }
            }
            finally
            {
                // Releases the native document even on cancellation or error.
                core.closeDocument(document);
            }
        }
        catch (Exception | OutOfMemoryError e)
        {
            // Covers opening failures and I/O errors; the early return keeps results from being
            // sent after an error.
            logger.error(null, e);
            callback.onError(e.toString());
            return;
        }
        // Also reached after cancellation, delivering the pages written before it.
        callback.onImagesExtracted(images);
    }
}
