/*
 * Replays a stored ad-show event onto a listener when posted through AdsHost, choosing the ad type
 * from eventType: 1 gives AppOpen, 0 gives Interstitial, and any other value gives Native through
 * listener.a instead of listener.b.
 */
package app.ads.admob;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;

import adtype.AdType;

public final class AdShowCallback implements AdsHost.Callback {
    public final int eventType;
    public final String scene;
    public final String impressionId;

    public AdShowCallback(String scene, String impressionId, int eventType) {
        this.eventType = eventType;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdEvent(b.c_2 listener) {
        int eventType = this.eventType;
        String impressionId = this.impressionId;
        String scene = this.scene;
        // The interstitial provider posts eventType 0, so its shows reach listener.b as
        // Interstitial.
        switch (eventType) {
            case 1:
                listener.b(AdType.AppOpen, scene, impressionId);
                return;
            case 0:
                listener.b(AdType.Interstitial, scene, impressionId);
                return;
            default:
                listener.a(AdType.Native, scene, impressionId);
        }
    }
}
