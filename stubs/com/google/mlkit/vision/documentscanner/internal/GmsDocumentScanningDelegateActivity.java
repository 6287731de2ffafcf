// Stand-in for the ML Kit document scanner (com.google.android.gms:play-services-mlkit-document-scanner): a device
// whose camera gives the image files it holds; the scan result is those pages and a PDF of them.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The scanning screen. Its "camera" is a folder of image files (cameraDir, by default
 * files/scanner_camera): each image is a scanned page. With no images the scan counts as
 * cancelled.
 */
public class GmsDocumentScanningDelegateActivity extends Activity {
    public static File cameraDir;

    public static Intent l2(Context context, Intent intent) {
        return new Intent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = cameraDir != null ? cameraDir : new File(getFilesDir(), "scanner_camera");
        // No camera screen opens, unlike ML Kit. The pages are the files whose lower-cased names
        // end in jpg, jpeg, png, webp or bmp, taken in sorted path order.
        File[] images = dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp)"));
        if (images == null || images.length == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Arrays.sort(images);
        try {
            ArrayList<GmsDocumentScanningResult.Page> pages = new ArrayList<>();
            File pdfFile = new File(getCacheDir(), "mlkit_docscan_" + System.currentTimeMillis() + ".pdf");
            PDFBoxResourceLoader.init(getApplicationContext());
            try (PDDocument document = new PDDocument()) {
                for (File image : images) {
                    Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
                    // A file that fails to decode is skipped, so the page list and the PDF can
                    // hold fewer pages than there are files.
                    if (bitmap == null) {
                        continue;
                    }
                    PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                    document.addPage(page);
                    PDImageXObject xObject = LosslessFactory.createFromImage(document, bitmap);
                    try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                        stream.drawImage(xObject, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }
                    pages.add(new GmsDocumentScanningResult.Page(Uri.fromFile(image)));
                }
                document.save(pdfFile);
            }
            GmsDocumentScanningResult result = new GmsDocumentScanningResult(pages,
                    new GmsDocumentScanningResult.Pdf(Uri.fromFile(pdfFile), pages.size()));
            setResult(RESULT_OK, new Intent().putExtra("extra_scanning_result", result));
        } catch (Exception e) {
            setResult(RESULT_FIRST_USER);
        }
        finish();
    }
}
