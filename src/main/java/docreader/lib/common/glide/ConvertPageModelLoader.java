/*
 * Renders an ImageFileModel's image file as a document page for Glide. The factory builds the
 * loader, and buildLoadData wraps the model in a ConvertPageDataFetcher. Its loadData decodes the
 * file, applies the extra rotation and scales the image to fit a white page inside an optional
 * margin. It can then mirror the page, and it returns the result as an InputStream from
 * BitmapCache.toInputStream. The stream is kept in the fetcher until cleanup closes it, and
 * exceptions while building the page end in onLoadFailed.
 */
package docreader.lib.common.glide;

import cn.hutool.core.io.IoUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import imagefile.ImageFileModel;
import app.ads.BitmapLoader;
import app.files2.BitmapCache;
import app.common.ThLogger;

public final class ConvertPageModelLoader implements ModelLoader {

    public static final ThLogger logger = new ThLogger("ConvertPageModelLoader");

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        ImageFileModel imageFileModel = (ImageFileModel) model;
        // The model itself is the cache key, so Glide reuses a cached result only for an
        // ImageFileModel that compares equal.
        return new ModelLoader.LoadData<>(imageFileModel, new ConvertPageDataFetcher(imageFileModel));
    }

    @Override
    public final boolean handles(@NonNull Object model) {
        // The cast throws ClassCastException for any other model type; every ImageFileModel is
        // accepted.
        ImageFileModel imageFileModel = (ImageFileModel) model;
        return true;
    }

    public static final class ConvertPageDataFetcher implements DataFetcher<InputStream> {

        public final ImageFileModel source;
        public ByteArrayInputStream stream;

        public ConvertPageDataFetcher(ImageFileModel imageFileModel) {
            this.source = imageFileModel;
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
            ImageFileModel imageFileModel = source;
            try {
                // Each flag is true only when its getter returns exactly the constant compared
                // here; any other value falls to the default branch below (portrait, no margin, A4
                // page, no mirroring).
                boolean isLandscape = imageFileModel.getOrientation() == 4;
                boolean hasMargin = imageFileModel.getMarginType() == 6;
                boolean isOriginalSize = imageFileModel.getPageSizeType() == 1;
                boolean isFlip = imageFileModel.getMirrorType() == 8;
                final int rotation = imageFileModel.getRotation();

                String path = imageFileModel.getPath();
                File file = new File(path);

                // A file that cannot be decoded is reported at once, before any page bitmap is
                // allocated.
                Bitmap bitmap = BitmapLoader.loadRotatedBitmap(file);
                if (bitmap == null) {
                    callback.onLoadFailed(new Exception("Failed to load"));
                    return;
                }
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    // Whole turns are dropped: 450 becomes 90, and 360 becomes 0, which skips the
                    // rotation. Java's remainder keeps the sign, so -90 stays -90.
                    int pageRotate = rotation % 360;
                    if (pageRotate != 0) {
                        matrix.setRotate(pageRotate);
                        try {
                            // The source is recycled only after the rotated copy exists. If the
                            // copy runs out of memory, bitmap becomes null and the dimension reads
                            // below throw, which the outer catch reports through onLoadFailed.
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            bitmap = rotatedBitmap;
                        } catch (OutOfMemoryError e) {
                            BitmapCache.logger.error(null, e);
                            bitmap = null;
                        }
                    }
                }
                // 102 is the total taken from each dimension; centering splits it, so along the
                // axis the image fills, the offset is 51 on each side.
                int padding = hasMargin ? 102 : 0;
                // Page is either the image's own size or an A4 sheet in the chosen orientation
                Bitmap newBitmap;
                if (isOriginalSize) {
                    newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                } else if (isLandscape) {
                    newBitmap = Bitmap.createBitmap(841, 595, Bitmap.Config.ARGB_8888);
                } else {
                    newBitmap = Bitmap.createBitmap(595, 841, Bitmap.Config.ARGB_8888);
                }
                // Fit the image into the page area left inside the margin, keeping its aspect ratio
                final float srcRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int newWidth = newBitmap.getWidth() - padding;
                int newHeight = newBitmap.getHeight() - padding;
                float newRatio = newWidth / (float) newHeight;
                // The relatively longer side is matched to the area. For a 1000x500 image on a
                // portrait page with margin, srcRatio 2.0 exceeds 493/739, so width stays 493 and
                // height becomes 246; drawCentered then places it at 51,297.
                if (srcRatio >= newRatio) {
                    newHeight = (int) (newWidth / srcRatio);
                } else {
                    newWidth = (int) (newHeight * srcRatio);
                }
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                // createScaledBitmap can return the source itself when the size is unchanged, and
                // that bitmap must survive to be drawn.
                if (bitmap != bm) {
                    bitmap.recycle();
                }
                bitmap = bm;
                // drawCentered recycles the scaled image, so bitmap must not be used after this
                // call.
                drawCentered(newBitmap, bitmap);
                if (isFlip) {
                    Matrix matrix = new Matrix();
                    // Mirrors the finished page horizontally, margin and white background
                    // included, not just the image.
                    matrix.postScale(-1f, 1f);
                    try {
                        bm = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
                        newBitmap.recycle();
                        newBitmap = bm;
                    } catch (OutOfMemoryError e) {
                        BitmapCache.logger.error(null, e);
                        newBitmap = null;
                    }
                }
                // Stored in the field so cleanup can close it after Glide has read it.
                stream = BitmapCache.toInputStream(newBitmap);
                callback.onDataReady(stream);
            } catch (Exception e) {
                logger.error(null, e);
                callback.onLoadFailed(e);
            }
        }

        // Draws the image centered on a white page and recycles the image
        public static void drawCentered(Bitmap page, Bitmap image) {
            Canvas canvas = new Canvas(page);
            canvas.drawColor(Color.WHITE);
            // Offsets are clamped at 0, so an image larger than the page on an axis is drawn from
            // that edge and clipped.
            canvas.drawBitmap(image, Math.max(0, (page.getWidth() - image.getWidth()) / 2), Math.max(0, (page.getHeight() - image.getHeight()) / 2), new Paint());
            image.recycle();
        }

        @Override
        public final void cleanup() {
            // Closes the stream from a successful load; the field is still null if loadData failed
            // before assigning it.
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
     * Each build hands out a new loader that holds no state, and teardown has nothing to release.
     */
    public static final class ConvertPageLoaderFactory implements ModelLoaderFactory<ImageFileModel, InputStream> {

        @NonNull
        @Override
        public final ModelLoader<ImageFileModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new docreader.lib.common.glide.ConvertPageModelLoader();
        }

        @Override
        public final void teardown() {
        }

    }
}
