/*
 * Checks file rules behind the main screen's Files tab: rename refusals, a sort choice that is
 * kept, distinct search history, and recycle-bin restore and emptying. Each test writes PDFs with
 * chosen page counts and modified times into shared storage, launches the app to the main screen,
 * then drives rows, menus and bottom sheets. After each click, settle runs a fixed second of real
 * sleeping and ten seconds of looper time. Results are read back as the on-screen texts and, where
 * files are touched, as file sizes on disk.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Rules the main screen's file jobs rest on: rename refusals, sort order kept, search history, recycle bin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MediaStoreHost.Scanner.class)
public class FilesRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();


    private static void settle() throws Exception {
        // A fixed 20 rounds, unlike a condition wait: 20 × 500 ms of looper time and 20 × 50 ms of
        // real sleep.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); Thread.sleep(50); }
    }

    /** Shared storage holds these PDFs (name, pages, time); the launcher runs to the main screen over the host's media store. */
    private Activity mainScreen(Object... pdfs) throws Exception {
        StartTest.grantStorage(app);
        // Arguments come in triples of name, page count and modified time; the time must be a long
        // literal such as 1_600_000_000_000L, since an Integer fails the cast, and a count not
        // divisible by three runs past the array.
        for (int i = 0; i < pdfs.length; i += 3) pdf((String) pdfs[i], (int) pdfs[i + 1], (long) pdfs[i + 2]);
        Activity main = StartTest.follow(app, StartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        settle();
        return main;
    }

    private static File pdf(String name, int pages, long modified) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (PDDocument d = new PDDocument()) {
            // Default-size pages; more pages make a larger file, which the size sort relies on.
            for (int i = 0; i < pages; i++) d.addPage(new PDPage());
            d.save(f);
        }
        // Set after saving, because writing the file stamps it with the current time.
        f.setLastModified(modified);
        return f;
    }

    private static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        StartTest.collectTexts(v, t);
        return t;
    }

    /** The document names the Files tab's current page shows, top to bottom. */
    private static List<String> shownPdfs(Activity main) {
        ViewPager2 vp = main.findViewById(R.id.view_pager);
        // A ViewPager2's first child is its inner RecyclerView; the layout manager yields the page
        // view at the current position, whose texts are collected in view order.
        List<String> names = new ArrayList<>(texts(((RecyclerView) vp.getChildAt(0)).getLayoutManager().findViewByPosition(vp.getCurrentItem())));
        // Keeps only names ending in .pdf, dropping dates, sizes and other row texts.
        names.removeIf(s -> !s.endsWith(".pdf"));
        return names;
    }

    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), p);
            if (r != null) return r;
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        View v = find(list, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void click(View v) throws Exception {
        v.performClick();
        settle();
    }

    private static Dialog sheet(Activity a, String tag) {
        // Returns the dialog of the dialog fragment under the tag; the sheet must already be
        // showing.
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void fileMenu(Activity main, String name, int item) throws Exception {
        click(row(main.findViewById(R.id.view_pager), name).findViewById(R.id.iv_menu));
        click(sheet(main, "OperateBottomSheet").findViewById(item));
    }

    /** Rename refuses an empty name and a name taken in the folder, says why on the field, and touches no file. */
    @Test
    public void renameRefusesEmptyAndTakenNames() throws Exception {
        Activity main = mainScreen("report.pdf", 2, 1_600_000_000_000L, "taken.pdf", 1, 1_600_000_000_000L);
        File report = new File(Environment.getExternalStorageDirectory(), "report.pdf"), taken = new File(report.getParent(), "taken.pdf");
        long takenSize = taken.length();
        fileMenu(main, "report.pdf", R.id.ll_rename);
        Dialog rename = sheet(main, "NameFileBottomSheet");
        EditText name = rename.findViewById(R.id.xtv_rename);
        name.setText("");
        click(rename.findViewById(R.id.btn_ok));
        // An empty name is refused with an error on the field and the sheet stays open.
        assertEquals("Invalid file name", String.valueOf(name.getError()));
        assertTrue(rename.isShowing() && report.exists());
        name.setText("taken");
        click(rename.findViewById(R.id.btn_ok));
        // "taken" clashes with the existing taken.pdf; the refusal shows both on the field and in
        // a toast.
        assertEquals("File already exist", String.valueOf(name.getError()));
        assertEquals("File already exist", ShadowToast.getTextOfLatestToast());
        // The file to rename still exists and the other file's size is unchanged, so nothing was
        // written.
        assertTrue(rename.isShowing() && report.exists() && taken.length() == takenSize);
        assertTrue(shownPdfs(main).containsAll(List.of("report.pdf", "taken.pdf")));
    }

    /** The sort sheet orders the Files list by name or by size as chosen; the choice is kept (sheet, next reload). */
    @Test
    public void sortChoiceOrdersFilesAndIsKept() throws Exception {
        Activity main = mainScreen("a.pdf", 3, 1_500_000_000_000L, "b.pdf", 9, 1_600_000_000_000L,
                "c.pdf", 1, 1_700_000_000_000L, "d.pdf", 5, 1_400_000_000_000L);
        // The default order is newest modified first: c 1.7e12, b 1.6e12, a 1.5e12, d 1.4e12.
        assertEquals(List.of("c.pdf", "b.pdf", "a.pdf", "d.pdf"), shownPdfs(main));
        click(main.findViewById(R.id.sort_btn));
        click(sheet(main, "SortTypeDialog").findViewById(R.id.v_sort_name_asc_row));
        click(sheet(main, "SortTypeDialog").findViewById(R.id.btn_confirm));
        assertEquals(List.of("a.pdf", "b.pdf", "c.pdf", "d.pdf"), shownPdfs(main));
        click(main.findViewById(R.id.sort_btn));
        Dialog sort = sheet(main, "SortTypeDialog");
        // The reopened sheet marks the name-ascending choice as selected.
        assertEquals(View.VISIBLE, sort.findViewById(R.id.iv_name_asc_selected).getVisibility());
        click(sort.findViewById(R.id.v_sort_size_des_row));
        click(sort.findViewById(R.id.btn_confirm));
        // Size descending follows page count: b 9, d 5, a 3, c 1.
        assertEquals(List.of("b.pdf", "d.pdf", "a.pdf", "c.pdf"), shownPdfs(main));
        fileMenu(main, "c.pdf", R.id.ll_delete);
        // After the delete the list reloads and keeps the size order without c.
        assertEquals(List.of("b.pdf", "d.pdf", "a.pdf"), shownPdfs(main));
    }

    /** Search history keeps each query once, newest first; a removed entry leaves it; a picked one searches. */
    @Test
    public void searchHistoryIsDistinctNewestFirstAndEditable() throws Exception {
        Activity main = mainScreen("report.pdf", 1, 1_600_000_000_000L, "invoice.pdf", 1, 1_600_000_000_000L);
        click(main.findViewById(R.id.search_btn));
        Activity search = StartTest.start(Shadows.shadowOf(app).getNextStartedActivity());
        settle();
        EditText input = (EditText) find(search.findViewById(R.id.persistentSearchView), v -> v instanceof EditText);
        for (String q : new String[]{"repo", "inv", "repo", ""}) {
            input.setText(q);
            // An empty query is not submitted, so it never enters the history.
            if (!q.isEmpty()) input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            settle();
        }
        input.requestFocus();
        settle();
        View history = find(search.findViewById(R.id.persistentSearchView), v -> v instanceof RecyclerView);
        // "repo" was searched twice but appears once, first, ahead of "inv".
        assertEquals(List.of("repo", "inv"), texts(history));
        click(row(history, "inv").findViewById(R.id.removeBtnIv));
        assertEquals(List.of("repo"), texts(history));
        click(row(history, "repo"));
        List<String> found = texts(search.findViewById(R.id.rv_file_list));
        // Picking a history entry runs its search: "repo" matches report.pdf only.
        assertTrue(found.toString(), found.contains("report.pdf") && !found.contains("invoice.pdf"));
    }

    /** A restore onto a name taken again keeps both files ("keep(1).pdf"); select all and delete empties the bin. */
    @Test
    public void recycleBinRestoreKeepsBothOnClashAndEmpties() throws Exception {
        Activity main = mainScreen("keep.pdf", 4, 1_600_000_000_000L, "other.pdf", 1, 1_600_000_000_000L);
        File keep = new File(Environment.getExternalStorageDirectory(), "keep.pdf");
        long oldSize = keep.length();
        fileMenu(main, "keep.pdf", R.id.ll_delete);
        fileMenu(main, "other.pdf", R.id.ll_delete);
        // A new one-page keep.pdf takes the deleted four-page file's name, so restoring must
        // clash.
        long newSize = pdf("keep.pdf", 1, 1_700_000_000_000L).length();
        Activity bin = StartTest.start(new Intent(app, docreader.lib.main.ui.activity.RecycleBinActivity.class));
        settle();
        View list = bin.findViewById(R.id.rv_recycled_file);
        click(row(list, "keep.pdf").findViewById(R.id.ll_root));
        click(sheet(bin, "RecycleBinMenuBottomSheet").findViewById(R.id.ll_restore));
        // The new file keeps the name and the restored old file becomes keep(1).pdf, told apart by
        // their sizes.
        assertEquals(newSize, keep.length());
        assertEquals(oldSize, new File(keep.getParent(), "keep(1).pdf").length());
        click(bin.findViewById(R.id.iv_title_select));
        click(bin.findViewById(R.id.tv_select_all));
        click(bin.findViewById(R.id.ll_delete));
        assertEquals(View.VISIBLE, bin.findViewById(R.id.v_empty_view).getVisibility());
        // After the bin is emptied, no regular file remains anywhere under the app's external
        // files directory.
        try (java.util.stream.Stream<java.nio.file.Path> left = Files.walk(app.getExternalFilesDir(null).toPath())) {
            assertEquals(0, left.filter(Files::isRegularFile).count());
        }
    }
}
