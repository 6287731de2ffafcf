package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import app.document.DocumentRepository;

/**
 * The start: the manifest's launcher runs from the Application through LandingActivity to the main screen (closing
 * the once-sale screen of the first run as a user would). With -Dstart.file=PATH the launcher gets that file as a
 * VIEW intent from another app. Prints the texts on screen and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherReachesMainScreenWithItsThreeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String file = System.getProperty("start.file");
        if (file != null) {
            File f = new File(file).getAbsoluteFile();
            String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
            launch = new Intent(Intent.ACTION_VIEW).setClassName(app, launch.getComponent().getClassName())
                    .setDataAndType(Uri.fromFile(f), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        }
        Activity top = follow(app, start(launch));
        List<String> texts = new ArrayList<>();
        collectTexts(top.getWindow().getDecorView(), texts);
        System.out.println("screen: " + top.getClass().getName());
        texts.forEach(t -> System.out.println("  " + t));
        saveScreenshot(top);
        if (file == null) {
            assertEquals("docreader.lib.main.ui.activity.MainActivity", top.getClass().getName());
            assertTrue(texts.toString(), texts.containsAll(List.of("Files", "Home", "Tools")));
        }
    }

    /**
     * The host as a phone has it: shared storage is mounted and indexed by the media store (MediaStoreHost), and the
     * user has given the app all-files access.
     */
    static void grantStorage(Application app) {
        // The JVM keeps the last test's document list, bound to that test's Application and media store.
        DocumentRepository.instance = null;
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        // Frames come as the clock moves, as on a screen; the once-sale screen's animation loops for ever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(
                android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** Starts each activity that the current one starts, closing the once-sale screen as a user would. */
    static Activity follow(Application app, Activity top) throws Exception {
        for (int quiet = 0; quiet < 10; ) {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            Activity started = start(next);
            if (started.getClass().getSimpleName().equals("OnceSaleActivity")) {
                started.findViewById(R.id.iv_close).performClick();
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                shadowOf(top).receiveResult(next, Activity.RESULT_CANCELED, null);
                continue;
            }
            top = started;
        }
        // Android destroys the screens that finished on the way (the launcher, the offer).
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        return top;
    }

    /** The screens started in this test; HostApplication drops them when the next test starts. */
    static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new ArrayList<>();

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controllers.add(Robolectric.buildActivity(c, intent).setup());
        return controllers.get(controllers.size() - 1).get();
    }

    static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void saveScreenshot(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Two seconds of frames first: views that draw in the background (PDF pages) ask for their images when drawn.
        for (int i = 0; i < 20; i++) {
            root.draw(new Canvas(bmp));
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
