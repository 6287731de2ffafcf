/*
 * Holds the application context and a shared logger for image extraction, and defines the callback
 * that receives either the saved file paths or an error message.
 */
package app.privilio;

import android.content.Context;

import java.util.ArrayList;

import app.common.AppLogger;

public final class ExtractorHost {
    public static volatile ExtractorHost instance;
    public static final AppLogger log = AppLogger.forClass(ExtractorHost.class);
    public final Context context;

    public ExtractorHost(Context context) {
        // Storing the application context keeps the host from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public interface ExtractCallback {
        void onImagesExtracted(ArrayList list);
        void onError(String message);
    }
}
