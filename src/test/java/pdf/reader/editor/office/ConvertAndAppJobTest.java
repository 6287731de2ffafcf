/*
 * Robolectric tests that run whole user flows through real activities. The flows cover converting
 * gallery pictures to an edited PDF, settings' screen-on toggle and language chooser with activity
 * recreation, the privacy toggle and analytics, the upgrade screen with nothing to buy, extracting
 * pages and embedded pictures from a PDF, and leaving the viewer. The fixtures are real files:
 * PNGs drawn half in a colour and half blue, and PDFs built with PDFBox. That lets outputs be
 * checked by page count, media box, content-stream operands and pixel colours. Each flow is
 * stepped by clicks, and waitFor pumps the main looper until the expected view, fragment, toast or
 * file appears.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import app.config.StoragePaths;
import app.core3.LicenseStatusReceiver;
import app.analytics.AnalyticsManager;
import app.document.DocumentRepository;
import app.tasks.AnalyticsListener2;
import docreader.lib.main.ui.activity.PrivacyActivity;
import app.device.LocaleHelper;
import app.ui.ActivityRegistry;
import app.settings.ui.LanguageSettingItemView;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.thinklist.TextItem;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.main.ui.activity.SettingsActivity;

/** Jobs 20, 21, 22, 26, 30, 33, 34: converting images and PDFs, and the app's settings, upgrade and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConvertAndAppJobTest {

    /**
     * Returns as soon as the condition holds, so an already true condition costs no looper time.
     * Otherwise each of up to 400 rounds runs 500 ms of main-looper work and then sleeps 50 ms for
     * background threads. After the last round the assert reports "timed out".
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A 60 x 80 picture, its left half of the colour, its right half blue. */
    static File png(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // Blue fills the whole bitmap first; clipping to x 0 to 29 then paints only the left half
        // in the given colour. After editing, which side or edge holds which colour shows whether
        // the picture was rotated or mirrored.
        b.eraseColor(Color.BLUE);
        android.graphics.Canvas canvas = new android.graphics.Canvas(b);
        canvas.clipRect(0, 0, 30, 80);
        canvas.drawColor(color);
        try (FileOutputStream os = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality value, so the colours are kept exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /**
     * Returns the page count, or -1 when the file is missing, partly written or not a PDF. waitFor
     * polls this while a conversion is still writing, so a load failure must not throw.
     */
    static int pages(File f) {
        try (PDDocument doc = PDDocument.load(f)) {
            return doc.getNumberOfPages();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view of
     * the class whose collected texts include the text. A null text matches on class alone, and
     * null is returned when no view matches.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || texts(v).contains(text))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        StartTest.collectTexts(v, out);
        return out;
    }

    /** Job 20: images to PDF. The gallery (the media store's index, a host stand-in) lists three small pictures, left
     *  half red, right half blue; all three are picked (no size warning). In "Edit pictures" the first is rotated, the
     *  second mirrored, the third deleted; page setup takes A4 landscape with a margin; the PDF is named. Unpaid, each
     *  page carries the app's name as watermark. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesToPdfWritesEditedPicturesWithPageSetup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        // Writes three identical 60 x 80 pictures under DCIM on external storage, where the
        // gallery is expected to find them.
        for (String name : new String[] {"a", "b", "c"}) {
            png(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png"), Color.RED);
        }
        FragmentActivity gallery = (FragmentActivity) StartTest.start(new Intent(app, AllImageActivity.class));
        RecyclerView grid = gallery.findViewById(R.id.rv_images);
        // The grid has no real window, so each poll measures it and lays it out at 720 x 1280 to
        // make rows exist as children. Three children means every picture is listed.
        waitFor(() -> { grid.measure(0, 0); grid.layout(0, 0, 720, 1280); return grid.getChildCount() == 3; });
        for (int i = 0; i < 3; i++) {
            // Picks each picture in turn, idling one second after each click so the selection and
            // the button's count can update.
            grid.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(null, gallery.getSupportFragmentManager().findFragmentByTag("WarningSizeLimitDialogFragment"));
        // The next button's label carries the count of selected pictures.
        assertEquals("Import (3)", ((android.widget.TextView) gallery.findViewById(R.id.btn_next)).getText().toString());
        // The picture opened full size zooms on a double tap and pans under a drag.
        grid.getChildAt(0).findViewById(R.id.rl_zoom).performClick();
        View root = gallery.getWindow().getDecorView();
        docreader.lib.convert.ui.view.ZoomImageView[] zoomed = new docreader.lib.convert.ui.view.ZoomImageView[1];
        // The decor view is measured with exact specs: 1 << 30 is View.MeasureSpec.EXACTLY, so 720
        // | 1 << 30 means exactly 720 px. The test polls until the zoom view has a width and a
        // drawable, so its image is loaded before any touch is sent.
        waitFor(() -> { root.measure(720 | 1 << 30, 1280 | 1 << 30); root.layout(0, 0, 720, 1280);
            zoomed[0] = find(root, docreader.lib.convert.ui.view.ZoomImageView.class, null);
            return zoomed[0] != null && zoomed[0].getWidth() > 0 && zoomed[0].getDrawable() != null; });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // the zoom is animated: frames move the clock
        float left = 0;
        // Event times are offsets from the current uptime, so gesture detection treats the events
        // as current.
        long t = android.os.SystemClock.uptimeMillis();
        // {down time, event time, action, x}: a double tap, then a drag of 120 px to the left.
        for (int[] e : new int[][] {{0, 0, 0, 360}, {0, 20, 1, 360}, {120, 120, 0, 360}, {120, 140, 1, 360},
                {2000, 2000, 0, 360}, {2000, 2050, 2, 300}, {2000, 2100, 2, 240}, {2000, 2150, 1, 240}}) {
            // Each row becomes MotionEvent.obtain(downTime, eventTime, action, x, y = 600,
            // metaState = 0), where actions 0, 1 and 2 are DOWN, UP and MOVE. Two down/up pairs
            // 120 ms apart make the double tap. The down at 2000 ms starts a new gesture, which
            // moves 60 px left twice before lifting.
            zoomed[0].dispatchTouchEvent(android.view.MotionEvent.obtain(t + e[0], t + e[1], e[2], e[3], 600, 0));
            // After the second tap's UP, at event time 140, one second of animation runs. The zoom
            // must then be 1.75, and the image's left edge is recorded.
            if (e[1] == 140) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertEquals(1.75f, zoomed[0].getCurrentZoom(), 0.01f);
                left = zoomed[0].displayRect.left;
            }
        }
        // The drag went from x 360 to x 240, which is 120 px to the left, so the displayed image's
        // left edge must move by the same 120 px, within one pixel.
        assertEquals(left - 120, zoomed[0].displayRect.left, 1f);
        // Frames are paused again so later idling does not run animations.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        gallery.findViewById(R.id.btn_next).performClick();
        docreader.lib.convert.ui.activity.PDFPreviewActivity preview = (docreader.lib.convert.ui.activity.PDFPreviewActivity)
                StartTest.start(shadowOf(app).getNextStartedActivity());
        waitFor(() -> preview.findViewById(R.id.btn_convert).isEnabled());

        preview.findViewById(R.id.ll_edit_picture).performClick();
        // Peeking leaves the for-result request recorded, so receiveResult can answer it later
        // with the same intent.
        Intent edit = shadowOf(preview).peekNextStartedActivityForResult().intent;
        FragmentActivity editor = (FragmentActivity) StartTest.start(edit);
        RecyclerView pages = editor.findViewById(R.id.rv_pages);
        // The test waits for four rows, one more than the three pictures, before it uses the first
        // three positions.
        waitFor(() -> { pages.measure(0, 0); pages.layout(0, 0, 720, 1280); return pages.getChildCount() == 4; });
        int[] tools = {R.id.v_rotate, R.id.v_mirror, R.id.v_delete};
        // Row i is selected and tool i applied: rotate to the first, mirror to the second, delete
        // to the third. The first two rows are clicked again after their tool. The delete row is
        // not, because delete opens a confirmation sheet that is answered below.
        for (int i = 0; i < 3; i++) {
            pages.findViewHolderForAdapterPosition(i).itemView.performClick();
            editor.findViewById(tools[i]).performClick();
            ShadowLooper.idleMainLooper();
            if (i < 2) {
                pages.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        ((androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("DeletePageConfirmSheet")).getView().findViewById(R.id.btn_ok).performClick();
        // Idling after the confirmation lets the deletion finish before the editor is closed.
        ShadowLooper.idleMainLooper();
        editor.finish();
        // Delivering RESULT_OK for the recorded request makes the preview take the edits; two
        // pages remain after one of the three pictures was deleted.
        shadowOf(preview).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> preview.pages.size() == 2);

        preview.findViewById(R.id.ll_edit_page).performClick();
        ShadowLooper.idleMainLooper();
        View setup = preview.getSupportFragmentManager().findFragmentByTag("EditPageSheet").getView();
        // Landscape is picked and then rl_open. The wait below checks the page model's orientation
        // value 4 and thumbWidth 6, as this setup is expected to produce.
        setup.findViewById(R.id.rl_landscape).performClick();
        setup.findViewById(R.id.rl_open).performClick();
        waitFor(() -> preview.pages.get(1).orientation == 4 && preview.pages.get(1).thumbWidth == 6);

        preview.findViewById(R.id.btn_convert).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                preview.getSupportFragmentManager().findFragmentByTag("ConvertBottomSheet");
        ((EditText) sheet.getDialog().findViewById(R.id.xtv_rename)).setText("holiday");
        sheet.getDialog().findViewById(R.id.btn_ok).performClick();
        // The expected output is convertImageDir followed by the typed name and ".pdf".
        File out = new File(StoragePaths.convertImageDir + "holiday.pdf");
        // pages() returns -1 while the file is absent or unreadable, so this waits for a complete
        // PDF.
        waitFor(() -> pages(out) > 0);
        try (PDDocument doc = PDDocument.load(out)) {
            // Three pictures, minus the one deleted, leave two pages.
            assertEquals(2, doc.getNumberOfPages());
            // The app's name is found through text extraction, because it is written on the page
            // as text.
            assertTrue(new PDFTextStripper().getText(doc).contains(app.getString(R.string.app_name)));
            List<Bitmap> images = new ArrayList<>();
            for (com.tom_roush.pdfbox.pdmodel.PDPage page : doc.getPages()) {
                // A4 landscape, the picture set in from the edges by the margin
                assertEquals(841f, page.getMediaBox().getWidth(), 1f);
                assertEquals(595f, page.getMediaBox().getHeight(), 1f);
                // The page's content stream is split into tokens. The operand just before the
                // first cm operator is the last number of its matrix, the vertical translation. A
                // value over 10 points means the picture is drawn in from the page edge.
                com.tom_roush.pdfbox.pdfparser.PDFStreamParser parser = new com.tom_roush.pdfbox.pdfparser.PDFStreamParser(page);
                parser.parse();
                List<Object> tokens = parser.getTokens();
                int cm = tokens.indexOf(com.tom_roush.pdfbox.contentstream.operator.Operator.getOperator("cm"));
                assertTrue(((com.tom_roush.pdfbox.cos.COSNumber) tokens.get(cm - 1)).floatValue() > 10f);
                // Every image XObject on each page is decoded in page order, so index 0 is the
                // first page's picture.
                for (com.tom_roush.pdfbox.cos.COSName name : page.getResources().getXObjectNames()) {
                    images.add(((com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject)
                            page.getResources().getXObject(name)).getImage());
                }
            }
            // The first turned a quarter (red now on top), the second mirrored (blue now on the left)
            assertEquals(List.of(80, 60, 60, 80), List.of(images.get(0).getWidth(), images.get(0).getHeight(),
                    images.get(1).getWidth(), images.get(1).getHeight()));
            // Turned a quarter, the 60 x 80 picture becomes 80 x 60. Pixel (40, 5), in the middle
            // near the top edge, must now be red.
            assertTrue(Color.red(images.get(0).getPixel(40, 5)) > 200);
            // Mirrored, the blue half moves to the left, so pixel (5, 40) near the left edge must
            // be blue.
            assertTrue(Color.blue(images.get(1).getPixel(5, 40)) > 200);
        }
    }

    /** Job 30: settings, reached from the launcher through the drawer. Turning "keep screen on" off is kept (the
     *  screen made again shows it off); a language picked in the chooser makes settings again once, in that language,
     *  and the main screen under it once when it is back; the choice is kept on the next start. */
    @Test
    public void settingsKeepScreenOnIsStoredAndLanguageChooserOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        Activity main = StartTest.follow(app, StartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // The title icon opens the drawer. The settings entry is then triggered through the
        // NavigationView's menu rather than by clicking its row.
        main.findViewById(R.id.iv_home_title_icon).performClick();
        ShadowLooper.idleMainLooper();
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.item_settings, 0);
        ShadowLooper.idleMainLooper();
        // Opening settings only records an intent in the shadow application; the test starts that
        // intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The main screen's controller is paused and stopped by hand, as when settings covers it,
        // and kept so the screen can be brought back later.
        org.robolectric.android.controller.ActivityController<? extends Activity> under =
                StartTest.controllers.stream().filter(c -> c.get() == main).findFirst().get().pause().stop();
        FragmentActivity settings = (FragmentActivity) StartTest.start(intent);
        ThinkToggleItem keep = find(settings.getWindow().getDecorView(), ThinkToggleItem.class, app.getString(R.string.keep_screen_on));
        // The toggle starts on, and one click turns it off.
        assertTrue(keep.isToggleButtonOn());
        keep.performClick();
        // Switching to German rebuilds settings. The rebuilt screen must still show the toggle
        // off, which shows the value was stored and not only held in the old view.
        settings = pickLanguage(settings, "Deutsch", "de");
        assertTrue(!find(settings.getWindow().getDecorView(), ThinkToggleItem.class,
                settings.getString(R.string.keep_screen_on)).isToggleButtonOn());
        // Switching to English and then to German again must rebuild settings exactly once per
        // switch, which pickLanguage checks each time.
        settings = pickLanguage(settings, "English", "en");
        pickLanguage(settings, "Deutsch", "de");
        under.restart().resume(); // back on the main screen: it is made again once, in German
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The live main screen is found in the activity registry by class. It must be a new
        // instance, and the old one must be destroyed.
        Activity back = (Activity) ActivityRegistry.getInstance().activities.stream()
                .filter(a -> a.getClass() == main.getClass()).findFirst().get();
        assertTrue(back != main && main.isDestroyed());
        assertEquals("de", back.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // After another second of looper time the new main screen must still be alive, so it was
        // not rebuilt a second time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!back.isDestroyed());
        LocaleHelper.overrideLocale = null; // the process ends; the next start restores the choice
        // The default locale and the app's configuration go back to US English, as a new process
        // would start.
        java.util.Locale.setDefault(java.util.Locale.US);
        android.content.res.Configuration fresh = app.getResources().getConfiguration();
        fresh.setLocale(java.util.Locale.US);
        app.getResources().updateConfiguration(fresh, null);
        // With no override and the configuration reset, settings comes up in English. After
        // app.onCreate() runs the app's start-up again, settings comes up in German, so the choice
        // was kept.
        assertEquals("en", StartTest.start(intent).getResources().getConfiguration().getLocales().get(0).getLanguage());
        app.onCreate();
        assertEquals("de", StartTest.start(intent).getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Frames are paused again, since pickLanguage unpaused them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** Picks a language in settings' chooser: settings is made again once, in it; returns the new settings. */
    private static FragmentActivity pickLanguage(FragmentActivity settings, String name, String code) {
        // Snapshot of the live activities before the choice, so the difference afterwards is
        // exactly the activities the choice created.
        List<Object> before = new ArrayList<>(ActivityRegistry.getInstance().activities);
        find(settings.getWindow().getDecorView(), TextItem.class, settings.getString(R.string.language)).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                settings.getSupportFragmentManager().findFragmentByTag("LanguageSettingBottomSheet");
        List<String> shown = texts(sheet.getDialog().getWindow().getDecorView());
        // The assertion message includes the shown texts, so a failure reports what the sheet
        // listed.
        assertTrue(shown.toString(), shown.contains("Deutsch") && shown.contains("Español"));
        org.robolectric.shadows.ShadowChoreographer.setPaused(false); // frames come when asked, so screens can be made again
        find(sheet.getDialog().getWindow().getDecorView(), LanguageSettingItemView.class, name).performClick();
        // One second of idling lets the recreation run through the frames it asks for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<Object> after = new ArrayList<>(ActivityRegistry.getInstance().activities);
        after.removeAll(before);
        // Exactly one new activity must appear, which means settings was rebuilt once.
        assertEquals(1, after.size());
        FragmentActivity recreated = (FragmentActivity) after.get(0);
        assertTrue(recreated instanceof SettingsActivity && settings.isDestroyed());
        assertEquals(code, recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(texts(recreated.getWindow().getDecorView()).contains(name));
        // Another second must not destroy the new screen, which rules out a second rebuild.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!recreated.isDestroyed());
        return recreated;
    }

    /** Job 30: the privacy screen's data toggle turned off: the app's analytics events are no longer tracked. */
    @Test
    public void privacyToggleOffStopsAnalyticsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        List<Object> tracked = new ArrayList<>();
        // A dynamic Proxy implements AnalyticsListener2. When sendEvent is called it adds the
        // first argument, the event name, to tracked. The conditional yields null either way, so
        // every call returns null.
        AnalyticsManager.getInstance().lifecycleListeners.add((AnalyticsListener2) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnalyticsListener2.class},
                (proxy, method, args) -> method.getName().equals("sendEvent") && tracked.add(args[0]) ? null : null));
        Activity privacy = StartTest.start(new Intent(app, PrivacyActivity.class));
        // This event is sent before the toggle and must be recorded.
        AnalyticsManager.getInstance().sendEvent("CLK_Privacy", null);
        find(privacy.getWindow().getDecorView(), ThinkToggleItem.class,
                app.getString(R.string.desc_allow_collect_user_data)).performClick();
        // The same event sent after the toggle must not reach the listener, so tracked keeps its
        // single entry.
        AnalyticsManager.getInstance().sendEvent("CLK_Privacy", null);
        assertEquals(List.of("CLK_Privacy"), tracked);
    }

    /** Job 33: the licence upgrade screen asks the billing stand-in for its plans: nothing is for sale, and the screen
     *  says the prices could not be loaded; "restore purchased" asks the store server, which refuses: still unpaid. */
    @Test
    public void upgradeScreenThroughBillingStandInStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        docreader.lib.main.ui.activity.AppLicenseUpgradeActivity.launch(app, "drawer");
        // The intent that launch recorded is taken from the shadow application and started by the
        // test.
        FragmentActivity upgrade = (FragmentActivity) StartTest.start(shadowOf(app).getNextStartedActivity());
        // Polls until the price-load failure dialog has been added under its tag, since the plan
        // query finishes asynchronously.
        waitFor(() -> upgrade.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment") != null);
        androidx.fragment.app.DialogFragment failed = (androidx.fragment.app.DialogFragment)
                upgrade.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment");
        assertTrue(texts(failed.getDialog().getWindow().getDecorView()).contains(app.getString(R.string.msg_price_load_error)));
        com.welvelix.common.ui.view.TitleBar bar = upgrade.findViewById(R.id.title_bar);
        // The title bar's first right-hand button is the one the test presses to ask the store to
        // restore purchases.
        bar.viewModeViews.rightButtonContainer.getChildAt(0).findViewById(R.id.ib_right_button).performClick();
        String refused = app.getString(R.string.toast_no_pro_purchased);
        // The refusal is seen as the latest toast; after it, the licence must still be off.
        waitFor(() -> refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!LicenseStatusReceiver.isLicensed());
    }

    /**
     * Writes a PDF with the given number of pages, each holding a blue filled rectangle of 400 x
     * 600 points at (50, 50) so rendered pages are not blank. With picture set, each page also
     * gets a green bitmap that is 20 px narrower per page: 60 px on the first page and 40 px on
     * the second.
     */
    static File pdf(File dir, String name, int pages, boolean picture) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage();
                doc.addPage(page);
                try (com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs =
                             new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(doc, page)) {
                    cs.setNonStrokingColor(0f, 0f, 1f);
                    cs.addRect(50, 50, 400, 600);
                    cs.fill();
                    if (picture) {
                        // A JPEG picture on the first page, a lossless (Flate) one on the second
                        Bitmap b = Bitmap.createBitmap(60 - 20 * i, 80, Bitmap.Config.ARGB_8888);
                        b.eraseColor(Color.GREEN);
                        // With no alpha, LosslessFactory adds no separate soft-mask image, so each
                        // page holds exactly one image object.
                        b.setHasAlpha(false);
                        cs.drawImage(i == 0 ? com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromImage(doc, b)
                                : com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(doc, b), 100, 100);
                    }
                }
            }
            doc.save(f);
        }
        return f;
    }

    /** PDF to images tool: picks the PDF listed, takes the given option, selects all pages, extracts as JPG. */
    static docreader.lib.extract.ui.activity.ExtractSuccessActivity extract(Application app, int option) throws Exception {
        // loadDocuments is called before the chooser opens, and the chooser is expected to show
        // exactly one row.
        DocumentRepository.getInstance(app).loadDocuments();
        Activity chooser = StartTest.start(new Intent(app, docreader.lib.extract.ui.activity.ExtractPDFActivity.class));
        RecyclerView list = chooser.findViewById(R.id.rv_file_list);
        // As with the other lists, measuring and laying out creates the rows; one child means the
        // single PDF is listed.
        waitFor(() -> { list.measure(0, 0); list.layout(0, 0, 720, 1280); return list.getChildCount() == 1; });
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Activity choice = StartTest.start(shadowOf(app).getNextStartedActivity());
        // option is the id of the choice row to click; the callers pass rl_page_to_image or
        // rl_extract_image.
        choice.findViewById(option).performClick();
        choice.findViewById(R.id.btn_ok).performClick();
        FragmentActivity pages = (FragmentActivity) StartTest.start(shadowOf(app).getNextStartedActivity());
        waitFor(() -> pages.findViewById(R.id.btn_extract).isEnabled());
        com.welvelix.common.ui.view.TitleBar bar = pages.findViewById(R.id.title_bar);
        bar.viewModeViews.rightButtonContainer.getChildAt(0).findViewById(R.id.rl_right_button_container).performClick();
        pages.findViewById(R.id.btn_extract).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment options = (androidx.fragment.app.DialogFragment)
                pages.getSupportFragmentManager().findFragmentByTag("ExtractOptionsDialog");
        find(options.getDialog().getWindow().getDecorView(), android.widget.Button.class,
                app.getString(R.string.extract)).performClick();
        Intent[] success = new Intent[1];
        // The assignment inside the condition keeps the first non-null started intent, which is
        // then started as the success screen.
        waitFor(() -> (success[0] = shadowOf(app).getNextStartedActivity()) != null);
        return (docreader.lib.extract.ui.activity.ExtractSuccessActivity) StartTest.start(success[0]);
    }

    /** Job 21: PDF to images. The tool lists the PDFs on storage; the user picks one, keeps "pages to images", and the
     *  success screen comes with one drawn image per page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfToImagesSavesEachPageAsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        android.graphics.Region.Op.values(); // loaded here once, before the render thread needs it
        // report.pdf goes into the ViewedDocuments folder under the app's external files
        // directory, with two pages and no pictures.
        pdf(new File(app.getExternalFilesDir(null), "ViewedDocuments"), "report.pdf", 2, false);
        docreader.lib.extract.ui.activity.ExtractSuccessActivity done = extract(app, R.id.rl_page_to_image);
        assertEquals(2, ((RecyclerView) done.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        Bitmap page = android.graphics.BitmapFactory.decodeFile(done.imagePaths.get(0).toString());
        // A default PDPage is US Letter, 612 x 792 points. Its centre (306, 396) lies inside the
        // blue rectangle, so a non-white centre pixel shows the page was actually drawn.
        assertTrue(page.getPixel(page.getWidth() / 2, page.getHeight() / 2) != Color.WHITE);
    }

    /** Job 22: extract the images embedded in a PDF: the same tool's other option gives both pictures the PDF holds,
     *  the JPEG and the lossless one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void extractEmbeddedImagesGivesEveryPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        pdf(new File(app.getExternalFilesDir(null), "ViewedDocuments"), "photo.pdf", 2, true);
        docreader.lib.extract.ui.activity.ExtractSuccessActivity done = extract(app, R.id.rl_extract_image);
        assertEquals(2, ((RecyclerView) done.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        java.util.Set<Integer> widths = new java.util.HashSet<>();
        // Each saved file is decoded and its width collected. The widths 60 and 40 belong to the
        // first and second pages' bitmaps, so the set proves both the JPEG picture and the
        // lossless one were written.
        for (Object path : done.imagePaths) {
            widths.add(android.graphics.BitmapFactory.decodeFile(path.toString()).getWidth());
        }
        assertEquals(java.util.Set.of(60, 40), widths);
    }

    /** Job 34: ads never fill. Leaving a loaded PDF asks the ad core for the close interstitial; it reports not shown,
     *  and the viewer closes all the same. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closeInterstitialNotShownAndViewerStillCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        android.graphics.Region.Op.values(); // loaded here once, before the viewer's render thread needs it
        // Three pages make the viewer's page indicator read "1 / 3" once the document is loaded.
        File f = pdf(new File(Environment.getExternalStorageDirectory(), "Download"), "notes.pdf", 3, false);
        Activity viewer = StartTest.start(new Intent(app, docreader.lib.reader.activity.PDFViewerActivity.class)
                .putExtra("path", f.getAbsolutePath()).putExtra("file_name", f.getName()).putExtra("from_app", true));
        // Waiting for the indicator makes sure the PDF is loaded before leaving it.
        waitFor(() -> texts(viewer.getWindow().getDecorView()).contains("1 / 3"));
        ((androidx.activity.ComponentActivity) viewer).getOnBackPressedDispatcher().onBackPressed();
        // The back press goes through the OnBackPressedDispatcher, and the viewer must reach
        // isFinishing even though no interstitial was shown.
        waitFor(viewer::isFinishing);
    }
}
