package render;

import android.content.Context;
import android.graphics.Bitmap;

import app.common.AppLogger;
import app.privilio.CancelFlag;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF compressor: each page's images are drawn again and stored as JPEG at the chosen quality
 * (100 best, 20 smallest); text and drawings stay as they are. One shared instance.
 */
public final class PageRenderer {
    public static final AppLogger LOG = AppLogger.forClass(PageRenderer.class);

    public static volatile PageRenderer instance;

    public PageRenderer(Context context) {
        PDFBoxResourceLoader.init(context);
    }

    /**
     * Writes the compressed copy of input to output. The listener hears each page done; a set
     * flag stops between pages and returns false with nothing written.
     */
    public final boolean compress(File input, File output, int quality, CancelFlag flag, ProgressListener listener) throws IOException {
        try (PDDocument document = PDDocument.load(input)) {
            int pageCount = document.getNumberOfPages();
            for (int i = 0; i < pageCount; i++) {
                if (flag != null && flag.cancelled) {
                    return false;
                }
                PDPage page = document.getPage(i);
                recompressImages(document, page.getResources(), quality);
                listener.onPageDone(i + 1, pageCount);
            }
            if (flag != null && flag.cancelled) {
                return false;
            }
            document.save(output);
            return true;
        }
    }

    private static void recompressImages(PDDocument document, PDResources resources, int quality) throws IOException {
        if (resources == null) {
            return;
        }
        List<COSName> names = new ArrayList<>();
        for (COSName name : resources.getXObjectNames()) {
            names.add(name);
        }
        for (COSName name : names) {
            PDXObject xObject = resources.getXObject(name);
            if (!(xObject instanceof PDImageXObject)) {
                continue;
            }
            PDImageXObject image = (PDImageXObject) xObject;
            // Masks are drawn with the fill colour, not as pictures: they stay as they are.
            if (image.isStencil()) {
                continue;
            }
            Bitmap bitmap = image.getImage();
            if (bitmap == null) {
                continue;
            }
            PDImageXObject jpeg = JPEGFactory.createFromImage(document, bitmap, quality / 100f);
            bitmap.recycle();
            // An image already stored smaller is kept.
            if (jpeg.getCOSObject().getLength() < image.getCOSObject().getLength()) {
                resources.put(name, jpeg);
            }
        }
    }

    public interface ProgressListener {
        void onPageDone(int page, int pageCount);
    }
}
