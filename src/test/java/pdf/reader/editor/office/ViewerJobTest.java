/*
 * Builds sample files in code (a three-page PDF with its own embedded Type 1 font, a DOCX, a PPTX
 * of three slides and a two-chapter EPUB) and opens each the way a tapped file is opened, through
 * FileIntents, then checks what its viewer shows. openViewer hands the started intent to
 * StartTest.start, and waitFor turns the main looper and sleeps until a condition holds or 20
 * seconds pass. The PDF check renders the view and inspects its pixels with drawsPage; the Office
 * and EPUB checks read on-screen text through texts and findText and drive page jumps, thumbnails,
 * page taps and the table of contents. Each test first calls StartTest.grantStorage.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.document.FileIntents;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.reader.office.pg.control.Presentation;

/** The viewers, each opened through the intent FileIntents builds for a file the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerJobTest {


    /** Opens path as the app opens a tapped file and builds the viewer it starts. */
    private static Activity openViewer(Application app, String path, String mime) throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The viewer is not started directly: FileIntents picks the activity for the MIME type,
        // and the application's shadow records the intent that is then built with setup.
        FileIntents.startViewerActivity(host, path, mime, true);
        return StartTest.start(shadowOf(app).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // The deadline is wall-clock time, 20 seconds; each pass advances the looper 500 ms and
        // sleeps 50 ms so rendering and parsing threads can post their results.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Failing here names the timeout; the caller's condition is judged once more so a result
        // that just arrived still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        // Only visible views with non-empty text are collected, so a hidden chapter title does not
        // count as shown.
        StartTest.collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The view shows a page as paper: white, with the page's blue "HH" on it, as much ink right of the middle as left. */
    private static boolean drawsPage(View v) {
        // A view not yet laid out has no size and cannot be drawn into a bitmap, so it counts as
        // not showing a page.
        if (v.getWidth() == 0 || v.getHeight() == 0) return false;
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        int[] ink = new int[2];
        // Blue minus red above 100 marks ink: the page colour 0.1, 0.2, 0.8 gives red about 25 and
        // blue about 204, a gap near 178, while white and grey give 0. The column times 2 divided
        // by the width sends each pixel to half 0 or 1; with width 720, column 400 gives 1.
        for (int i = 0; i < px.length; i++) if ((px[i] & 0xFF) - (px[i] >> 16 & 0xFF) > 100) ink[i % bmp.getWidth() * 2 / bmp.getWidth()]++;
        // Needs a pure white pixel, some ink on the left, and the two halves within a tenth of the
        // left count, so an off-centre or sideways-shifted page fails.
        return java.util.Arrays.stream(px).anyMatch(p -> p == 0xFFFFFFFF) && ink[0] > 0 && Math.abs(ink[0] - ink[1]) < ink[0] / 10;
    }

    private static File makePdf(File f) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            // A font made here keeps the glyph shape fixed, so the pixel test does not depend on
            // how a standard font is substituted.
            PDType1Font font = squareFont(doc);
            for (int i = 0; i < 3; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.setNonStrokingColor(0.1f, 0.2f, 0.8f);
                    cs.beginText();
                    cs.setFont(font, 200);
                    // At size 200 an advance of 1.07 em is 214 units, so "HH" spans 428 and
                    // starting at 306 - 214 centres it on the 612-unit-wide default page, which is
                    // what the halves test in drawsPage relies on.
                    cs.newLineAtOffset(306 - 214, 400);
                    cs.showText("HH");
                    cs.endText();
                }
            }
            doc.save(f);
        }
        return f;
    }

    /** An embedded Type 1 font whose H is a square one em high, 1.07 em wide: such fonts keep one outline a glyph. */
    private static PDType1Font squareFont(PDDocument doc) throws Exception {
        // The clear-text part ends with currentfile eexec, after which a Type 1 reader decrypts
        // the next segment with the eexec key.
        String clear = "%!FontType1\n4 dict begin /FontName /Square def /FontMatrix [0.001 0 0 0.001 0 0] def"
                + " /FontBBox {0 0 1000 1000} def /Encoding StandardEncoding def currentdict end currentfile eexec\n";
        // Charstrings are encrypted with their own key first and then, inside the private section,
        // again with the eexec key; lenIV 4 matches the four leading bytes crypt adds to each
        // charstring.
        String secret = crypt(55665, "/Private 2 dict dup begin /lenIV 4 def /BlueValues [0 0 100 100] def"
                + " /CharStrings 2 dict dup begin /.notdef 8 RD " + crypt(4330, "\213\213\015\016") + " ND /H 25 RD "
                + crypt(4330, "\213\372\302\015\213\213\025\372\174\213\005\213\372\174\005\376\174\213\005\011\016")
                + " ND end end mark currentfile closefile\n");
        ByteArrayOutputStream pfb = new ByteArrayOutputStream();
        for (String segment : new String[]{clear, secret, "cleartomark\n"}) {
            int n = segment.length();
            // Each PFB segment starts with 0x80, a type (1 text, 2 binary) and a four-byte
            // little-endian length; only two length bytes are filled, so each segment must stay
            // under 65536 characters.
            pfb.write(new byte[]{(byte) 0x80, (byte) (segment == secret ? 2 : 1), (byte) n, (byte) (n >> 8), 0, 0});
            // ISO-8859-1 maps each char 0 to 255 to one byte, so the encrypted chars from crypt
            // come out as the exact bytes.
            pfb.write(segment.getBytes(StandardCharsets.ISO_8859_1));
        }
        // Segment type 3 marks the end of the PFB data.
        pfb.write(new byte[]{(byte) 0x80, 3});
        return new PDType1Font(doc, new ByteArrayInputStream(pfb.toByteArray()));
    }

    /** Type 1 encryption with key r, after four zero bytes. */
    private static String crypt(int r, String plain) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < plain.length() + 4; i++) {
            // The first four outputs encrypt zero bytes; the high byte of the running key r is
            // XORed with each plain byte.
            int c = (i < 4 ? 0 : plain.charAt(i - 4)) ^ r >> 8 & 0xFF;
            out.append((char) c);
            // The key advances from the cipher byte, not the plain one, and is kept to 16 bits.
            r = (c + r) * 52845 + 22719 & 0xFFFF;
        }
        return out.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfViewerDrawsPagesOnPaperCountsAndListsThemAndOpensTheViewModeSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File plain = makePdf(new File(dir, "three.pdf"));
        FragmentActivity viewer = (FragmentActivity) openViewer(app, plain.getPath(), "application/pdf");
        TextView pageNo = viewer.findViewById(R.id.tv_page_no);
        View pdfView = viewer.findViewById(R.id.pdfView);
        RecyclerView strip = viewer.findViewById(R.id.rv_preview_container);
        // The page counter, the drawn page and a strip of three thumbnails are awaited together
        // because each comes from separate background loading.
        waitFor(() -> "1 / 3".contentEquals(pageNo.getText()) && drawsPage(pdfView) && strip.getAdapter().getItemCount() == 3);
        viewer.findViewById(R.id.iv_toolbar_read_mode).performClick();
        waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("optionDialog") != null);
    }

    @Test
    public void officeViewerShowsTheTextOfADocx() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File docx = new File(Environment.getExternalStorageDirectory(), "letter.docx");
        docx.getParentFile().mkdirs();
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream os = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Dear reader, the quarterly figures are attached.");
            doc.write(os);
        }
        Activity viewer = openViewer(app, docx.getPath(),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        waitFor(() -> texts(viewer).stream().anyMatch(t -> t.contains("quarterly figures")));
        // The file name is expected among the screen's texts as well as the document's words.
        assertTrue(texts(viewer).toString(), texts(viewer).contains("letter.docx"));

        File pptx = new File(docx.getParentFile(), "deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream os = new FileOutputStream(pptx)) {
            for (int i = 0; i < 3; i++) show.createSlide();
            show.write(os);
        }
        OfficeViewerActivity deck = (OfficeViewerActivity) openViewer(app, pptx.getPath(),
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        waitFor(() -> deck.previewAdapter != null && deck.previewAdapter.getItemCount() == 3);
        deck.findViewById(R.id.iv_toolbar_menu).performClick();
        waitFor(() -> deck.getSupportFragmentManager().findFragmentByTag("OfficeMenuDialog") != null);
        ((DialogFragment) deck.getSupportFragmentManager().findFragmentByTag("OfficeMenuDialog")).requireView()
                .findViewById(R.id.ll_goto_page).performClick();
        waitFor(() -> deck.getSupportFragmentManager().findFragmentByTag("JumpPageBottomSheet") != null);
        View jump = ((DialogFragment) deck.getSupportFragmentManager().findFragmentByTag("JumpPageBottomSheet")).requireView();
        ((TextView) jump.findViewById(R.id.xtv_page)).setText("2");
        jump.findViewById(R.id.btn_ok).performClick();
        // The page typed as 2 is part index 1, counted from zero, and the thumbnail strip must
        // follow to the same position.
        waitFor(() -> ((Presentation) deck.mainControl.getView()).getCurrentPart() == 1 && deck.previewAdapter.selectedPosition == 1);
        // Tapping the third thumbnail must move both the slide and the strip selection to index 2.
        deck.previewRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> ((Presentation) deck.mainControl.getView()).getCurrentPart() == 2 && deck.previewAdapter.selectedPosition == 2);
    }

    @Test
    public void epubReaderPagesChaptersAndListsTheTableOfContents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File epub = new File(Environment.getExternalStorageDirectory(), "tale.epub");
        epub.getParentFile().mkdirs();
        StringBuilder longText = new StringBuilder();
        // Two hundred wrapping paragraphs make the first chapter longer than one screen, so a
        // second page exists to turn to.
        for (int i = 0; i < 200; i++) longText.append("<p>Line ").append(i).append(" of the first chapter, long enough to wrap.</p>");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>A Tale</dc:title><dc:creator>Ann Author</dc:creator></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>The Beginning</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                    + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>The Ending</text></navLabel><content src=\"c2.xhtml\"/></navPoint></navMap></ncx>");
            put(zip, "OEBPS/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1>The Beginning</h1>" + longText + "</body></html>");
            put(zip, "OEBPS/c2.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1>The Ending</h1><p>Fin.</p></body></html>");
        }
        Activity reader = openViewer(app, epub.getPath(), "application/epub+zip");
        View readView = reader.findViewById(R.id.read_view);
        // A page indicator starting with "1/" shows the chapter has been laid out into pages.
        waitFor(() -> texts(reader).stream().anyMatch(t -> t.startsWith("1/")));
        assertTrue(texts(reader).toString(), texts(reader).contains("The Beginning"));
        // A tap near the right edge, at 90 % of the width and half the height, is expected to turn
        // to the next page.
        tap(readView, readView.getWidth() * 0.9f, readView.getHeight() / 2f);
        waitFor(() -> texts(reader).stream().anyMatch(t -> t.startsWith("2/")));

        reader.findViewById(R.id.iv_toolbar_chapter).performClick();
        // The table of contents is started for a result, so the reader's own shadow holds its
        // intent.
        android.content.Intent tocIntent = shadowOf(reader).getNextStartedActivity();
        Activity toc = StartTest.start(tocIntent);
        waitFor(() -> texts(toc).containsAll(List.of("The Beginning", "The Ending")));
        findText(toc.getWindow().getDecorView(), "The Ending").performClick();
        assertTrue(toc.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the chosen
        // chapter is passed back to the reader here.
        shadowOf(reader).receiveResult(tocIntent, shadowOf(toc).getResultCode(), shadowOf(toc).getResultIntent());
        waitFor(() -> texts(reader).contains("The Ending") && !texts(reader).contains("The Beginning"));
    }

    private static View findText(View v, String text) {
        // Depth-first, returning the first TextView whose whole text matches; unlike collectTexts
        // it ignores visibility, and gives null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        // Every entry, the mimetype one included, is written as UTF-8 with the stream's default
        // compression.
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a single tap rather than a drag or a long
        // press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
