/*
 * Handles the AdMob SDK's initialization-complete event for the adapter. For type 0 it stops the
 * performance trace held in second and logs each mediation adapter's class name, description and
 * latency. It then sets initialized on the AdmobAdapter held in first, which InitCountdownTimer
 * polls. Any other type does nothing.
 */
package app.ads.admob;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;

import app.logging.EventLogger;

/**
 * Shared initialization listener: type 0 finishes the Admob adapter start-up. (The AppLovin
 * Google mediation adapter's listener merged in here, library code that no caller asks for, is
 * left out.)
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    /**
     * Selects the branch in onInitializationComplete. Only 0 has behaviour, and it needs first to
     * be an AdmobAdapter and second a Trace, or the casts throw.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public AdmobInitListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (this.type) {
            case 0:
                AdmobAdapter admobAdapter = (AdmobAdapter) this.first;
                Trace trace = (Trace) this.second;
                trace.stop();
                Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                for (String str : adapterStatusMap.keySet()) {
                    AdapterStatus adapterStatus = adapterStatusMap.get(str);
                    EventLogger.debugConcat("Admob initialize complete, adapterClass: ", str, AdmobAdapter.LOG);
                    if (adapterStatus != null) {
                        AdmobAdapter.LOG.debug("Status: " + adapterStatus.getDescription() + ", latency: " + adapterStatus.getLatency());
                    }
                }
                // Set last, after the trace stops and the statuses are logged, so the timer sees
                // completion only after this work is done.
                admobAdapter.initialized = true;
                return;
            default:
                return;
        }
    }
}
