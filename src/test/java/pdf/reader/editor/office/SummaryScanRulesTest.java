package pdf.reader.editor.office;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pdf.reader.editor.office.PdfToolsJobTest.waitFor;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.*;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import app.config.StoragePaths;
import app.core3.FeatureRouter;
import summary.*;
import summaryserver.SummaryServer;

/** Rules of the summary (job 27) and scan to PDF (job 26): failures shown and retried, pages, scanner refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MediaStoreHost.Scanner.class)
public class SummaryScanRulesTest {
    final Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartTest.grantStorage(ctx);
        PDFBoxResourceLoader.init(ctx);
        tearDown();
    }

    @After
    public void tearDown() { // process-wide: no client (with its server address) or run is left behind
        AiSummaryClient.instance = null;
        SummaryManager.instance = null;
    }

    /** The server unreachable: the fail sheet, the settings back; Generate again once it answers gives the summary. */
    @Test
    public void unreachableServerShowsFailureAndGenerateRetries() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        FragmentActivity a = openSummary(24, "http://127.0.0.1:" + port);
        click(a.findViewById(R.id.btn_generate));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("convert_fail") != null);
        DialogFragment fail = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("convert_fail");
        assertEquals("Summary fail", text(fail.getDialog().findViewById(R.id.tv_result_title)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_setting_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_result_container).getVisibility());
        fail.dismiss();
        SummaryServer server = SummaryServer.start("127.0.0.1", port);
        try {
            click(a.findViewById(R.id.btn_generate));
            waitFor(() -> text(a.findViewById(R.id.tv_content)).contains("Roof note"));
            assertEquals(View.GONE, a.findViewById(R.id.rl_setting_container).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Detailed mode: a page per part; the arrows move between them and stop at the ends; the screen reopened
     *  for the same file shows the kept summary without the server. */
    @Test
    public void detailedSummaryPagesAndIsKeptForTheSameFile() throws Exception {
        SummaryServer server = SummaryServer.start("127.0.0.1", 0);
        FragmentActivity a = openSummary(24, server.url());
        click(a.findViewById(R.id.rl_detailed));
        click(a.findViewById(R.id.btn_generate));
        waitFor(() -> text(a.findViewById(R.id.tv_content)).length() > 0);
        server.stop();
        assertPage(a, "1/2", false, true, "Roof", "Garden");
        click(a.findViewById(R.id.iv_right_arrow));
        assertPage(a, "2/2", true, false, "Garden", "Roof");
        click(a.findViewById(R.id.iv_left_arrow));
        assertPage(a, "1/2", false, true, "Roof", "Garden");
        Activity again = StartTest.start(a.getIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, again.findViewById(R.id.rl_setting_container).getVisibility());
        assertPage(again, "1/2", false, true, "Roof", "Garden");
    }

    /** No scanner opened without Play services' scanner or with too little RAM; a scan given up closes the screen. */
    @Test
    public void scannerRefusedOrCancelledWritesNothing() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> before = pdfs();
        assertNull("opened without Play services' scanner", scan(host, 4, false));
        assertNull("opened with 1 GB of RAM", scan(host, 1, true));
        Activity scan = scan(host, 4, true); // the camera has no pages: the user backed out
        assertTrue(scan.isFinishing());
        assertEquals(before, pdfs());
    }

    /** A PDF of n sentences (12 about the roof, then the garden) opened from the summary tool's file list. */
    FragmentActivity openSummary(int n, String serverUrl) throws Exception {
        File dir = new File(ctx.getExternalFilesDir(null), "ViewedDocuments");
        dir.mkdirs();
        try (PDDocument d = new PDDocument()) {
            d.addPage(new PDPage());
            try (PDPageContentStream cs = new PDPageContentStream(d, d.getPage(0))) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 10);
                cs.setLeading(14);
                cs.newLineAtOffset(40, 740);
                for (int i = 1; i <= n; i++) {
                    cs.showText((i <= 12 ? "Roof" : "Garden") + " note " + i + " says solar panels charge the battery.");
                    cs.newLine();
                }
                cs.endText();
            }
            d.save(new File(dir, "notes.pdf"));
        }
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        ctx.getSharedPreferences(AiSummaryClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AiSummaryClient.KEY_SERVER_URL, serverUrl).commit();
        FeatureRouter.routeFeature(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "summaryPDF");
        RecyclerView files = StartTest.start(shadowOf(ctx).getNextStartedActivity()).findViewById(R.id.rv_file_list);
        waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        return (FragmentActivity) StartTest.start(shadowOf(ctx).getNextStartedActivity());
    }

    static void assertPage(Activity a, String page, boolean left, boolean right, String has, String hasNot) {
        assertEquals(page, text(a.findViewById(R.id.tv_page)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_page_container).getVisibility());
        assertEquals(left, a.findViewById(R.id.iv_left_arrow).isEnabled());
        assertEquals(right, a.findViewById(R.id.iv_right_arrow).isEnabled());
        assertTrue(text(a.findViewById(R.id.tv_title)).startsWith("Detailed summary " + page));
        String text = text(a.findViewById(R.id.tv_content));
        assertTrue(text, text.contains(has) && !text.contains(hasNot));
    }

    /**
     * The scan screen as the feature router starts it, on a phone with this much RAM (GB) and Play services' scanner
     * or not; the scanner's answer handed back. Null when the screen opened no scanner.
     */
    Activity scan(Activity host, int ramGb, boolean playServicesScanner) throws Exception {
        ScanJobTest.phone(ctx, ramGb, playServicesScanner);
        FeatureRouter.routeFeature(host, "scan_to_pdf");
        shadowOf(host).getNextStartedActivityForResult(); // the host's own start of the scan screen
        Activity scan = StartTest.start(shadowOf(ctx).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        if (toScanner == null) {
            return null;
        }
        Activity scanner = StartTest.start(toScanner.intent);
        shadowOf(scan).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return scan;
    }

    static List<String> pdfs() {
        String[] names = new File(StoragePaths.rootDir).list((d, n) -> n.endsWith(".pdf"));
        return names == null ? List.of() : List.of(names);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
