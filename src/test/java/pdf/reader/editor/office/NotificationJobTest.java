package pdf.reader.editor.office;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.main.ui.activity.LandingActivity;
import docreader.lib.toolbar.service.ToolbarService;

/** Job 29: the new-document notification and the push actions (the media store and its scanner are the host stand-in MediaStoreHost). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MediaStoreHost.Scanner.class)
public class NotificationJobTest {

    /** The user opens the app and goes home; later a PDF is downloaded (and scanned into the media store): the app
     *  posts a "new document" notification with the file's name, and tapping it opens the PDF in the viewer. */
    @Test
    public void newPdfOnStorageIsNotifiedAndTapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        PDFBoxResourceLoader.init(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class, launch).setup();
        for (int i = 0; i < 40 && shadowOf(app).getNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the launcher hands on to the main screen
        }
        landing.pause().stop();
        Thread.sleep(1100); // the media store's times are in seconds: the PDF comes after the app's start

        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/invoice.pdf");
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < 2; i++) d.addPage(new PDPage());
            pdf.getParentFile().mkdirs();
            d.save(pdf);
        }
        MediaScannerConnection.scanFile(app, new String[]{pdf.getAbsolutePath()}, null, null);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Notification n = shadowOf(nm).getNotification(240621);
        assertEquals("invoice.pdf", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        n.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity(); // LandingActivity, to VIEW the file
        Activity viewer = StartTest.follow(app, StartTest.start(tapped));
        assertEquals("docreader.lib.reader.activity.PDFViewerActivity", viewer.getClass().getName());
        android.widget.TextView pageNo = viewer.findViewById(R.id.tv_page_no);
        for (int i = 0; i < 40 && pageNo.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("1 / 2", pageNo.getText().toString());
    }

    /** Push messages delivered to the manifest's messaging service run their actions: keep-alive starts the toolbar
     *  again, christmas_sale opens the sale screen, reminder posts the reminder notification to the main screen. */
    @Test
    public void pushMessagesRunTheirActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.grantStorage(app);
        push(app, "keep-alive");
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedService() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        push(app, "christmas_sale");
        assertEquals(ChristmasSaleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        push(app, "reminder");
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(240621);
        assertEquals("main_ui", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("to_feature"));
    }

    private static void push(Application app, String action) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        Intent message = event.setClassName(app, service).putExtra("action", action).putExtra("google.priority", "normal");
        Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class), message).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
