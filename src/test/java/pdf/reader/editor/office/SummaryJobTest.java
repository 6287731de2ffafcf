/*
 * Writes a one-page PDF of nine sentences, starts the local SummaryServer on a free port and
 * stores its address in the AiSummaryClient preferences, then drives the summary feature as a user
 * would: feature router, file list, summary screen, key points, German from the language sheet,
 * Generate. Each screen is built with StartTest.start from the intent the screen before it
 * started, and click and waitFor turn the main looper between steps so posted work and the
 * server's answer arrive. The result must be three or more lines, each one of the document's
 * sentences word for word and together naming solar panels, under a title that names de-DE.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.sheet.LanguageSheet;
import summary.AiSummaryClient;
import summaryserver.SummaryServer;

/** Job 27: a PDF summarised as key points in German through the local summary server. */
@RunWith(RobolectricTestRunner.class)
public class SummaryJobTest {
    /**
     * Five sentences are about solar panels and electricity and four are unrelated, so key points
     * taken from the text should lean on the solar ones; each shown point is later checked against
     * this list after trimming.
     */
    static final List<String> SENTENCES = Arrays.asList(
            "Solar panels turn sunlight into electricity for the house.",
            "The garden has roses and a small pond.",
            "Solar panels on the roof make electricity even on cloudy days.",
            "Our cat sleeps near the window in the afternoon.",
            "Electricity from solar panels is stored in a battery for the night.",
            "The bakery on the corner opens at seven.",
            "A battery keeps the house running when the solar panels make no electricity.",
            "We painted the fence blue last summer.",
            "The neighbours asked how much electricity the solar panels make.");

    @Test
    public void summarisesPdfAsKeyPointsInChosenLanguage() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(ctx);
        PDFBoxResourceLoader.init(ctx);
        // The file list of the summary tool must show exactly this one file after loadDocuments,
        // so nothing else is written here.
        File dir = new File(ctx.getExternalFilesDir(null), "ViewedDocuments");
        dir.mkdirs();
        try (PDDocument d = new PDDocument()) { // one page, a sentence a line
            PDPage page = new PDPage();
            d.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(d, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 11);
                cs.setLeading(16);
                // Leading 16 with a start at y 700 puts the nine lines at 700, 684, down to 572,
                // each sentence on its own line of the page.
                cs.newLineAtOffset(50, 700);
                for (String s : SENTENCES) {
                    cs.showText(s);
                    cs.newLine();
                }
                cs.endText();
            }
            d.save(new File(dir, "energy.pdf"));
        }
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        // Port 0 lets the system pick a free port; server.url() reports the address actually
        // bound, which is what the client is given.
        SummaryServer server = SummaryServer.start("127.0.0.1", 0);
        try {
            // commit writes at once, so the address is in the preferences before the summary
            // screen or its client reads them.
            ctx.getSharedPreferences(AiSummaryClient.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(AiSummaryClient.KEY_SERVER_URL, server.url()).commit();
            Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            app.core3.FeatureRouter.routeFeature(host, "summaryPDF");
            // routeFeature starts the file-selection screen through the application, so its intent
            // is taken from the application's shadow and built here.
            Activity select = StartTest.start(shadowOf(ctx).getNextStartedActivity());
            RecyclerView files = select.findViewById(R.id.rv_file_list);
            waitFor(() -> files.getChildCount() == 1);
            files.getChildAt(0).performClick();
            FragmentActivity a = (FragmentActivity) StartTest.start(shadowOf(ctx).getNextStartedActivity());
            click(a.findViewById(R.id.rl_key_points));
            click(a.findViewById(R.id.rl_language));
            DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LanguageSheet");
            ViewGroup languages = sheet.getDialog().findViewById(R.id.tlv_language);
            // The row index is the position of "de-DE" in LanguageSheet.LANGUAGE_CODES; the label
            // check that follows confirms the row really chose German.
            click(languages.getChildAt(Arrays.asList(LanguageSheet.LANGUAGE_CODES).indexOf("de-DE")));
            assertTrue(((TextView) a.findViewById(R.id.tv_language)).getText().toString().startsWith("Deutsch"));
            click(a.findViewById(R.id.btn_generate));
            TextView content = a.findViewById(R.id.tv_content);
            waitFor(() -> content.getText().length() > 0);
            String shown = content.getText().toString();
            // With the server's reply on screen, one key point per line is expected, so splitting
            // on newlines gives the points.
            String[] points = shown.split("\n"); // key points: one sentence of the document a line
            assertTrue(shown, points.length >= 3 && shown.contains("solar panels"));
            for (String p : points) {
                assertTrue(p, SENTENCES.contains(p.trim()));
            }
            assertTrue(((TextView) a.findViewById(R.id.tv_title)).getText().toString().contains("de-DE"));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop();
        }
    }

    private static void click(View v) {
        // Turning the looper for one simulated second after the click runs the handlers and
        // fragment transactions it posts, so the next findViewById sees their result.
        v.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 40 times; each pass moves the main looper 500 ms and sleeps 50 ms of real time
     * so background threads such as the HTTP call can finish, about 2 seconds real and 20 seconds
     * simulated in all.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One last turn of the looper delivers a result that arrived during the final sleep before
        // the condition is judged.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("timed out", done.getAsBoolean());
    }
}
