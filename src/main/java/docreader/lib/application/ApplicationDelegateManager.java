package docreader.lib.application;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepName;

import fm.Callback;

import java.util.ArrayList;

import app.config.AdConfig2;
import app.common.AppLogger;

/**
 * Holds the application context and ad settings; both are final and fixed at construction, while
 * instance is volatile so every thread sees the latest value.
 */
@KeepName
public class ApplicationDelegateManager {

    public static volatile ApplicationDelegateManager instance;
    public final AdConfig2 settings;
    public final Context context;
    public ArrayList delegates;

    public static AppLogger logger;

    public final Callback callbacks = new Callback() {
    };

    public ApplicationDelegateManager(Context context, AdConfig2 settings) {
        this.context = context;
        this.settings = settings;
    }

}
