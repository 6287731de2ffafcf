/*
 * Checks the refusal paths of the lock, unlock and merge tools: empty or wrong passwords, an input
 * already in the opposite state, an output name already taken, and a merge with an encrypted
 * input. It reuses PdfToolsJobTest's static fixtures and polling, and adds its own steps: enter
 * types a password and presses OK, name fills and confirms the name sheet, failure waits for a
 * result sheet and reads its title, and outputs lists every path under StoragePaths.rootDir. setUp
 * grants storage and loads PDFBox before each test builds its inputs.
 */
package pdf.reader.editor.office;

import static pdf.reader.editor.office.PdfToolsJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import app.config.StoragePaths;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.unlock.ui.activity.UnlockActivity;

/** The rules the PDF tools rest on: a password refused, a file in the wrong state, a name taken, a merge failing. */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsRulesTest {
    /**
     * Read when the test instance is created, inside the Robolectric environment of the test being
     * run.
     */
    private final android.app.Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartTest.grantStorage(ctx);
        PDFBoxResourceLoader.init(ctx);
    }

    /** Unlock: an empty or a wrong password shows the error hint (typing hides it), no name sheet, nothing written. */
    @Test
    public void unlockRefusesEmptyAndWrongPasswordAndWritesNothing() throws Exception {
        // The listing is taken before the input is made; the final comparison expects no path
        // under rootDir to be added or removed.
        List<String> before = outputs();
        DocumentModel vault = pdf("vault.pdf", 1, "pw12");
        UnlockActivity a = open(h -> UnlockActivity.startUnlock(h, vault));
        View hint = a.findViewById(R.id.error_hint);
        // Pressing OK with the field still empty already shows the hint.
        click(a, R.id.btn_ok);
        assertEquals(View.VISIBLE, hint.getVisibility());
        ((EditText) a.findViewById(R.id.xtv_input_password)).setText("nope");
        // Typing alone hides the hint again, before OK is pressed.
        assertEquals(View.GONE, hint.getVisibility());
        click(a, R.id.btn_ok);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A wrong password stops the flow before any name is asked for.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("nameNewDecryptedFile"));
        assertEquals(before, outputs());
    }

    /** Lock refuses a locked file and unlock a file with no password: each shows its failure sheet, writes nothing. */
    @Test
    public void lockAndUnlockRefuseFileInWrongStateWithFailureSheet() throws Exception {
        DocumentModel locked = pdf("shut.pdf", 1, "old");
        LockSetPasswordActivity lock = open(h -> LockSetPasswordActivity.launch(h, locked));
        // The password step passes for a locked input; the refusal comes only after a name is
        // confirmed.
        name(enter(lock, "new"), "nameNewEncryptedFile", "relocked");
        // The failure sheet tagged lock_fail shows the lock_fail string as its title.
        assertEquals(ctx.getString(R.string.lock_fail), failure(lock, "lock_fail"));
        assertFalse(new File(StoragePaths.lockedDir, "relocked.pdf").exists());
        DocumentModel plain = pdf("open.pdf", 1, null);
        UnlockActivity unlock = open(h -> UnlockActivity.startUnlock(h, plain));
        name(enter(unlock, "any"), "nameNewDecryptedFile", "reopened");
        assertEquals(ctx.getString(R.string.unlock_fail), failure(unlock, "unlock_fail"));
        assertFalse(new File(StoragePaths.unlockedDir, "reopened.pdf").exists());
    }

    /** Lock and unlock: a name taken in the output folder keeps the name sheet open with the error; the file stays. */
    @Test
    public void takenOutputNameKeepsNameSheetOpenAndFileUntouched() throws Exception {
        // Each case pairs an output folder with its name sheet tag. Lock takes a plain input and
        // unlock one protected with pw, so the password pw entered below fits both.
        String[][] cases = {{StoragePaths.lockedDir, "nameNewEncryptedFile"}, {StoragePaths.unlockedDir, "nameNewDecryptedFile"}};
        for (String[] c : cases) {
            boolean lock = c[0].equals(StoragePaths.lockedDir);
            File taken = new File(c[0], "taken.pdf");
            taken.getParentFile().mkdirs();
            // A non-PDF file holding the text kept occupies the name taken.pdf; its content is
            // read again at the end to show it was not overwritten.
            Files.writeString(taken.toPath(), "kept");
            DocumentModel doc = pdf("doc.pdf", 1, lock ? null : "pw");
            Activity a = open(h -> {
                if (lock) LockSetPasswordActivity.launch(h, doc); else UnlockActivity.startUnlock(h, doc);
            });
            DialogFragment sheet = name(enter(a, "pw"), c[1], "taken");
            String error = ctx.getString(R.string.file_already_exist);
            // After OK the sheet must still be added with its dialog showing; c[1] names the
            // failing case.
            assertTrue(c[1], sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing());
            // The error is set on the rename field itself, and the same text is also shown as a
            // toast.
            assertEquals(error, String.valueOf(((EditText) sheet.getView().findViewById(R.id.xtv_rename)).getError()));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertEquals("kept", Files.readString(taken.toPath()));
        }
    }

    /** Merge: one file alone can't be merged (Continue off until a second is ticked); a password-protected input
     *  makes the merge fail; the failure sheet shows and no merged file stays. */
    @Test
    public void mergeWithLockedInputShowsFailureAndLeavesNoFile() throws Exception {
        File kept = new File(ctx.getExternalFilesDir(null), "ViewedDocuments");
        // Two inputs in the listed folder, the second encrypted with pw; both are passed as the
        // preselection.
        ArrayList<DocumentModel> docs = new ArrayList<>(List.of(pdf(kept, "free.pdf", 1, null), pdf(kept, "guarded.pdf", 1, "pw")));
        app.document.DocumentRepository.getInstance(ctx).loadDocuments();
        Activity main = open(h -> MergeMainActivity.start(h, docs));
        TextView confirm = main.findViewById(R.id.btn_confirm);
        // With both preselected, Continue becomes enabled.
        waitFor(confirm::isEnabled);
        View row = ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_file_list)).getChildAt(0);
        // Clicking the first row unticks it, leaving one file: Continue shows 1 and is disabled.
        row.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Continue (1)", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        // A second click ticks it again, which enables Continue.
        row.performClick();
        waitFor(confirm::isEnabled);
        confirm.performClick();
        // The sort screen is taken from the started queue and merged without any reordering.
        Activity sort = StartTest.start(shadowOf(ctx).getNextStartedActivity());
        click(sort, R.id.merge_button);
        name(sort, "MergeSortDialog", "joined");
        assertEquals(ctx.getString(R.string.merge_fail), failure(sort, "merge_fail"));
        assertFalse(new File(StoragePaths.mergedDir, "joined.pdf").exists());
        // After the failure the merge button is enabled again.
        assertTrue(sort.findViewById(R.id.merge_button).isEnabled());
    }

    // ---- the steps the tools share: the password and OK, the name sheet, the failure sheet ----

    private static Activity enter(Activity a, String password) {
        ((EditText) a.findViewById(R.id.xtv_input_password)).setText(password);
        click(a, R.id.btn_ok);
        return a;
    }

    /**
     * Waits for no output: it idles one second and returns the sheet so the caller can check
     * whether it stayed open.
     */
    private static DialogFragment name(Activity a, String tag, String name) {
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) sheet.getView().findViewById(R.id.xtv_rename)).setText(name);
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return sheet;
    }

    /**
     * Waits, within waitFor's limit, for a sheet with the given tag, then returns the text of its
     * result title.
     */
    private static String failure(Activity a, String tag) throws Exception {
        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag(tag) != null);
        return ((TextView) fm.findFragmentByTag(tag).getView().findViewById(R.id.tv_result_title)).getText().toString();
    }

    /**
     * rootDir is created first so that walking it never meets a missing folder. Files.walk also
     * lists the root itself and is closed by the try. Sorted path strings make two listings
     * comparable with equals.
     */
    private static List<String> outputs() throws Exception {
        new File(StoragePaths.rootDir).mkdirs();
        try (var files = Files.walk(new File(StoragePaths.rootDir).toPath())) {
            return files.map(Object::toString).sorted().toList();
        }
    }

    /**
     * Same steps as PdfToolsJobTest's open, which is private there: a bare host fires the intent,
     * and the next started activity is started and returned.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Consumer<Activity> launcher) throws Exception {
        launcher.accept(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        T a = (T) StartTest.start(shadowOf(ctx).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }
}
