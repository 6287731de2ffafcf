/*
 * Renders one PDF page for Glide from a PdfPreviewKey, which carries the PdfiumCore instance, the
 * open document, the page index, a scale divisor and a JPEG quality. The factory builds the
 * loader, and buildLoadData wraps the key in a PDFPageDataFetcher. Its loadData draws the page
 * with Pdfium, passes it through a JPEG round trip and returns it as an InputStream through the
 * callback. The stream stays in the fetcher until cleanup closes it.
 */
package docreader.lib.common.glide;

import cn.hutool.core.io.IoUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.pdf.preview.PdfPreviewKey;
import app.files2.BitmapCache;
import app.common.ThLogger;

public final class PDFPageModelLoader implements ModelLoader {

    public static final ThLogger logger = new ThLogger("PDFPageModelLoader");

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        PdfPreviewKey pdfPreviewKey = (PdfPreviewKey) model;
        // The key doubles as Glide's cache key, so results are shared between keys that compare
        // equal.
        return new ModelLoader.LoadData<>(pdfPreviewKey, new PDFPageDataFetcher(pdfPreviewKey));
    }

    @Override
    public final boolean handles(@NonNull Object model) {
        PdfPreviewKey pdfPreviewKey = (PdfPreviewKey) model;
        return true;
    }

    public static final class PDFPageDataFetcher implements DataFetcher<InputStream> {

        public final PdfPreviewKey source;
        public ByteArrayInputStream stream;

        public PDFPageDataFetcher(PdfPreviewKey pdfPreviewKey) {
            this.source = pdfPreviewKey;
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
            PdfPreviewKey pdfPreviewKey = source;
            Bitmap tmpBitmap;
            PdfiumCore pdfium;

            try {
                pdfium = pdfPreviewKey.pdfium;
            } catch (Exception e) {
                logger.error(null, e);
                callback.onLoadFailed(e);
                return;
            }
            // Page size in points is divided by scale with integer division, so 612 divided by 2
            // gives 306 pixels. A scale of 0 throws ArithmeticException, which the catch below
            // turns into onLoadFailed.
            int scale = pdfPreviewKey.scale;
            try {
                PdfDocument document = pdfPreviewKey.document;
                int index = pdfPreviewKey.pageIndex;
                // The size and render calls below work on the page opened here, so this call comes
                // first.
                pdfium.openPage(document, index);
                int width = pdfium.getPageWidthPoint(document, index) / scale;
                int height = pdfium.getPageHeightPoint(document, index) / scale;
                // RGB_565 has no alpha channel and uses two bytes per pixel, half of ARGB_8888.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                // Fills the whole bitmap from its top-left corner; the final true also draws the
                // page's annotations.
                pdfium.renderPageBitmap(document, bitmap, index, 0, 0, width, height, true);

                // Re-encode the page as JPEG at the requested quality
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, pdfPreviewKey.quality, baos);
                ByteArrayInputStream tmpStream = new ByteArrayInputStream(baos.toByteArray());
                // Decoding the JPEG bytes back gives a bitmap that carries the compression loss at
                // quality (0 to 100), and that bitmap is what BitmapCache turns into the stream.
                tmpBitmap = BitmapFactory.decodeStream(tmpStream, null, null);
                // The rendered bitmap is released once its bytes are encoded; only tmpBitmap goes
                // on.
                bitmap.recycle();
                baos.close();
                tmpStream.close();
                // A failed decode is reported with the page index in the message.
                if (tmpBitmap != null) {
                    stream = BitmapCache.toInputStream(tmpBitmap);
                    callback.onDataReady(stream);
                } else {
                    Exception e = new Exception("Failed to load bitmap index=" + index);
                    callback.onLoadFailed(e);
                }
            } catch (Exception e) {
                logger.error(null, e);
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final void cleanup() {
            IoUtil.close(stream);
        }

        @Override
        public final void cancel() {
        }

        @NonNull
        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class PDFPageLoaderFactory implements ModelLoaderFactory<PdfPreviewKey, InputStream> {

        @NonNull
        @Override
        public final ModelLoader<PdfPreviewKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new PDFPageModelLoader();
        }

        @Override
        public final void teardown() {
        }

    }
}
