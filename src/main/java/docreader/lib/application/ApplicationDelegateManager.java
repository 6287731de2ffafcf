/*
 * Keeps the Context and AdConfig2 given to the constructor and owns a Callback that points back at
 * this manager.
 */
package docreader.lib.application;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepName;

import java.util.ArrayList;

import app.config.AdConfig2;
import app.common.ThLogger;

@KeepName
public class ApplicationDelegateManager {

    public static volatile ApplicationDelegateManager instance;
    public final AdConfig2 settings;
    public final Context context;
    public ArrayList delegates;

    public static ThLogger logger;

    /**
     * Built by a field initializer before the constructor body runs, so context and settings are
     * still null at that moment; later reads through the callback's reference see the assigned
     * values.
     */
    public final Callback callbacks = new Callback(this);

    /**
     * What the application puts in the shared holder, so the billing and licence code can reach
     * this manager.
     */
    public static final class Callback {
        public final ApplicationDelegateManager manager;

        public Callback(ApplicationDelegateManager manager) {
            this.manager = manager;
        }
    }

    public ApplicationDelegateManager(Context context, AdConfig2 settings) {
        this.context = context;
        this.settings = settings;
    }

}
