/*
 * Robolectric tests that drive the app's real screens and check the outcome through views,
 * fragments and toasts. Each test grants storage and seeds state through the app's own stores or
 * the shadow package manager. It then starts screens through StartTest and pumps the main looper
 * until the expected fragment or list content appears. Shared helpers find views by class and
 * text, read a ViewPager2's current page, and write one-page PDFs with PDFBox.
 */
package pdf.reader.editor.office;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.os.Environment;
import android.view.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import app.ads.AppInfoHelper;
import prefs.AppPreferences;
import com.welvelix.common.ui.thinklist.TextItem;
import docreader.lib.main.ui.activity.SettingsActivity;

/** Rules under the jobs of part 30-35: the rate sheet's limits, clearing history, the default reader sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRulesTest {

    /**
     * Polls up to 400 times, each round running 500 ms of main-looper work and then sleeping 50 ms
     * so background threads can post their results. The final assert fails with "timed out" if the
     * condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        StartTest.collectTexts(v, out);
        return out;
    }

    /**
     * Starts the package's launcher activity and casts what StartTest.follow returns to a
     * FragmentActivity, which the callers use as the main screen.
     */
    private static FragmentActivity mainScreen(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (FragmentActivity) StartTest.follow(app, StartTest.start(launch));
    }

    /** The screen comes back to the front (as when the screen over it closes): it asks for the rate sheet. */
    private static Fragment resumeAndFindRateSheet(FragmentActivity main) {
        // Pausing and then resuming through Instrumentation runs the same callbacks a real return
        // to the front would. The one-second idle lets posted work, such as the sheet's fragment
        // transaction, finish before the fragment is looked up by tag.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main.getSupportFragmentManager().findFragmentByTag("RateBottomSheet");
    }

    /** The rate sheet, once shown today after three operations, shows at most once a day, and again only after three
     *  more finished operations, none of them followed by an interstitial. */
    @Test
    public void rateSheetOnceADayAndOnlyAfterThreeMoreOperationsWithoutInterstitial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        ShadowSystemClock.advanceBy(Duration.ofDays(1)); // the host clock starts on the day "never shown" means
        for (int i = 0; i < 3; i++) {
            AppInfoHelper.incrementSuccessCount(app);
        }
        AppPreferences.store.putLong(app, "operation_count_when_show_rate_dialog", 3L); // as the sheet's showing writes
        AppPreferences.store.putLong(app, "last_show_rate_time", System.currentTimeMillis());
        FragmentActivity main = mainScreen(app);
        assertNull(resumeAndFindRateSheet(main)); // shown today already
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertNull(resumeAndFindRateSheet(main)); // a new day, but no operation since
        for (int i = 0; i < 3; i++) {
            AppInfoHelper.incrementSuccessCount(app);
        }
        AppInfoHelper.saveInterstitialCount(app); // an interstitial closed after the third
        assertNull(resumeAndFindRateSheet(main));
        // With this operation the latest one is no longer followed by an interstitial, and the
        // test expects the sheet to appear. The three operations counted before the interstitial
        // therefore still count toward the three the rule needs.
        AppInfoHelper.incrementSuccessCount(app);
        assertNotNull(resumeAndFindRateSheet(main));
    }

    /** Settings' "clear recent history": a toast says so, and the Home tab's Recent list is left empty. */
    @Test
    public void clearRecentHistoryEmptiesTheRecentList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        File seen = pdf(app, "seen.pdf");
        store.RecentStore.getInstance(app).addToRecent(seen.getAbsolutePath()); // as the viewer does on opening it
        FragmentActivity main = mainScreen(app);
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(1).view.performClick();
        // Tab index 1 is clicked, and one second of idling lets the tab switch settle before the
        // pager is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // page() returns the view of the outer pager's current item. Inside that view, a second
        // pager holds the list whose texts are read.
        View home = page(main.findViewById(R.id.vp_content));
        // The test first waits until the file's name is shown, so the empty state checked later
        // proves the clearing worked and not that the list never loaded.
        waitFor(() -> texts(page(home.findViewById(R.id.view_pager))).contains("seen.pdf"));

        Activity settings = StartTest.start(new Intent(app, SettingsActivity.class));
        find(settings.getWindow().getDecorView(), TextItem.class, app.getString(R.string.clear_recent_history))
                .performClick();
        assertEquals(app.getString(R.string.clear_recent_history_toast), ShadowToast.getTextOfLatestToast());
        settings.finish();
        waitFor(() -> texts(page(home.findViewById(R.id.view_pager))).equals(
                List.of(app.getString(R.string.no_recent_files), app.getString(R.string.lp_start))));
    }

    /** Settings' "default reader" while another app opens PDFs: the sheet that offers the reset names that app, and
     *  still does when the screen is made again, as on turning the device. */
    @Test
    public void defaultReaderSheetNamesTheOtherReaderAfterTheScreenIsMadeAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "com.example.otherreader";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other Reader";
        shadowOf(app.getPackageManager()).installPackage(other);
        // Registers a resolve entry that points at the other package's activity for the exact view
        // intent built below, so a query for that intent's handler answers with the other app.
        android.content.pm.ResolveInfo viewer = new android.content.pm.ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = other.packageName;
        viewer.activityInfo.name = other.packageName + ".Viewer";
        viewer.activityInfo.applicationInfo = other.applicationInfo;
        // The intent is a content Uri from the app's FileProvider authority, typed
        // application/pdf; a different Uri or type would not be the intent registered here.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(androidx.core.content.FileProvider.getUriForFile(app,
                app.getPackageName() + ".provider", new File(app.getDataDir(), "WelcomeToUse20240515.pdf")),
                "application/pdf");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);

        Activity settings = StartTest.start(new Intent(app, SettingsActivity.class));
        find(settings.getWindow().getDecorView(), TextItem.class, app.getString(R.string.default_reader)).performClick();
        ShadowLooper.idleMainLooper();
        android.os.Bundle saved = new android.os.Bundle();
        // The last controller StartTest recorded is taken to be the settings screen's. Saving its
        // state, then pausing, stopping and destroying it, goes through the same steps as a
        // configuration change.
        StartTest.controllers.get(StartTest.controllers.size() - 1).saveInstanceState(saved).pause().stop().destroy();
        // A new SettingsActivity is built from the same intent and set up with the saved bundle,
        // so its fragment manager can restore the sheet under its tag.
        FragmentActivity again = Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup(saved).get();
        ShadowLooper.idleMainLooper();
        Fragment sheet = again.getSupportFragmentManager().findFragmentByTag("ResetDefaultReaderBottomSheet");
        assertTrue(texts(sheet.requireView()).contains("Other Reader"));
    }

    /**
     * PDFBox's resource loader must be initialised before any document is built. The file is
     * written directly under the external storage root, with its parent directory created if
     * missing, and holds one blank page.
     */
    private static File pdf(Application app, String name) throws Exception {
        PDFBoxResourceLoader.init(app);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(f);
        }
        return f;
    }

    /**
     * Depth-first search that checks a view before its children. It returns the first view of the
     * type whose collected texts include the text, or null if no view matches.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && texts(v).contains(text)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView, which is its first child. The layout
     * manager returns the view at the current item's position, or null if that page is not laid
     * out.
     */
    private static View page(View pager) {
        androidx.viewpager2.widget.ViewPager2 vp = (androidx.viewpager2.widget.ViewPager2) pager;
        return ((androidx.recyclerview.widget.RecyclerView) vp.getChildAt(0)).getLayoutManager()
                .findViewByPosition(vp.getCurrentItem());
    }
}
