/*
 * Reads the media store's picture rows and builds PDFs with PdfBox, one page per picture. writePdf
 * opens a document, and for each model addPage decodes the file and applies its rotation and
 * mirror. addPage then picks the page size, fits and centres the picture, flattens transparency
 * onto white, embeds it as JPEG and can stamp the app's label. Progress is reported after each
 * page, and the file is saved only when no cancel was seen.
 */
package app.preview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.provider.MediaStore;

import app.common.ThLogger;

import cancel.CancelToken;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import imagefile.ImageFileModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import models.PhotoImage;

/**
 * The images-to-PDF engine: lists the device's pictures and writes chosen pictures as PDF pages
 * laid out as the preview shows them (page size, orientation, margin, rotation, mirror). One
 * shared instance; its executor runs the picture queries.
 */
public final class PageImageProcessor {
    public static final ThLogger logger = ThLogger.forClass(PageImageProcessor.class);

    public static volatile PageImageProcessor instance;

    /**
     * A4 in points, portrait.
     */
    public static final float A4_WIDTH = 595f;
    /**
     * At 72 points to the inch, 595 by 841 points is about 210 by 297 mm.
     */
    public static final float A4_HEIGHT = 841f;
    /**
     * Taken off each page side in total when the margin is on, as in the preview.
     */
    public static final float MARGIN = 102f;

    public final Context context;
    /**
     * A single worker thread runs submitted queries one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PageImageProcessor(Context context) {
        this.context = context;
        // PdfBox on Android needs its resource loader initialised with a context before any
        // document work.
        PDFBoxResourceLoader.init(context);
    }

    /**
     * Folder of pictures decoded for one run; emptied before each run.
     */
    public final File tempDir() {
        return new File(context.getCacheDir(), "convertTemp");
    }

    public final void clearTempCache() {
        // listFiles gives null when the folder is missing or unreadable, so there is nothing to
        // delete then; only plain files can be removed this way, not folders that still hold
        // files.
        File[] files = tempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Every picture in the media store, newest first; each one's third value is its file size,
     * which the picker checks against its limit.
     */
    public final ArrayList<PhotoImage> loadImages() {
        ArrayList<PhotoImage> images = new ArrayList<>();
        // The column order fixes the indexes read below: 0 id, 1 path, 2 size, 3 name, 4 width, 5
        // height, 6 MIME type.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The resolver can return null for a query, which yields an empty list.
            if (cursor == null) {
                return images;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with no stored path, or whose file no longer exists, are left out.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                images.add(new PhotoImage(cursor.getLong(0), path, cursor.getLong(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getString(6)));
            }
        } catch (Exception e) {
            // Any exception is logged, and the pictures gathered before it are still returned.
            logger.error("loadImages failed", e);
        }
        return images;
    }

    /**
     * Writes one page per model into outputFile. Returns false, with nothing left behind, when the
     * token is cancelled; the listener hears each page done.
     */
    public final boolean writePdf(String outputFile, List<? extends ImageFileModel> pages, CancelToken token,
                                  ProgressListener listener) throws IOException {
        // Try-with-resources closes the document on every exit, so an early return on cancel never
        // saves anything.
        try (PDDocument document = new PDDocument()) {
            int count = pages.size();
            for (int i = 0; i < count; i++) {
                // Checked before each page, so a cancel stops the work within one page.
                if (token != null && token.canceled) {
                    return false;
                }
                addPage(document, pages.get(i), token != null && token.watermark);
                // Page numbers are one-based: for three pictures the listener hears (1, 3), (2,
                // 3), (3, 3).
                listener.onPageDone(i + 1, count);
            }
            // A cancel that arrives while the last page is being built still stops the save.
            if (token != null && token.canceled) {
                return false;
            }
            document.save(new File(outputFile));
            return true;
        }
    }

    private void addPage(PDDocument document, ImageFileModel model, boolean watermark) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(model.getPath());
        if (bitmap == null) {
            throw new IOException("can't decode " + model.getPath());
        }
        // A rotation of 450 becomes 90; a negative rotation such as -90 stays negative and turns
        // the other way.
        int rotation = model.getRotation() % 360;
        // Mirror type 8 is a horizontal flip, applied after the rotation because postScale follows
        // postRotate.
        boolean mirror = model.getMirrorType() == 8;
        if (rotation != 0 || mirror) {
            Matrix matrix = new Matrix();
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            if (mirror) {
                matrix.postScale(-1f, 1f);
            }
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its source unchanged, so the source is recycled only when a
            // new bitmap was made.
            if (turned != bitmap) {
                bitmap.recycle();
            }
            bitmap = turned;
        }

        float pageWidth;
        float pageHeight;
        // Page size type 1 uses the picture's pixel size as the page size in points; otherwise the
        // page is A4, turned to landscape when orientation is 4.
        if (model.getPageSizeType() == 1) {
            pageWidth = bitmap.getWidth();
            pageHeight = bitmap.getHeight();
        } else if (model.getOrientation() == 4) {
            pageWidth = A4_HEIGHT;
            pageHeight = A4_WIDTH;
        } else {
            pageWidth = A4_WIDTH;
            pageHeight = A4_HEIGHT;
        }
        // With margin type 6 on portrait A4 the box is 493 by 739; a 1000 by 2000 picture scales
        // by min(0.493, 0.3695) = 0.3695 to 369.5 by 739, so it is centred 112.75 in from each
        // side and 51 from top and bottom.
        float padding = model.getMarginType() == 6 ? MARGIN : 0f;
        float boxWidth = pageWidth - padding;
        float boxHeight = pageHeight - padding;
        // Fitted inside the box, keeping the picture's proportions, and centred.
        float scale = Math.min(boxWidth / bitmap.getWidth(), boxHeight / bitmap.getHeight());
        float drawWidth = bitmap.getWidth() * scale;
        float drawHeight = bitmap.getHeight() * scale;

        // Pictures with transparency are put on white first, as the page shows them.
        if (bitmap.hasAlpha()) {
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            bitmap.recycle();
            bitmap = opaque;
        }
        PDImageXObject image = JPEGFactory.createFromImage(document, bitmap, 0.9f);
        bitmap.recycle();

        // Each page gets its own box, so pages in one PDF can differ in size and orientation.
        PDPage page = new PDPage(new PDRectangle(pageWidth, pageHeight));
        document.addPage(page);
        try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
            // The same half-of-the-leftover offset on both axes centres the picture, whichever
            // corner the page's origin is in.
            stream.drawImage(image, (pageWidth - drawWidth) / 2f, (pageHeight - drawHeight) / 2f, drawWidth, drawHeight);
            if (watermark) {
                String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
                stream.beginText();
                stream.setFont(PDType1Font.HELVETICA_BOLD, 12f);
                stream.setNonStrokingColor(0.6f, 0.6f, 0.6f);
                // The label is drawn in grey, 12-point Helvetica Bold, 8 points in from the page's
                // origin.
                stream.newLineAtOffset(8f, 8f);
                stream.showText(label);
                stream.endText();
            }
        }
    }

    /**
     * Called on whichever thread runs writePdf, once after each page is added.
     */
    public interface ProgressListener {
        void onPageDone(int page, int pageCount);
    }
}
