/*
 * Pulls images out of a document file into the app's cache directory and reports the saved paths
 * through a callback. extract(path) opens the file as a t2_2, calls document.i for each index
 * below document.q(), decodes matching streams into Bitmaps, re-encodes them as JPEG or PNG
 * according to the format code, and collects the written paths. The CancelFlag is checked before
 * each index, so a cancel from another thread stops the walk but still delivers the paths written
 * so far. Any exception or OutOfMemoryError closes the document and goes to onError instead.
 */
package app.privilio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.common.AppLogger;
import app.device.FileUtils;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pdf.extract.ViewExtractCallback;

import qj.c2_2;
import qj.h0_2;
import qj.t2_2;
import qj.w1_2;

public final class ImageExtractor {
    public final CancelFlag cancelFlag;
    public final ExtractorHost.ExtractCallback callback;
    public final ExtractorHost host;
    public final int format;

    /**
     * The ViewExtractCallback is stored as the ExtractCallback that receives either the list of
     * saved paths or an error message.
     */
    public ImageExtractor(ExtractorHost host, CancelFlag cancelFlag, int format, ViewExtractCallback viewExtractCallback) {
        this.host = host;
        this.cancelFlag = cancelFlag;
        this.format = format;
        this.callback = viewExtractCallback;
    }

    public final void extract(String path) {
        Bitmap.CompressFormat compressFormat;
        String suffix;
        File pdfFile = new File(path);
        CancelFlag flag = this.cancelFlag;
        ExtractorHost.ExtractCallback listener = this.callback;
        ExtractorHost extractorHost = this.host;
        AppLogger log = ExtractorHost.log;
        t2_2 document = null;
        try {
            ArrayList results = new ArrayList();
            // Output goes to a .extractImageCache folder inside the app cache directory, which is
            // passed to FileUtils.ensureDirectory before the document is opened.
            File cacheDir = new File(extractorHost.context.getCacheDir(), "/.extractImageCache");
            FileUtils.ensureDirectory(cacheDir);

            document = new t2_2(pdfFile.getPath());
            t2_2.a_2 xref = document.h;
            // objectCount is only logged; a null b_3 counts as zero instead of throwing.
            int objectCount = xref.b_3 != null ? xref.b_3.size() : 0;
            log.debug("doExtractImage page count=" + objectCount);
            int pageCount = document.q();

            // Format code 12 selects JPEG output, anything else PNG.
            if (this.format == 12) {
                suffix = ".jpg";
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else {
                suffix = ".png";
                compressFormat = Bitmap.CompressFormat.PNG;
            }

            // imageCount rises only when a bitmap is written, so file numbers run 0, 1, 2 without
            // gaps even when entries are skipped.
            int imageCount = 0;
            int i = 0;
            while (i < pageCount) {
                // On cancel the loop ends, and the partial list is still closed out and delivered
                // through onImagesExtracted.
                if (flag.cancelled) {
                    break;
                }
                c2_2 res = document.i(i);
                // Entries that are null or fail x() are skipped; the rest are cast to h0_2 and
                // kept only when their w1_2.N4 value prints the same as w1_2.d2.
                if (res != null && res.x()) {
                    h0_2 stream = (h0_2) res;
                    c2_2 subtype = stream.C(w1_2.N4);
                    if (subtype != null && subtype.toString().equals(w1_2.d2.toString())) {
                        // Any image, JPEG or lossless, as a PNG file's bytes.
                        byte[] bytes = new ak.a_2(stream).a;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // decodeByteArray returns null for bytes it cannot decode, and such
                        // entries are skipped without a file or a count.
                        if (bitmap != null) {
                            // The base name drops only the last extension: report.pdf gives
                            // report, a.b.pdf gives a.b, and .hidden keeps its name because the
                            // dot is at index 0.
                            String name = pdfFile.getName();
                            if (!TextUtils.isEmpty(name)) {
                                int lastDot = name.lastIndexOf(".");
                                if (lastDot > 0) {
                                    name = name.substring(0, lastDot);
                                }
                            }
                            DateFormat dateFormat = new SimpleDateFormat("-yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
                            String timestamp = dateFormat.format(new Date(System.currentTimeMillis()));
                            // Example: report.pdf, the first saved image and format 12 give
                            // cacheDir/report-<yyyy-MM-dd-hh-mm-ss>image-0.jpg.
                            String imagePath = cacheDir + "/" + name + timestamp + "image-" + imageCount + suffix;
                            try (OutputStream out = Files.newOutputStream(Paths.get(imagePath))) {
                                // Quality 100 matters for JPEG; PNG output is lossless and ignores
                                // it.
                                bitmap.compress(compressFormat, 100, out);
                            }
                            // Recycling right after writing releases each image's pixel memory
                            // instead of leaving it for the garbage collector.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            imageCount++;
                            results.add(imagePath);
                        }
                    }
                }
                i++;
            }
            // The document is closed before results are delivered; the catch block closes it
            // separately because a later step may throw after it was opened.
            document.close();
            log.debug("doExtractImage images count=" + results.size());
            listener.onImagesExtracted(results);
        } catch (Exception | OutOfMemoryError e) {
            log.error(null, e);
            if (document != null) {
                try {
                    document.close();
                } catch (Exception closeError) {
                    log.error(null, closeError);
                }
            }
            listener.onError(e.toString());
        }
    }
}
