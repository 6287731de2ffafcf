package dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.ui.ActivityRegistry;
import base.ActivityRecord;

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

    /**
     * Closes every dialog the app's open screens show (a high-priority push asks for it). Runs on
     * the main thread, since the push may arrive on another one.
     */
    public void dismissAll() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object record : new ArrayList<>(ActivityRegistry.getInstance().activities)) {
                ActivityRecord activity = (ActivityRecord) record;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
        });
    }
}
