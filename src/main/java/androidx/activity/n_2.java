package androidx.activity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.ads.admob.AdmobAdapter;
import app.ads.admob.AdmobInitListener;

/**
 * Background starts of the ad SDKs; the case id says which.
 */
public final class n_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // Starts Google Mobile Ads, timed by a performance trace; AdmobInitListener stops
                // the trace and marks the adapter initialized.
                AdmobAdapter adapter = (AdmobAdapter) target;
                Trace trace = FirebasePerformance.getInstance().newTrace("AdmobMediationInit");
                trace.start();
                MobileAds.initialize(adapter.appContext, new AdmobInitListener(0, adapter, trace));
                break;
            }
            default:
                break;
        }
    }
}
