/*
 * Drives the viewer activities under Robolectric against real files written to external storage.
 * Each test launches a file through FileIntents from a bare host activity, then pumps the main
 * looper until the viewer reaches an expected state. PDFs are generated with PDFBox, optionally
 * password-protected, while damaged inputs are plain byte strings. Sheets are found by fragment
 * tag and the current page is read from the page counter text, so the assertions depend on those
 * tags and on the "page/total" label. setUp must run StartTest.grantStorage and
 * PDFBoxResourceLoader.init before any file is made or opened.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.*;
import com.tom_roush.pdfbox.pdmodel.encryption.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import app.document.FileIntents;

/** The viewers' rules: the password sheet, the page jump's bounds, the remembered page, broken files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerRulesTest {
    private Application app;
    /**
     * External storage root; every test file is written here and handed to the viewer by its path.
     */
    private File dir;

    @Before
    public void setUp() {
        StartTest.grantStorage(app = RuntimeEnvironment.getApplication());
        // PDFBox-Android has to load its resources before makePdf can create or save a PDDocument.
        PDFBoxResourceLoader.init(app);
        (dir = Environment.getExternalStorageDirectory()).mkdirs();
    }


    /**
     * Starts the viewer from a set-up host activity, then takes the intent that call queued on the
     * application and launches it through StartTest.start; the cast expects a FragmentActivity.
     */
    private FragmentActivity open(File file, String mime) throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FileIntents.startViewerActivity(host, file.getPath(), mime, true);
        return (FragmentActivity) StartTest.start(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Polls for up to 20 seconds. Each round lets the main looper run 500 ms of scheduled work and
     * sleeps 50 ms so background loading can progress. The closing assert checks once more, so a
     * condition met in the last round still passes.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits until a dialog fragment with this tag is added, then returns its view; requireView
     * throws if the dialog has no view yet.
     */
    private static View sheet(FragmentActivity a, String tag) throws Exception {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private static String pageLabel(Activity a) {
        // Spaces are removed so "1 / 3" and "1/3" compare equal.
        return ((TextView) a.findViewById(R.id.tv_page_no)).getText().toString().replace(" ", "");
    }

    private File makePdf(String name, String password) throws Exception {
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            // Three pages give the jump test its bounds of 1 to 3.
            for (int i = 0; i < 3; i++) doc.addPage(new PDPage());
            // The same string is both owner and user password, so the file cannot be read without
            // it.
            if (password != null) doc.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            doc.save(f);
        }
        return f;
    }

    @Test
    public void passwordSheetRefusesAnEmptyOrWrongPasswordAndTakesTheRightOne() throws Exception {
        FragmentActivity viewer = open(makePdf("locked.pdf", "s3cret"), "application/pdf");
        View sheet = sheet(viewer, "readMode");
        EditText input = sheet.findViewById(R.id.xtv_input_password);
        View hint = sheet.findViewById(R.id.error_hint);
        // With the field still empty, OK must show the hint. Typing then has to hide it again
        // before anything is clicked, which the INVISIBLE check relies on.
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        input.setText("guess");
        assertEquals(View.INVISIBLE, hint.getVisibility());
        sheet.findViewById(R.id.btn_ok).performClick();
        // Runs the posted work so the wrong-password result reaches the hint before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(app.getString(R.string.lp_wrong_password), ((TextView) hint).getText().toString());
        assertNotNull(viewer.getSupportFragmentManager().findFragmentByTag("readMode"));
        // Still locked, so the label must not yet show the three-page total.
        assertFalse(pageLabel(viewer), pageLabel(viewer).endsWith("/3"));
        input.setText("s3cret");
        sheet.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> pageLabel(viewer).equals("1/3"));
    }

    @Test
    public void damagedPdfShowsTheErrorAndClosesAsAMissingOneDoes() throws Exception {
        File damaged = new File(dir, "damaged.pdf");
        // The bytes begin like a PDF header but hold no document.
        Files.write(damaged.toPath(), "%PDF-1.4 this is no document".getBytes());
        FragmentActivity viewer = open(damaged, "application/pdf");
        waitFor(viewer::isFinishing);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(viewer.getSupportFragmentManager().findFragmentByTag("readMode"));

        // A path with no file behind it must also end with the viewer finishing.
        FragmentActivity gone = open(new File(dir, "gone.pdf"), "application/pdf");
        waitFor(gone::isFinishing);
    }

    @Test
    public void jumpRefusesPagesOutOfRangeAndTheViewerReopensAtThePageLeft() throws Exception {
        File pdf = makePdf("three.pdf", null);
        FragmentActivity viewer = open(pdf, "application/pdf");
        waitFor(() -> pageLabel(viewer).equals("1/3"));
        viewer.findViewById(R.id.iv_toolbar_detail).performClick();
        // The page jump is reached through the "lockPdf" sheet that the toolbar detail button
        // opens.
        sheet(viewer, "lockPdf").findViewById(R.id.ll_goto_page).performClick();
        View jump = sheet(viewer, "jumpToPage");
        EditText page = jump.findViewById(R.id.xtv_page);
        // "0" and "4" lie just outside pages 1 to 3, and " " is blank. Each one must set the field
        // error, keep the sheet open and leave the viewer on page 1.
        for (String bad : new String[] {"0", "4", " "}) {
            page.setText(bad);
            jump.findViewById(R.id.btn_ok).performClick();
            assertEquals(bad, app.getString(R.string.invalid_page_number), String.valueOf(page.getError()));
        }
        ShadowLooper.idleMainLooper();
        assertNotNull(viewer.getSupportFragmentManager().findFragmentByTag("jumpToPage"));
        assertEquals("1/3", pageLabel(viewer));
        page.setText("3");
        jump.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> pageLabel(viewer).equals("3/3")
                && viewer.getSupportFragmentManager().findFragmentByTag("jumpToPage") == null);

        // Leaving by the back button and reopening the same path must show page 3 again.
        viewer.findViewById(R.id.iv_back).performClick();
        waitFor(viewer::isFinishing);
        FragmentActivity again = open(pdf, "application/pdf");
        waitFor(() -> pageLabel(again).equals("3/3"));
    }

    @Test
    public void pdfSentWithAGenericTypeOpensInThePdfViewer() throws Exception {
        FragmentActivity viewer = open(makePdf("sent.pdf", null), "application/octet-stream");
        assertEquals("PDFViewerActivity", viewer.getClass().getSimpleName());
        waitFor(() -> pageLabel(viewer).equals("1/3"));
    }

    @Test
    public void epubReaderClosesOnADamagedBook() throws Exception {
        File epub = new File(dir, "broken.epub");
        // An EPUB is a zip archive, so these bytes cannot be opened as a book.
        Files.write(epub.toPath(), "not a zip".getBytes());
        FragmentActivity reader = open(epub, "application/epub+zip");
        waitFor(reader::isFinishing);
    }
}
