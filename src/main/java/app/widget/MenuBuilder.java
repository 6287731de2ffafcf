package app.widget;

import android.content.Context;

/**
 * Holds the application context for the toolbar settings screen, which starts the notification
 * toolbar service from it. Its log tag is registered by PqcUtil.registerClassNames.
 */
public final class MenuBuilder {
    private static volatile MenuBuilder instance;
    public final Context context;

    private MenuBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MenuBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (MenuBuilder.class) {
                if (instance == null) {
                    instance = new MenuBuilder(context);
                }
            }
        }
        return instance;
    }
}
