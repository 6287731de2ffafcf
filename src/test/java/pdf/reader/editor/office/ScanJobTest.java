/*
 * Runs the scan flow end to end. phone gives the device 4 GB of RAM and the Play services scanning
 * activity, three PNGs are placed in scanner_camera, the main screen is launched and its Tools
 * tab's scan card clicked. The scan screen's request to the scanner is captured, the scanner is
 * started by hand, and its result is fed back to the scan screen, which writes one PDF under
 * StoragePaths.rootDir. After the scan screen finishes, the main screen is paused and resumed and
 * must show the success_result dialog with the file's name.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.tabs.TabLayout;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import app.config.StoragePaths;

/** Job 26: the Tools tab's scan card opens the scanner; the pages its camera gives come back as a PDF, and once the
 *  media scanner has indexed it the main screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MediaStoreHost.Scanner.class)
public class ScanJobTest {

    @Test
    public void scanCardTurnsCameraPagesIntoPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        // 4 GB of RAM and the Play services scanner present, the two things the scan screen
        // checks.
        phone(app, 4, true);
        // What the scanner's camera sees: three pages.
        File camera = new File(app.getFilesDir(), "scanner_camera");
        camera.mkdirs();
        // Three blank 60x80 images, one for each page expected in the PDF.
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, i + ".png"))) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The app is started from its launcher intent, and StartTest.follow moves on to the main
        // screen.
        Activity main = StartTest.follow(app,
                StartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        ((TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.rl_scan_container).performClick();
        Activity scan = StartTest.start(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The scan screen starts the scanner for a result; here the request is captured instead of
        // being resolved.
        ShadowActivity.IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull("the scanner was not opened", toScanner);
        Activity scanner = StartTest.start(toScanner.intent);
        // The scanner's result code and intent are handed back to the scan screen as its activity
        // result.
        shadowOf(scan).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        File[] pdfs = {};
        // Polls like waitFor, but on the folder listing; listFiles returns null for a missing
        // folder, and then the empty array is kept.
        for (int i = 0; i < 40 && pdfs.length == 0; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            File[] found = new File(StoragePaths.rootDir).listFiles((d, n) -> n.endsWith(".pdf"));
            pdfs = found == null ? pdfs : found;
        }
        // Exactly one PDF is expected in rootDir, so the folder must hold none before the scan.
        assertEquals(1, pdfs.length);
        try (PDDocument d = PDDocument.load(pdfs[0])) {
            assertEquals(3, d.getNumberOfPages());
        }
        // Once the media scanner has indexed it, the scan screen closes and the main screen shows success.
        for (int i = 0; i < 40 && !scan.isFinishing(); i++) {
            // Steps the looper until the scan screen is finishing, at most 40 half-second steps.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // The success dialog is looked for only after the main screen has been paused and resumed,
        // as when it comes back to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment done = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("success_result");
        assertNotNull("no success dialog", done);
        assertEquals(pdfs[0].getName(), ((TextView) done.getDialog().findViewById(R.id.tv_name)).getText().toString());
        // The scanned PDF is deleted so that the one-PDF count holds for later tests that share
        // rootDir.
        pdfs[0].delete();
    }

    /** The phone the scan screen checks: this much RAM (GB), and Play services' document scanning activity or not. */
    static void phone(Application app, int ramGb, boolean playServicesScanner) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 30 turns gigabytes into bytes, for example 4 << 30 = 4294967296; the cast to
        // long comes first, since in int that shift would overflow.
        memory.totalMem = (long) ramGb << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        if (playServicesScanner) {
            // Registers the document scanning activity with a filter for its scan action and the
            // DEFAULT category, so that an intent for that action resolves;
            // addActivityIfNotPresent keeps repeated calls from adding it twice.
            ComponentName gms = new ComponentName("com.google.android.gms",
                    "com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity");
            IntentFilter filter = new IntentFilter("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(gms);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(gms, filter);
        }
    }
}
