/*
 * Robolectric tests that drive the app's main screen as a user would. Each test writes its own
 * documents to emulated shared storage (PDFs through PdfBox, a Word file through Apache POI) and
 * starts the launcher or a given activity through StartTest. It then finds views by id or by
 * visible text, clicks them, and lets the main looper run. Finally it checks files on disk, texts
 * on screen, or the next activity the shadow application recorded as started. settle follows every
 * action, and bottom sheets are fetched from the fragment manager by tag.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import docreader.lib.main.ui.activity.LandingActivity;

/** Jobs of the main screen: opening from other apps, tabs, file menu, select, search, recycle bin, drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenJobTest {


    private static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(app);
        return app;
    }

    private static void settle() throws Exception {
        // Runs a fixed twenty rounds rather than waiting on a condition: each round is 500 ms of
        // looper time plus 50 ms of real sleep. So a settle moves the scheduled clock about 10 s
        // and always costs about one real second, even when nothing is pending.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); Thread.sleep(50); }
    }

    private static Activity mainScreen(Application app) throws Exception {
        // The activity returned is the one StartTest.follow ends on after the launch intent, not
        // the launcher itself; settle then lets its lists load.
        Activity main = StartTest.follow(app, StartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        settle();
        return main;
    }

    private static File pdf(String name, int pages) throws Exception {
        return pdf(Environment.getExternalStorageDirectory(), name, pages);
    }

    /**
     * Writes a PDF of blank pages and overwrites any file of that name; try-with-resources closes
     * the document after saving. For example, pdf("sent.pdf", 3) gives a file whose viewer shows
     * "1 / 3".
     */
    private static File pdf(File dir, String name, int pages) throws Exception {
        File f = new File(dir, name);
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < pages; i++) d.addPage(new PDPage());
            d.save(f);
        }
        return f;
    }

    /**
     * Texts of the whole window, dialogs of their own excluded, since only the activity's decor
     * view is walked.
     */
    private static List<String> texts(Activity a) {
        List<String> t = new ArrayList<>();
        StartTest.collectTexts(a.getWindow().getDecorView(), t);
        return t;
    }

    /**
     * Job 2: a PDF sent by another app opens in the PDF viewer; shared as a content URI, a PDF that is not on storage
     * is kept in ViewedDocuments and a text file on storage opens where it is; a jump_feature intent opens the tool.
     */
    @Test
    public void viewIntentOpensViewerAndJumpFeatureOpensTool() throws Exception {
        Application app = setUp();
        // Three pages, so the page counter's total can be checked.
        File f = pdf("sent.pdf", 3);
        Intent view = new Intent(Intent.ACTION_VIEW).setClass(app, LandingActivity.class)
                .setDataAndType(Uri.fromFile(f), "application/pdf");
        Activity viewer = StartTest.follow(app, StartTest.start(view));
        assertEquals("docreader.lib.reader.activity.PDFViewerActivity", viewer.getClass().getName());
        android.widget.TextView pageNo = viewer.findViewById(R.id.tv_page_no);
        // The page label is empty until the document is loaded: waits at most 40 rounds and stops
        // as soon as it has text.
        for (int i = 0; i < 40 && pageNo.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("1 / 3", pageNo.getText().toString());
        // The inbox folder sits in the app's cache, off shared storage, so the viewer must get a
        // copy; the expected path is ViewedDocuments under the app's external files folder, with
        // the same file name.
        File inbox = new File(app.getCacheDir(), "inbox");
        inbox.mkdirs();
        // notes.txt is on shared storage, so the viewer is expected to get its own path back, with
        // no copy made.
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        java.nio.file.Files.writeString(notes.toPath(), "Shopping list");
        assertEquals(new File(app.getExternalFilesDir(null), "ViewedDocuments/sent.pdf").getPath(),
                openShared(app, pdf(inbox, "sent.pdf", 1), "application/pdf"));
        assertEquals(notes.getPath(), openShared(app, notes, "text/plain"));
        // The jump_feature action with to_feature "merge" must land on the merge tool, not on the
        // main screen.
        Intent jump = new Intent(app, LandingActivity.class).setAction("jump_feature")
                .putExtra("from_ui", "Notification").putExtra("to_feature", "merge");
        Activity tool = StartTest.follow(app, StartTest.start(jump));
        assertEquals("docreader.lib.merge.ui.activity.MergeMainActivity", tool.getClass().getName());
    }

    /** Another app shares the file as a content URI without a path: the file the viewer opens. */
    private static String openShared(Application app, File f, String mime) throws Exception {
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException; the content URI carries no file path, so the app has to
        // resolve it.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".core.fileProvider", f);
        Activity top = StartTest.start(new Intent(Intent.ACTION_VIEW).setClass(app, LandingActivity.class).setDataAndType(uri, mime));
        // Follows the chain at most 20 times until the top activity's simple name ends in
        // ViewerActivity, so both the PDF and the text viewer stop the loop. The result is the
        // "path" extra the last activity was started with.
        for (int i = 0; i < 20 && !top.getClass().getSimpleName().endsWith("ViewerActivity"); i++) {
            top = StartTest.follow(app, top);
            Thread.sleep(100);
        }
        return top.getIntent().getStringExtra("path");
    }

    /** The list page the Files tab shows now (its inner pager's current page). */
    private static View filesPage(Activity main) {
        // A ViewPager2 keeps its pages in a RecyclerView that is its first child;
        // findViewByPosition on the current item gives the page shown, or null if it is not laid
        // out yet.
        androidx.viewpager2.widget.ViewPager2 vp = main.findViewById(R.id.view_pager);
        return ((androidx.recyclerview.widget.RecyclerView) vp.getChildAt(0)).getLayoutManager()
                .findViewByPosition(vp.getCurrentItem());
    }

    private static View withText(View v, String text) {
        // Depth-first, in child order: returns the first TextView whose whole text equals the
        // given one. contentEquals compares characters only, so styled text still matches.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** The list row that holds the given text. */
    private static View row(View page, String text) {
        // The text must be on screen, else withText returns null and the climb throws. The climb
        // stops at the view whose parent is the RecyclerView, that is, the row itself.
        View v = withText(page, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the view showing the text, as a finger would: the nearest view that takes clicks gets it. */
    private static void tap(View root, String text) throws Exception {
        // Climbs from the text to the first ancestor with a click listener, as a card's label
        // rarely takes clicks itself.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /**
     * The activity must be a FragmentActivity with a DialogFragment shown under this tag; the
     * sheet's views are reached through its Dialog.
     */
    private static android.app.Dialog sheet(Activity a, String tag) {
        return ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        StartTest.collectTexts(v, t);
        return t;
    }

    /** Job 3: the Files tab lists every document on storage; the Word page only Word files; a tap opens one. */
    @Test
    public void filesTabListsDocumentsByTypeAndOpensOne() throws Exception {
        Application app = setUp();
        pdf("alpha.pdf", 1);
        // An empty document written by POI is enough for the Files tab to list it as a Word file.
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(new File(Environment.getExternalStorageDirectory(), "beta.docx"))) {
            new org.apache.poi.xwpf.usermodel.XWPFDocument().write(os);
        }
        Activity main = mainScreen(app);
        assertTrue(texts(filesPage(main)).containsAll(List.of("alpha.pdf", "beta.docx")));
        // Picking the "Word" type tab must narrow the current page to Word documents alone.
        withText(main.findViewById(R.id.tl_tabs), "Word").performClick();
        settle();
        List<String> word = texts(filesPage(main));
        assertTrue(word.toString(), word.contains("beta.docx") && !word.contains("alpha.pdf"));
        row(filesPage(main), "beta.docx").performClick();
        settle();
        // Robolectric only records the started activity; the row tap is checked by the class named
        // in that intent.
        assertEquals("docreader.lib.reader.activity.OfficeViewerActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: on the Tools tab, a tool card opens its tool. */
    @Test
    public void toolsTabCardOpensItsTool() throws Exception {
        Application app = setUp();
        Activity main = mainScreen(app);
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(2).view.performClick();
        settle();
        // Cards are found by their label string resource, so the test follows whatever text the
        // resources give.
        tap(main.findViewById(R.id.tools_grid_view_common), app.getString(R.string.split_pdf));
        assertEquals("docreader.lib.split.ui.activity.SplitMainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.tools_grid_view_security), app.getString(R.string.recycle_bin));
        assertEquals("docreader.lib.main.ui.activity.RecycleBinActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 6: the file menu renames a document, then deletes it to the recycle bin. */
    @Test
    public void fileMenuRenamesAndDeletesToRecycleBin() throws Exception {
        Application app = setUp();
        File f = pdf("report.pdf", 2);
        Activity main = mainScreen(app);
        // Each row's iv_menu opens the OperateBottomSheet for that document.
        row(filesPage(main), "report.pdf").findViewById(R.id.iv_menu).performClick();
        settle();
        sheet(main, "OperateBottomSheet").findViewById(R.id.ll_rename).performClick();
        settle();
        android.app.Dialog rename = sheet(main, "NameFileBottomSheet");
        ((android.widget.EditText) rename.findViewById(R.id.xtv_rename)).setText("summary");
        rename.findViewById(R.id.btn_ok).performClick();
        settle();
        File renamed = new File(f.getParent(), "summary.pdf");
        assertTrue(renamed.exists() && !f.exists());
        assertTrue(texts(filesPage(main)).contains("summary.pdf"));
        row(filesPage(main), "summary.pdf").findViewById(R.id.iv_menu).performClick();
        settle();
        // Delete from this menu takes the file away from its path at once; the recycle bin test
        // shows where it goes.
        sheet(main, "OperateBottomSheet").findViewById(R.id.ll_delete).performClick();
        settle();
        assertFalse(renamed.exists());
    }

    /** Job 9: deleted documents wait in the recycle bin; one is restored, the other deleted for good. */
    @Test
    public void recycleBinRestoresAndDeletesForGood() throws Exception {
        Application app = setUp();
        File keep = pdf("keep.pdf", 1), gone = pdf("gone.pdf", 1);
        Activity main = mainScreen(app);
        // Each delete is a separate menu round, with a settle between steps so the sheet shows
        // again for the second file.
        for (String name : new String[]{"keep.pdf", "gone.pdf"}) {
            row(filesPage(main), name).findViewById(R.id.iv_menu).performClick();
            settle();
            sheet(main, "OperateBottomSheet").findViewById(R.id.ll_delete).performClick();
            settle();
        }
        assertFalse(keep.exists() || gone.exists());
        // The bin screen is started directly rather than through the Tools tab; its list must
        // already hold both deleted names.
        Activity bin = StartTest.start(new Intent(app, docreader.lib.main.ui.activity.RecycleBinActivity.class));
        settle();
        View list = bin.findViewById(R.id.rv_recycled_file);
        assertTrue(texts(list).containsAll(List.of("keep.pdf", "gone.pdf")));
        // A tap on a row's ll_root opens the RecycleBinMenuBottomSheet for that entry.
        row(list, "keep.pdf").findViewById(R.id.ll_root).performClick();
        settle();
        sheet(bin, "RecycleBinMenuBottomSheet").findViewById(R.id.ll_restore).performClick();
        settle();
        // Restore puts the file back at its first path.
        assertTrue(keep.exists());
        row(list, "gone.pdf").findViewById(R.id.ll_root).performClick();
        settle();
        sheet(bin, "RecycleBinMenuBottomSheet").findViewById(R.id.ll_delete).performClick();
        settle();
        // Deleting for good needs the extra confirmation sheet before the file goes.
        sheet(bin, "DeleteConfirmBottomSheet").findViewById(R.id.btn_ok).performClick();
        settle();
        assertFalse(gone.exists());
        List<String> shown = texts(bin);
        // After the restore and the final delete, neither name remains anywhere on the bin screen.
        assertFalse(shown.toString(), shown.contains("gone.pdf") || shown.contains("keep.pdf"));
    }

    /** Job 7: select mode picks several documents and deletes them together, once the delete interstitial (never
     *  filled) is past. */
    @Test
    public void selectModeDeletesSeveralDocuments() throws Exception {
        Application app = setUp();
        File a = pdf("one.pdf", 1), b = pdf("two.pdf", 1), c = pdf("three.pdf", 1);
        Activity main = mainScreen(app);
        // The long click starts the select screen, which is only recorded, so the test starts it
        // from that intent. one.pdf comes in already picked: only two.pdf is tapped, yet both are
        // deleted.
        row(filesPage(main), "one.pdf").performLongClick();
        Activity select = StartTest.start(shadowOf(app).getNextStartedActivity());
        settle();
        row(select.findViewById(R.id.rv_file_list), "two.pdf").performClick();
        settle();
        // three.pdf is never picked and must survive.
        select.findViewById(R.id.rl_delete).performClick();
        settle();
        assertTrue(!a.exists() && !b.exists() && c.exists());
    }

    /** Job 10: the drawer's settings row opens settings; back on the main screen shows the exit dialog. */
    @Test
    public void drawerOpensSettingsAndBackShowsExitDialog() throws Exception {
        Application app = setUp();
        Activity main = mainScreen(app);
        // The title icon opens the drawer; the settings entry is then run through the navigation
        // menu's action.
        main.findViewById(R.id.iv_home_title_icon).performClick();
        settle();
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.item_settings, 0);
        settle();
        assertEquals("docreader.lib.main.ui.activity.SettingsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        settle();
        android.app.Dialog exit = sheet(main, "ExitReminderDialogFragment");
        assertTrue(texts(exit.getWindow().getDecorView()).containsAll(List.of("Cancel", "Exit")));
        // Only the dialog's Exit button finishes the main screen.
        exit.findViewById(R.id.btn_exit).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    /** Job 8: a search lists the matching documents, and the next search screen offers it from history. */
    @Test
    public void searchFindsDocumentsAndKeepsHistory() throws Exception {
        Application app = setUp();
        pdf("report.pdf", 1);
        pdf("invoice.pdf", 1);
        Activity main = mainScreen(app);
        main.findViewById(R.id.search_btn).performClick();
        settle();
        // The recorded search intent is kept so the same screen can be started a second time.
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        Activity search = StartTest.start(searchIntent);
        settle();
        android.widget.EditText input = findEdit(search.findViewById(R.id.persistentSearchView));
        input.setText("repo");
        // Sends the keyboard's search action, the way the query is submitted.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        List<String> found = texts(search.findViewById(R.id.rv_file_list));
        assertTrue(found.toString(), found.contains("report.pdf") && !found.contains("invoice.pdf"));
        // The first search screen is closed; a fresh one must start with an empty box and still
        // list "repo" from history.
        search.finish();
        Activity again = StartTest.start(searchIntent);
        settle();
        android.widget.EditText fresh = findEdit(again.findViewById(R.id.persistentSearchView));
        // History is expected only once the box has focus.
        fresh.requestFocus();
        settle();
        assertEquals("", fresh.getText().toString());
        assertTrue(texts(again).contains("repo"));
    }

    /**
     * Depth-first: the first EditText under the view, here the input inside the persistent search
     * view, or null if there is none.
     */
    private static android.widget.EditText findEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText r = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Job 4: the Home tab lists the document just read under Recent; a document starred from the Files tab's menu
     * joins Favourite at once, and un-starred from Favourite's own menu leaves it.
     */
    @Test
    public void homeTabShowsRecentAndFavourites() throws Exception {
        Application app = setUp();
        pdf("seen.pdf", 1);
        pdf("liked.pdf", 1);
        Activity main = mainScreen(app);
        // The row tap only records the viewer's intent; starting it is what opens seen.pdf and
        // makes it recent.
        row(filesPage(main), "seen.pdf").performClick();
        settle();
        StartTest.start(shadowOf(app).getNextStartedActivity());
        settle();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tl_titles);
        // Tab index 1 is Home, which holds its own inner pager with the Recent and Favorite pages.
        tabs.getTabAt(1).view.performClick();
        settle();
        // vp_content is the outer pager; its current page is Home, whose view_pager shows Recent
        // first.
        View home = page(main.findViewById(R.id.vp_content));
        List<String> recent = texts(page(home.findViewById(R.id.view_pager)));
        assertTrue(recent.toString(), recent.contains("seen.pdf") && !recent.contains("liked.pdf"));
        // Favorite must be empty of liked.pdf before any star.
        tap(home.findViewById(R.id.tl_tabs), "Favorite");
        assertFalse(texts(page(home.findViewById(R.id.view_pager))).contains("liked.pdf"));
        tabs.getTabAt(0).view.performClick();
        settle();
        row(filesPage(main), "liked.pdf").findViewById(R.id.iv_menu).performClick();
        settle();
        // iv_star toggles the favourite mark; the same button later removes it.
        sheet(main, "OperateBottomSheet").findViewById(R.id.iv_star).performClick();
        settle();
        tabs.getTabAt(1).view.performClick();
        settle();
        // Home's pager is still on Favorite, so its current page is read again.
        View favourites = page(home.findViewById(R.id.view_pager));
        List<String> liked = texts(favourites);
        assertTrue(liked.toString(), liked.contains("liked.pdf") && !liked.contains("seen.pdf"));
        row(favourites, "liked.pdf").findViewById(R.id.iv_menu).performClick();
        settle();
        // The Favorite page's own menu opens the same OperateBottomSheet on the main screen.
        sheet(main, "OperateBottomSheet").findViewById(R.id.iv_star).performClick();
        settle();
        assertFalse(texts(page(home.findViewById(R.id.view_pager))).contains("liked.pdf"));
    }

    /**
     * The current page of any ViewPager2, read the same way as filesPage: null if it is not laid
     * out.
     */
    private static View page(View pager) {
        androidx.viewpager2.widget.ViewPager2 vp = (androidx.viewpager2.widget.ViewPager2) pager;
        return ((androidx.recyclerview.widget.RecyclerView) vp.getChildAt(0)).getLayoutManager()
                .findViewByPosition(vp.getCurrentItem());
    }
}
