package pdf.reader.editor.office;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import docreader.lib.main.ui.activity.AboutActivity;

/** Job 31: the developer screens behind the about page's door. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeveloperJobTest {

    /**
     * Collects from the decor view, the root of the whole window, not from the content view alone.
     */
    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        StartTest.collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /** Taps the developer screen's row with this id; the screen it starts opens and shows these texts. */
    private static Activity open(Activity dev, int rowId, String... shown) throws Exception {
        dev.findViewById(rowId).performClick();
        // The click only records the intent and Robolectric does not launch it, so the intent is
        // taken here and started by hand.
        Intent next = shadowOf(dev).getNextStartedActivity();
        Activity screen = StartTest.start(next);
        // One second of virtual time lets posted work fill the screen before its texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> t = texts(screen);
        for (String s : shown) {
            // The message carries the whole text list, so a failure shows what the screen held
            // instead.
            assertTrue(s + " in " + t, t.contains(s));
        }
        return screen;
    }

    /** A developer's debug build: a long press on the about page's copyright opens the developer screen; its rows open
     *  misc info, licence, permissions, push and ads debug, and "Send Notifications" posts a notification. */
    @Test
    public void aboutDoorOpensDeveloperScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        // Marks the app as a debug build before the about screen starts, so the long press has the
        // build it acts on in this test.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Activity about = StartTest.start(new Intent(app, AboutActivity.class));
        about.findViewById(R.id.tv_copy_right).performLongClick();
        // The about screen finishes itself as it starts the developer screen.
        assertTrue(about.isFinishing());
        Activity dev = StartTest.start(shadowOf(about).getNextStartedActivity());
        List<String> t = texts(dev);
        assertTrue(t.toString(), t.containsAll(List.of("Developer", "Misc Infos", "License", "Permissions",
                "Push Notifications", "Ads", "Send Notifications")));

        // Rows are found by plain numeric view ids, not resource ids; each call asserts that the
        // started screen shows the listed texts.
        open(dev, 3, "Misc Info", "Build Type", "Debug", "Android Id");
        open(dev, 310, "Clear Cached license", "Show Christmas Sale");
        open(dev, 106, "Permissions", "Floating Window", "Usage Access");
        open(dev, 107, "Push", "Subscribe to Topic Test");
        open(dev, 108, "Ads Debug", "Open Ads Debug Tool");

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        dev.findViewById(209).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The notification is looked up by the fixed id the row's click posts it under; a null
        // result means nothing was posted.
        assertNotNull("test notification", shadowOf(nm).getNotification(240621));
    }
}
