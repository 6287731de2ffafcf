/*
 * Exercises PDF editing and signing plus several system-facing flows: the notification toolbar,
 * the all-files storage permission and the rate sheet. Each test grants storage, writes its own
 * PDF or settings state, starts the screen from a recorded intent and drives it with clicks and
 * synthetic touches. It then checks the saved file with PDFBox, or the next started intent,
 * dialog, fragment or notification. waitFor awaits background work by alternating looper idling
 * with real sleeps until a condition holds. backToFront replays a pause and resume so the main
 * screen goes through a return to the front.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import androidx.appcompat.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.app.AppOpsManager;
import android.os.Environment;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDAcroForm;
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.welvelix.common.ui.thinklist.ThinkToggleItem;

import androidx.fragment.app.Fragment;

import app.ads.AppInfoHelper;
import app.files.AllFilesTabFragment;
import app.ui.ActivityRegistry;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.view.PaintView;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.RequestStoragePermissionActivity;
import docreader.lib.toolbar.service.ToolbarService;
import docreader.lib.toolbar.ui.activity.ToolbarSettingActivity;

/** Jobs 24, 25, 28, 32, 35: editing and signing PDFs, the notification toolbar, the storage permission, the rate sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditAndSystemJobTest {

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 400 rounds, each idling the main looper 500 ms of virtual time and sleeping
        // 50 ms of real time so background threads can progress; that is at most about 20 seconds
        // of real waiting.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Re-checks after the loop, so a condition still false after the last round fails the test
        // instead of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; one event is built per call,
        // so a gesture is a sequence of calls with the same view.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the platform's pool once the view has handled it.
        e.recycle();
    }

    private static File blankPdf(Application app, String name) throws Exception {
        // pdfbox-android must be initialised with a context before PDFBox can load its resources,
        // so this runs before any document is built.
        PDFBoxResourceLoader.init(app);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(PDRectangle.A4));
            // A single empty A4 page is enough for the editor to open and for annotations to be
            // placed on page 0.
            doc.save(f);
        }
        return f;
    }

    /** The viewer's edit button: the edit screen on the file, its first page shown. */
    private static EditPDFActivity openEditor(File f) throws Exception {
        // A throwaway host activity gives EditPDFActivity.start a context whose started intent the
        // shadow can record.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditPDFActivity.start(host, f.getAbsolutePath());
        EditPDFActivity edit = (EditPDFActivity) StartTest.start(shadowOf(host).getNextStartedActivity());
        // The editor loads the file off the main thread; the test waits until its reader view
        // exists and reports a valid page before touching it.
        waitFor(() -> edit.readerView != null && edit.readerView.isPageValid());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return edit;
    }

    @Test
    public void signPdfDrawnSignatureIsPlacedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File f = blankPdf(app, "sign.pdf");
        EditPDFActivity edit = openEditor(f);
        edit.findViewById(R.id.cv_add_sign).performClick();
        Intent drawIntent = shadowOf(edit).getNextStartedActivity();
        // The signature pad runs as its own activity and is started by hand from the recorded
        // intent.
        Activity draw = StartTest.start(drawIntent);
        View pad = draw.findViewById(R.id.pv_main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Down, two moves and up trace one continuous stroke across the pad, so there is ink to
        // save as a signature.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 150, 120);
        touch(pad, MotionEvent.ACTION_MOVE, 250, 60);
        touch(pad, MotionEvent.ACTION_UP, 300, 100);
        draw.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The draw screen's result is delivered to the editor against the same intent it was
        // started with; the data is null, so only the result code is passed on.
        shadowOf(edit).receiveResult(drawIntent, shadowOf(draw).getResultCode(), null);
        // Either state counts, since the editor may first show the signature for placement or add
        // it directly.
        waitFor(() -> edit.readerView.isSignShown() || edit.readerView.isSignAdded());
        edit.saveButton.performClick();
        // The editor's modified flag becomes true once the save completes, and only then is the
        // file reread.
        waitFor(() -> edit.modified);
        try (PDDocument doc = PDDocument.load(f)) {
            assertEquals("Ink", doc.getPage(0).getAnnotations().get(0).getSubtype()); // the signature's strokes
            // Masking with 0xFFFFFF drops the alpha byte, since toRGB yields 24-bit RGB: opaque
            // black 0xFF000000 becomes 0x000000 and compares equal to an annotation colour of
            // black.
            assertEquals(((PaintView) pad).getColor() & 0xFFFFFF, doc.getPage(0).getAnnotations().get(0).getColor().toRGB());
        }
        edit.finish(); // the screen closes (its edit record is shared by every edit screen)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editPdfInkIsSavedIntoTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File f = blankPdf(app, "edit.pdf");
        EditPDFActivity edit = openEditor(f);
        edit.findViewById(R.id.rl_pen).performClick();
        View page = edit.readerView.getDisplayedView();
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(shown));
        // 0xFFFFFFFF is fully opaque white, the colour of an empty page rendered into the bitmap.
        assertEquals(0xFFFFFFFF, shown.getPixel(page.getWidth() / 2, page.getHeight() / 2)); // the blank page is white paper
        // Page left and top are relative to the reader view, so adding them turns a point a
        // quarter into the page into reader-view coordinates for the touches.
        float x = page.getLeft() + page.getWidth() / 4f, y = page.getTop() + page.getHeight() / 4f;
        touch(edit.readerView, MotionEvent.ACTION_DOWN, x, y);
        touch(edit.readerView, MotionEvent.ACTION_MOVE, x + 60, y + 40);
        touch(edit.readerView, MotionEvent.ACTION_UP, x + 120, y + 80);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The save button is only asserted visible after a stroke has been drawn in pen mode.
        assertEquals(View.VISIBLE, edit.saveButton.getVisibility());
        edit.saveButton.performClick();
        waitFor(() -> edit.modified);
        try (PDDocument doc = PDDocument.load(f)) {
            assertEquals("Ink", doc.getPage(0).getAnnotations().get(0).getSubtype());
        }
        edit.finish();
    }

    @Test
    public void editPdfTextFieldTakesTheTypedValueIntoTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File f = blankPdf(app, "form.pdf");
        try (PDDocument doc = PDDocument.load(f)) {
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDResources fonts = new PDResources();
            // The font is registered under the same name that the default appearance string below
            // refers to, so PDFBox can build the field's appearance when its value is set.
            fonts.put(COSName.getPDFName("Helv"), PDType1Font.HELVETICA);
            form.setDefaultResources(fonts);
            // Selects Helv at 12 points with a black gray fill.
            form.setDefaultAppearance("/Helv 12 Tf 0 g");
            PDTextField field = new PDTextField(form);
            field.setPartialName("name");
            form.getFields().add(field);
            // The rectangle runs 100 to 400 across and 600 to 640 up from the bottom; A4 is about
            // 842 points high, so 842 − 640 ≈ 202 and 842 − 600 ≈ 242 measured from the top.
            field.getWidgets().get(0).setRectangle(new PDRectangle(100, 600, 300, 40)); // 202 to 242 from the top of A4
            field.getWidgets().get(0).setPage(doc.getPage(0));
            // The widget must also be in the page's annotation list or the page does not show the
            // field.
            doc.getPage(0).getAnnotations().add(field.getWidgets().get(0));
            // The value is set before saving so the file already holds "Ann", which the edit sheet
            // must show.
            field.setValue("Ann");
            doc.save(f);
        }
        EditPDFActivity edit = openEditor(f);
        View page = edit.readerView.getDisplayedView();
        // Pixels per PDF point, from the displayed page's width over A4's 595-point width.
        float scale = page.getWidth() / PDRectangle.A4.getWidth();
        // x = 250 is the middle of 100 to 400 and y = 222 is the middle of 202 to 242 from the
        // top, both scaled to pixels, so the tap lands in the field's centre.
        touch(edit.readerView, MotionEvent.ACTION_DOWN, page.getLeft() + 250 * scale, page.getTop() + 222 * scale);
        touch(edit.readerView, MotionEvent.ACTION_UP, page.getLeft() + 250 * scale, page.getTop() + 222 * scale);
        // The sheet is shown asynchronously after the tap, so the test waits for its fragment tag
        // to appear.
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("InputBottomSheet") != null);
        View sheet = ((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("InputBottomSheet")).requireView();
        android.widget.EditText value = sheet.findViewById(R.id.xtv_rename);
        // The sheet is pre-filled with the field's stored value.
        assertEquals("Ann", value.getText().toString());
        value.setText("Bob");
        sheet.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        edit.saveButton.performClick();
        waitFor(() -> edit.modified);
        try (PDDocument doc = PDDocument.load(f)) {
            assertEquals("Bob", doc.getDocumentCatalog().getAcroForm().getField("name").getValueAsString());
        }
        edit.finish();
    }

    @Test
    public void toolbarSettingTurnsToolbarOffAndOnAndItsTilesOpenTools() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        Activity setting = StartTest.start(new Intent(app, ToolbarSettingActivity.class));
        ViewGroup list = setting.findViewById(R.id.tl_enable);
        ThinkToggleItem toggle = (ThinkToggleItem) findView(list, ThinkToggleItem.class);
        // The toolbar starts switched on, so the first click switches it off.
        assertTrue(toggle.isToggleButtonOn());
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(androidx.lifecycle.t_2.c(app));
        // The list item is looked up again rather than reused, so the check reads the toggle the
        // list now shows.
        assertFalse(((ThinkToggleItem) findView(list, ThinkToggleItem.class)).isToggleButtonOn());

        // Switching on again needs no dialog and records a start of ToolbarService.
        findView(list, ThinkToggleItem.class).performClick();
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ToolbarService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the service start, so the test creates the service and runs
        // onStartCommand itself, with flags 0 and start id 1.
        Robolectric.buildService(ToolbarService.class, service).create().startCommand(0, 1);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(240807);
        // Applying the expanded RemoteViews builds a real view tree, so a tile can be clicked and
        // its intent shows up as the app's next started activity.
        View tiles = n.bigContentView.apply(app, new FrameLayout(app));
        tiles.findViewById(R.id.keep_ll_word).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // The tile tells the app which feature to open through the to_feature extra.
        assertEquals("word", tap.getStringExtra("to_feature"));
        Activity top = StartTest.follow(app, StartTest.start(tap));
        backToFront(top); // the first run's once-sale screen has closed: the jump runs
        Object files = ((MainActivity) top).getTabManager().findFragment("Files");
        assertEquals(2, ((AllFilesTabFragment) files).viewPager.getCurrentItem()); // the Word tab
    }

    /** Started with no storage access: Continue, the all-files page with the guide over it; once access is on, the
     *  one waiting screen comes back and closes, and the main screen lists the documents. */
    @Test
    public void startWithoutStorageAccessAsksForAllFilesAccessAndListsDocumentsOnceGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        blankPdf(app, "given.pdf");
        // Denies the all-files access op for the app before launch, so startup lands on the
        // permission screen.
        setAllFilesAccess(app, AppOpsManager.MODE_ERRORED);
        Activity screen = StartTest.follow(app, StartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        assertEquals(RequestStoragePermissionActivity.class, screen.getClass());
        screen.findViewById(R.id.btn_continue).performClick();
        Intent autoClose = shadowOf(screen).getNextStartedActivity();
        // The auto-close activity is driven through its controller so its lifecycle can be moved
        // step by step; setup runs it to resumed, where it opens the settings page.
        ActivityController<?> waiting = Robolectric.buildActivity(PermissionRequestAutoCloseActivity.class, autoClose).setup();
        Intent settings = shadowOf(waiting.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The settings intent is aimed at this package through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        waiting.pause().stop(); // under the settings page
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Once stopped, the waiting screen starts the guide that sits over the settings page.
        Activity guide = StartTest.start(shadowOf(waiting.get()).getNextStartedActivity());
        assertTrue(texts(guide).contains(app.getString(R.string.dialog_msg_single_option_enable)));
        setAllFilesAccess(app, AppOpsManager.MODE_ALLOWED); // the user turns it on in settings
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(waiting.get()).getNextStartedActivity(); // to the one waiting screen, not a new one
        // Exactly these two flags make the return reach the existing waiting screen through
        // onNewIntent instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // Delivers the intent, then brings the screen back through restart and resume, as
        // returning from settings does.
        waiting.newIntent(back).restart().resume();
        assertTrue(waiting.get().isFinishing());
        // After closing, the waiting screen starts nothing more.
        assertTrue(shadowOf(waiting.get()).getNextStartedActivity() == null);
        // The permission screen receives a cancelled result, yet finishes, since access has now
        // been granted.
        shadowOf(screen).receiveResult(autoClose, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        // The main screen is taken from the app's activity registry, filtered to a MainActivity
        // belonging to this test's application.
        Activity main = (Activity) ((java.util.Set<?>) ActivityRegistry.getInstance().activities).stream()
                .filter(a -> a instanceof MainActivity && ((Activity) a).getApplication() == app).findFirst().get();
        // Handing the main screen the permission screen's result lets it reload, after which the
        // document list is awaited.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(main).contains("given.pdf"));
    }

    /** The rate sheet shows on the main screen after three done operations; a star tapped plays its animation, and
     *  a five-star submit opens the store page once and the sheet never comes back. */
    @Test
    public void rateSheetShowsOnTheMainScreenAfterThreeDoneOperations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        // Three successful operations are recorded before launch, the count at which the sheet is
        // expected.
        for (int i = 0; i < 3; i++) {
            AppInfoHelper.incrementSuccessCount(app); // three documents read or tools run
        }
        // The host clock starts at 1970-01-01, the very day that "never shown" (time 0) means: move on a day.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = StartTest.follow(app, StartTest.start(launch));
        assertEquals(MainActivity.class, top.getClass());
        backToFront(top); // the first run's once-sale screen has closed
        Fragment sheet = ((MainActivity) top).getSupportFragmentManager().findFragmentByTag("RateBottomSheet");
        assertTrue(sheet != null && sheet.isAdded());
        // The five-star button is on screen, so the sheet is really showing, not just attached.
        assertTrue(sheet.getView().findViewById(R.id.iv_star_5).isShown());
        sheet.getView().findViewById(R.id.iv_star_1).performClick();
        com.airbnb.lottie.LottieAnimationView star = sheet.getView().findViewById(R.id.lav_star_1);
        waitFor(() -> star.getComposition() != null && star.isShown()); // the animated star over the plain one
        sheet.getView().findViewById(R.id.iv_star_5).performClick();
        sheet.getView().findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction()); // the store page, once
        // A second poll finds nothing, so the store page was opened exactly once.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        // A day later and three more operations, the sheet still does not return after a five-star
        // rating.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1));
        for (int i = 0; i < 3; i++) {
            AppInfoHelper.incrementSuccessCount(app);
        }
        backToFront(top);
        assertTrue(((MainActivity) top).getSupportFragmentManager().findFragmentByTag("RateBottomSheet") == null);
    }

    /** The screen comes back to the front, as when the screen over it closes. */
    private static void backToFront(Activity a) {
        // Pause and resume are driven through Instrumentation on the live activity, so its own
        // onPause and onResume run; the idle lets work they post finish.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        StartTest.collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void setAllFilesAccess(Application app, int mode) {
        // Sets the mode for this process's uid and the app's package, the pair the platform checks
        // for the app's own access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Depth-first, pre-order search returning the first view of the type, the root included; null
     * if none matches.
     */
    private static View findView(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views, which
        // have no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findView(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
