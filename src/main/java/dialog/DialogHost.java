package dialog;

import android.content.Context;

/**
 * Holds the application context for code that has only a short-lived context at hand (the main
 * screen starting the toolbar service). Its log tag is registered by PqcUtil.registerClassNames.
 */
public final class DialogHost {
    private static volatile DialogHost instance;
    public final Context context;

    private DialogHost(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DialogHost getInstance(Context context) {
        if (instance == null) {
            synchronized (DialogHost.class) {
                if (instance == null) {
                    instance = new DialogHost(context);
                }
            }
        }
        return instance;
    }
}
