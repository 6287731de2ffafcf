package pdf.reader.editor.office;

import docreader.lib.application.MainApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's Application for every test (robolectric.properties): the JVM keeps EventBus's default instance from
 * the test before, with its screens registered, so it is dropped first, as a new process starts without one; so are
 * the screens that the app's registry and the tests hold.
 */
public class HostApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
            app.ui.ActivityRegistry.getInstance().activities.clear();
            StartTest.controllers.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
