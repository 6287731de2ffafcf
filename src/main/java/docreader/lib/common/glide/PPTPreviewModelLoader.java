/*
 * Renders one presentation slide for Glide from a PageCacheKey holding the PGControl, the slide
 * index and a JPEG quality. The factory builds the loader, and buildLoadData wraps the key in a
 * PPTPreviewDataFetcher. Its loadData asks SlideDrawKit to draw the slide, passes the picture
 * through a JPEG round trip and delivers it as an InputStream. The stream stays in the fetcher
 * until cleanup closes it. A null slide image, a failed decode or a caught exception each end in
 * onLoadFailed.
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

import docreader.lib.reader.office.pg.control.PGControl;
import docreader.lib.reader.office.pg.control.Presentation;
import docreader.lib.reader.office.pg.model.PGModel;
import docreader.lib.reader.office.pg.view.SlideDrawKit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import syvevel.PageCacheKey;
import app.files2.BitmapCache;
import app.common.ThLogger;

public final class PPTPreviewModelLoader implements ModelLoader {

    public static final ThLogger logger = new ThLogger("PPTPreviewModelLoader");

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        PageCacheKey cacheKey = (PageCacheKey) model;
        // The key doubles as Glide's cache key, so results are shared between keys that compare
        // equal.
        return new ModelLoader.LoadData<>(cacheKey, new PPTPreviewDataFetcher(cacheKey));
    }

    @Override
    public final boolean handles(@NonNull Object model) {
        PageCacheKey cacheKey = (PageCacheKey) model;
        // Casting rejects other model types with ClassCastException; any PageCacheKey is accepted.
        return true;
    }

    public static final class PPTPreviewDataFetcher implements DataFetcher<InputStream> {

        public final PageCacheKey source;
        public ByteArrayInputStream stream;

        public PPTPreviewDataFetcher(PageCacheKey pageCacheKey) {
            this.source = pageCacheKey;
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
            PageCacheKey pageCacheKey = source;
            Bitmap bitmap;
            Bitmap result;
            PGControl pgControl;

            try {
                pgControl = pageCacheKey.pgControl;
            } catch (Exception e) {
                logger.error(null, e);
                callback.onLoadFailed(e);
                return;
            }
            int pageIndex = pageCacheKey.pageIndex;
            try {
                // slideToImage needs both the model and the Presentation view's editor. If the
                // view is not a Presentation, the cast throws and the catch reports it.
                PGModel pgModel = pgControl.getPgModel();
                Presentation view = (Presentation) pageCacheKey.pgControl.getView();
                // A null image skips encoding and goes straight to the failure branch at the end.
                bitmap = SlideDrawKit.instance().slideToImage(pgModel, view.getEditor(), pgModel.getSlide(pageIndex));
                if (bitmap != null) {
                    // Re-encode the slide image as JPEG at the requested quality
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, pageCacheKey.quality, baos);
                    ByteArrayInputStream tmpStream = new ByteArrayInputStream(baos.toByteArray());
                    // Decoding the JPEG bytes again gives a bitmap with the compression loss at
                    // quality (0 to 100); that bitmap, not the slide image, is what gets streamed.
                    result = BitmapFactory.decodeStream(tmpStream, null, null);
                    // The slide image is released once encoded, before the decoded result is
                    // checked.
                    bitmap.recycle();
                    baos.close();
                    tmpStream.close();
                    if (result != null) {
                        // Kept in the field so cleanup can close it after Glide reads it.
                        stream = BitmapCache.toInputStream(result);
                        callback.onDataReady(stream);
                    } else {
                        Exception e = new Exception("Failed to load bitmap index=" + pageIndex);
                        callback.onLoadFailed(e);
                    }
                } else {
                    callback.onLoadFailed(new Exception("Failed to load bitmap index=" + pageIndex));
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

    /**
     * Builds a fresh loader on each call; teardown has nothing to release.
     */
    public static final class PPTPreviewLoaderFactory implements ModelLoaderFactory<PageCacheKey, InputStream> {

        @NonNull
        @Override
        public final ModelLoader<PageCacheKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new PPTPreviewModelLoader();
        }

        @Override
        public final void teardown() {
        }

    }
}
