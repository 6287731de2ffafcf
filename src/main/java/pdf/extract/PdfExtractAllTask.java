/*
 * Extracts images from chosen pages of a PDF by first copying those pages, given as zero-based
 * Integer indices, into a temporary PDF in the app's cache and then handing that file to an
 * ImageExtractor. Results and errors go to a ViewExtractCallback that posts to the presenter's
 * view. The presenter's CancelFlag is checked before each page is copied.
 */
package pdf.extract;

import android.content.Context;

import docreader.lib.extract.ui.presenter.ExtractPagePresenter;

import extract.ExtractPageView;

import app.device.FileUtils;

import app.privilio.CancelFlag;
import app.privilio.ExtractorHost;
import app.privilio.ImageExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import pagecount.PageCountRunnable;

public final class PdfExtractAllTask implements Runnable
{
    public final ExtractPagePresenter presenter;
    public final File outputDir;
    public final List pages;
    public final int format;

    public PdfExtractAllTask(ExtractPagePresenter presenter, File outputDir,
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
        ViewExtractCallback callback = new ViewExtractCallback(presenter);
        List pages = this.pages;
        int size = pages.size();
        ExtractPageView view = (ExtractPageView) presenter.view;
        // The page count is posted before any work so the view can show it; with no view attached
        // it is skipped.
        if (view != null)
            presenter.handler.post(new PageCountRunnable(view, size));
        Context context = host.context;
        File cacheDir = new File(context.getCacheDir(), "/.extractImageCache");
        ImageExtractor extractor = new ImageExtractor(host, cancelFlag, format, callback);
        // Clearing first drops temporary files from earlier runs, then the directory is created if
        // absent.
        FileUtils.cleanDirectory(cacheDir);
        FileUtils.ensureDirectory(cacheDir);
        // The loader is set up once for the whole process, before the PDF is loaded.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        PDDocument source = null;
        PDDocument target = null;
        try
        {
            // Copy the selected pages into a temporary PDF, then extract from it
            source = PDDocument.load(outputDir);
            target = new PDDocument();
            for (int i = 0; i < pages.size(); i++)
            {
                // Cancelling returns without any callback; the finally block still closes both
                // documents.
                if (cancelFlag.cancelled)
                    return;
                PDPage page = source.getPage((Integer) pages.get(i));
                target.getDocumentCatalog().getPages().add(page);
            }
            // The name is temp followed by the current milliseconds and .pdf, so repeated runs get
            // distinct files.
            String path = cacheDir + "/temp" + System.currentTimeMillis() + ".pdf";
            target.save(new File(path));
            source.close();
            target.close();
            // Both documents are closed before extraction reads the saved copy.
            extractor.extract(path);
        }
        catch (Exception | OutOfMemoryError e)
        {
            // OutOfMemoryError is caught too, so a huge document reports an error through the
            // callback instead of ending the thread.
            ExtractorHost.log.error(null, e);
            callback.onError(e.toString());
        }
        finally
        {
            closeQuietly(target);
            closeQuietly(source);
        }
    }

    /**
     * Closes a document and ignores failures; null is accepted because either document may not
     * have been created yet.
     */
    private static void closeQuietly(PDDocument doc)
    {
        if (doc == null)
            return;
        try
        {
            doc.close();
        }
        catch (Exception ignored)
        {
        }
    }
}
