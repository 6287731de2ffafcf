package app.dispatch5;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import app.ads.admob.AdmobAdapter;

/**
 * Callbacks of the ad debug tools; the case id says whose.
 */
public final class ActionCallback implements OnAdInspectorClosedListener {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError error) {
        switch (kind) {
            case 3:
                // The AdMob ad inspector was closed; a failure to open it is only logged.
                if (error != null) {
                    AdmobAdapter.LOG.warn("Ad inspector closed: " + error.getMessage(), null);
                }
                break;
            default:
                break;
        }
    }
}
