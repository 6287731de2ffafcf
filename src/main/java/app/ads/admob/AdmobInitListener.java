package app.ads.admob;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;

import app.logging.EventLogger;

/**
 * Shared initialization listener: type 0 finishes the Admob adapter start-up,
 * any other type forwards to the AppLovin Google mediation adapter.
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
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
                // The trace stops before the per-adapter logging loop, so the measured start-up
                // time excludes that logging.
                trace.stop();
                Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                for (String str : adapterStatusMap.keySet()) {
                    AdapterStatus adapterStatus = adapterStatusMap.get(str);
                    EventLogger.debugConcat("Admob initialize complete, adapterClass: ", str, AdmobAdapter.LOG);
                    // The status map can hold null values; only non-null entries get their
                    // description and latency logged.
                    if (adapterStatus != null) {
                        AdmobAdapter.LOG.debug("Status: " + adapterStatus.getDescription() + ", latency: " + adapterStatus.getLatency());
                    }
                }
                // InitCountdownTimer polls this flag; until it is set, no success callback is
                // posted.
                admobAdapter.initialized = true;
                return;
            default:
                // Any type other than 0 expects first and second to hold the mediation adapter and
                // its completion listener, or the casts throw.
                GoogleMediationAdapter.g((GoogleMediationAdapter) this.first, (MaxAdapter.OnCompletionListener) this.second, initializationStatus);
                return;
        }
    }
}
