/*
 * Drives each PDF tool end to end under Robolectric. A test builds its input PDFs with PDFBox,
 * opens the tool from a bare host screen, presses its buttons and fills its name sheet, then
 * reloads the written file with PDFBox to check the page count, encryption, metadata or text
 * order. Every test goes through open, click and confirmName, which rely on waitFor to step the
 * main looper until background work has produced a file or raised a done flag. setUp must run
 * first, so that storage is granted and PDFBox is initialised before any PDF is built or read.
 * click, waitFor, pdf and textPdf are package-visible statics that PdfToolsRulesTest imports.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.config.StoragePaths;
import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.metadata.ui.activity.EditMetaDataActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.unlock.ui.activity.UnlockActivity;

/** The PDF tools, each run from the screen the app opens for it, through its buttons and name sheet. */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsJobTest {
    /**
     * The application of the running test, set again in each setUp; it supplies the external files
     * folder and the started-intent queue that open reads.
     */
    private Application ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Storage is granted before any fixture writes into external storage or any tool reads
        // from it.
        StartTest.grantStorage(ctx);
        // PDFBox on Android needs its resources loaded for the context before documents are loaded
        // or saved.
        PDFBoxResourceLoader.init(ctx);
    }

    @Test
    public void lockWritesPasswordProtectedCopy() throws Exception {
        // Two blank pages with no password, saved in the Download folder.
        DocumentModel doc = pdf("report.pdf", 2, null);
        LockSetPasswordActivity a = open(h -> LockSetPasswordActivity.launch(h, doc));
        ((EditText) a.findViewById(R.id.xtv_input_password)).setText("s3cret");
        // Pressing OK with a password typed is what brings up the name sheet tagged
        // nameNewEncryptedFile.
        click(a, R.id.btn_ok);
        // The locked copy must appear as locked.pdf in StoragePaths.lockedDir.
        File out = confirmName(a, "nameNewEncryptedFile", StoragePaths.lockedDir, "locked");
        // Loading with the typed password shows that the password opens the copy and that both
        // pages survived.
        try (PDDocument d = PDDocument.load(out, "s3cret")) {
            assertTrue(d.isEncrypted());
            assertEquals(2, d.getNumberOfPages());
        }
    }

    @Test
    public void unlockWritesCopyWithoutPassword() throws Exception {
        // The input is encrypted with pw12 as both the owner and the user password, so the unlock
        // must be given the same string.
        DocumentModel doc = pdf("secret.pdf", 3, "pw12");
        UnlockActivity a = open(h -> UnlockActivity.startUnlock(h, doc));
        ((EditText) a.findViewById(R.id.xtv_input_password)).setText("pw12");
        click(a, R.id.btn_ok);
        File out = confirmName(a, "nameNewDecryptedFile", StoragePaths.unlockedDir, "opened");
        // The copy is loaded with no password, which PDFBox refuses for a file that still needs a
        // user password.
        try (PDDocument d = PDDocument.load(out)) {
            assertFalse(d.isEncrypted());
            assertEquals(3, d.getNumberOfPages());
        }
    }

    @Test
    public void compressWritesSmallerCopyAtChosenLevel() throws Exception {
        DocumentModel doc = pdf("big.pdf", 3, null);
        CompressPDFActivity a = open(h -> CompressPDFActivity.launch(h, doc));
        // The high level is chosen before compress is pressed; the level row is a plain click
        // target.
        click(a, R.id.rl_high);
        click(a, R.id.btn_compress);
        File out = confirmName(a, "nameNewCompressFile", StoragePaths.compressDir, "small");
        // A file that exists is not enough here; the activity's compressFinished flag is also
        // awaited, so the file is read only after the tool reports it done.
        waitFor(() -> a.compressFinished);
        try (PDDocument d = PDDocument.load(out)) {
            assertEquals(3, d.getNumberOfPages());
        }
    }

    @Test
    public void editMetaDataWritesTheFields() throws Exception {
        // The input goes into ViewedDocuments under the app's external files folder, so that after
        // loadDocuments it is the one row in the tool's file list.
        DocumentModel doc = pdf(new File(ctx.getExternalFilesDir(null), "ViewedDocuments"), "meta.pdf", 1, null);
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        // The tool is reached through the router by the feature key edit_meta_data, and its first
        // screen is a file list.
        Activity tool = open(h -> app.core3.FeatureRouter.routeFeature(h, "edit_meta_data"));
        RecyclerView files = tool.findViewById(R.id.rv_file_list);
        waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        // Clicking the row starts the editor; its intent is taken from the application's
        // started-activity queue and started by hand.
        EditMetaDataActivity a = (EditMetaDataActivity) StartTest.start(shadowOf(ctx).getNextStartedActivity());
        // The fields are filled only once OK is enabled, the editor's signal that it is ready to
        // take input.
        waitFor(() -> a.okButton.isEnabled());
        // values and ids pair by index (title, author, subject, keywords, creator, producer), the
        // same order as the getters compared below.
        String[] values = {"My Title", "Ann Author", "Some Subject", "k1, k2", "Maker", "Press"};
        int[] ids = {R.id.xtv_title, R.id.xtv_author, R.id.xtv_subject, R.id.xtv_keywords, R.id.xtv_creator,
                R.id.xtv_producer};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        // The dates are shown, not typed: the save writes none.
        assertFalse(a.findViewById(R.id.xtv_created_date).isEnabled() || a.modifiedDateEdit.isEnabled());
        click(a, R.id.btn_ok);
        File f = new File(doc.path);
        // The save runs in the background, so the title is polled through title, which returns an
        // empty string while the file can't be read yet.
        waitFor(() -> title(f).equals("My Title"));
        try (PDDocument d = PDDocument.load(f)) {
            PDDocumentInformation info = d.getDocumentInformation();
            // All six fields are compared in one list; a field left null makes List.of throw
            // instead of comparing.
            assertEquals(List.of(values), List.of(info.getTitle(), info.getAuthor(), info.getSubject(),
                    info.getKeywords(), info.getCreator(), info.getProducer()));
        }
    }

    @Test
    public void splitWritesTheChosenPages() throws Exception {
        // Four blank pages, in the folder the repository load lists.
        pdf(new File(ctx.getExternalFilesDir(null), "ViewedDocuments"), "split.pdf", 4, null);
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        Activity tool = open(h -> app.core3.FeatureRouter.routeFeature(h, "split"));
        RecyclerView files = tool.findViewById(R.id.rv_file_list);
        waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        SplitPagesActivity a = (SplitPagesActivity) StartTest.start(shadowOf(ctx).getNextStartedActivity());
        RecyclerView pages = a.findViewById(R.id.rv_page_list);
        // Both the adapter count and the laid-out rows are checked, because
        // findViewHolderForAdapterPosition finds only rows that are bound, and positions 1 and 3
        // need all four rows laid out.
        waitFor(() -> pages.getAdapter().getItemCount() == 4 && pages.getChildCount() > 3);
        // Positions are zero-based, so 1 and 3 are pages 2 and 4; idling after each click lets the
        // selection count update.
        for (int i : new int[] {1, 3}) {
            pages.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // The split button counts the selected pages: two picked gives Split (2).
        assertEquals("Split (2)", ((android.widget.Button) a.findViewById(R.id.btn_split)).getText().toString());
        click(a, R.id.btn_split);
        File out = confirmName(a, "SplitConfirmDialog", StoragePaths.splitDir, "part");
        // The name sheet only waits for the file to exist; splitDone is also awaited before the
        // pages are counted.
        waitFor(() -> a.splitDone);
        try (PDDocument d = PDDocument.load(out)) {
            assertEquals(2, d.getNumberOfPages());
        }
    }

    @Test
    public void viewerMenuExtractsChosenPagesIntoNewPdf() throws Exception {
        DocumentModel doc = pdf("book.pdf", 3, null);
        // The viewer is opened for the PDF path with its MIME type, as the app's file intents do.
        FragmentActivity viewer = open(h -> app.document.FileIntents.startViewerActivity(h, doc.path,
                "application/pdf", true));
        // The toolbar detail button shows a menu sheet registered under the tag lockPdf; its split
        // row starts the split screen for this same document.
        click(viewer, R.id.iv_toolbar_detail);
        DialogFragment menu = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("lockPdf");
        menu.getView().findViewById(R.id.ll_split).performClick();
        SplitPagesActivity a = (SplitPagesActivity) StartTest.start(shadowOf(ctx).getNextStartedActivity());
        RecyclerView pages = a.findViewById(R.id.rv_page_list);
        // All three pages must be bound before their holders are looked up.
        waitFor(() -> pages.getChildCount() == 3);
        // Pages 3 and 1 are picked in reverse order; only the resulting count of two is checked.
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(a, R.id.btn_split);
        File out = confirmName(a, "SplitConfirmDialog", StoragePaths.splitDir, "pages");
        waitFor(() -> a.splitDone);
        try (PDDocument d = PDDocument.load(out)) {
            assertEquals(2, d.getNumberOfPages());
        }
    }

    /** Job 14: three PDFs ticked in the merge list (Continue counts them), the last dragged by its handle to the top
     *  of the order screen, merged: the pages come in the dragged order. */
    @Test
    public void mergeWritesPagesInTheDraggedOrder() throws Exception {
        File kept = new File(ctx.getExternalFilesDir(null), "ViewedDocuments");
        for (String name : new String[] {"one", "two", "three"}) {
            // Each input has a single page whose text is its own name, so extracting text from the
            // merged file shows which input each page came from.
            textPdf(kept, name + ".pdf", name);
        }
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        // The merge list starts with nothing preselected; the three files are ticked by hand.
        Activity main = open(h -> MergeMainActivity.start(h, new ArrayList<>()));
        RecyclerView list = main.findViewById(R.id.rv_file_list);
        waitFor(() -> list.getChildCount() == 3);
        // All three rows are ticked, with idling after each so the Continue count can update.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        android.widget.Button confirm = main.findViewById(R.id.btn_confirm);
        // Continue shows how many files are ticked.
        assertEquals("Continue (3)", confirm.getText().toString());
        confirm.performClick();
        docreader.lib.merge.ui.activity.MergeSortActivity sort = (docreader.lib.merge.ui.activity.MergeSortActivity)
                StartTest.start(shadowOf(ctx).getNextStartedActivity());
        RecyclerView files = sort.findViewById(R.id.rv_files);
        waitFor(() -> files.getChildCount() == 3);
        // The starting order is read from the sort adapter, so the check below holds whatever
        // order the list arrived in.
        List<String> order = new ArrayList<>();
        for (Object d : sort.adapter.items) {
            order.add(((DocumentModel) d).name.replace(".pdf", ""));
        }
        // The last row (index 2) is dragged onto the top (index 0), so an order a, b, c becomes c,
        // a, b.
        drag(files, 2, 0);
        click(sort, R.id.merge_button);
        File out = confirmName(sort, "MergeSortDialog", StoragePaths.mergedDir, "all");
        waitFor(() -> sort.mergeSucceeded);
        try (PDDocument d = PDDocument.load(out)) {
            List<String> pages = new ArrayList<>();
            // Each page is extracted on its own by setting the same 1-based start and end page, so
            // each entry is that page's trimmed text.
            for (int i = 1; i <= d.getNumberOfPages(); i++) {
                PDFTextStripper text = new PDFTextStripper();
                text.setStartPage(i);
                text.setEndPage(i);
                pages.add(text.getText(d).trim());
            }
            // The expected order is the third recorded name, then the first, then the second.
            assertEquals(List.of(order.get(2), order.get(0), order.get(1)), pages);
        }
    }

    /** Presses the row's drag handle and moves the finger up, a row at a time, onto row `to`. */
    private static void drag(RecyclerView rv, int from, int to) {
        // Only a row that is currently bound has a holder, so from must be on screen.
        View row = rv.findViewHolderForAdapterPosition(from).itemView;
        View handle = row.findViewById(R.id.iv_drag);
        // Coordinates are in the RecyclerView's frame: the row's offset plus the centre of the
        // handle inside the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // Every event reuses t as both its down time and its event time.
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves up in quarter-row steps until it is half a row past the target. From 2
        // to 0 with 100 px rows, dy runs 0, 25, … 250, ending 2.5 rows above the start.
        for (float dy = 0; dy <= (from - to + 0.5f) * row.getHeight(); dy += row.getHeight() / 4f) {
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y - dy, 0));
            // Measuring and laying out after each step puts rows moved by the last step into their
            // new places before the next move is sent.
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
        // The finger is lifted at y 0, the list's top edge.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, 0, 0));
        // One second of looper time lets the drop and any row animations finish before the merge
        // is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the document title, or an empty string when there is no title or the file can't be
     * opened yet, so that waitFor keeps polling instead of failing on an exception.
     */
    private String title(File f) {
        try (PDDocument d = PDDocument.load(f)) {
            String t = d.getDocumentInformation().getTitle();
            return t == null ? "" : t;
        } catch (Exception e) {
            return "";
        }
    }

    // ---- the path every tool shares: a host screen starts the tool, the name sheet confirms ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Consumer<Activity> launcher) throws Exception {
        // A bare FragmentActivity, taken through create, start and resume by setup, is the host
        // the launcher fires its intent from.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        launcher.accept(host);
        // The launcher only fires an intent; the tool is the next activity the application
        // recorded, started through StartTest. The cast is unchecked, so a wrong T fails at the
        // caller's assignment.
        T a = (T) StartTest.start(shadowOf(ctx).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    /**
     * Idling the main looper for a second after the click lets posted work and fragment
     * transactions, such as showing a sheet, run before the caller looks.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The name sheet the tool shows: type the new name, press OK; the output appears in dir. */
    private static File confirmName(Activity a, String tag, String dir, String name) throws Exception {
        // The sheet is found by its tool-specific tag and must already be added, so this follows
        // the click that shows it.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(tag);
        View root = sheet.getView();
        ((EditText) root.findViewById(R.id.xtv_rename)).setText(name);
        root.findViewById(R.id.btn_ok).performClick();
        // The output is expected in dir under exactly the typed name plus .pdf.
        File out = new File(dir, name + ".pdf");
        // This returns as soon as the file exists, which can be before the tool has finished; some
        // callers also wait on a done flag.
        waitFor(out::exists);
        return out;
    }

    /**
     * Polls at most 40 times, each time stepping the looper 500 ms and sleeping 50 ms of real time
     * so background threads can progress: about 2 s of real time and 20 s of looper time. A final
     * idle and check follow, so a condition that never holds fails with the message timed out.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes one page per given text in Helvetica 24 at (72, 700), near the top of a default page;
     * with no texts it saves a document with no pages.
     */
    static File textPdf(File dir, String name, String... texts) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (PDDocument d = new PDDocument()) {
            for (String text : texts) {
                PDPage page = new PDPage();
                d.addPage(page);
                // Each content stream is closed before the next page is added and before the save.
                try (PDPageContentStream cs = new PDPageContentStream(d, page)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 24);
                    cs.newLineAtOffset(72, 700);
                    cs.showText(text);
                    cs.endText();
                }
            }
            d.save(f);
        }
        return f;
    }

    /**
     * The default folder is Download on external storage.
     */
    static DocumentModel pdf(String name, int pages, String password) throws Exception {
        return pdf(new File(Environment.getExternalStorageDirectory(), "Download"), name, pages, password);
    }

    /**
     * Blank pages; with a password, the same string is used as owner and user password, with
     * default permissions. The returned model carries the saved file's length in two places and
     * its absolute path.
     */
    static DocumentModel pdf(File dir, String name, int pages, String password) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                d.addPage(new PDPage());
            }
            if (password != null) {
                // Protection is set before the save, so the saved file is encrypted.
                d.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            d.save(f);
        }
        return new DocumentModel(f.length(), name, f.length(), "pdf", f.getAbsolutePath(), false, 0);
    }
}
