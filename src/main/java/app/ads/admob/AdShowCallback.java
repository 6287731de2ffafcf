package app.ads.admob;

import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsManager;

import app.model.AdType;

/**
 * eventType picks the event. 0 means interstitial shown and 1 means app-open shown. Any other
 * value, including unknown codes, is dispatched as a native-ad click.
 */
public final class AdShowCallback implements AdsHost.ListenerCallback {
    public final int eventType;
    public final String scene;
    public final String impressionId;

    public AdShowCallback(String scene, String impressionId, int eventType) {
        this.eventType = eventType;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void dispatch(AdsManager.AdsListener listener) {
        int eventType = this.eventType;
        String impressionId = this.impressionId;
        String scene = this.scene;
        switch (eventType) {
            case 1:
                listener.onAdShowed(AdType.AppOpen, scene, impressionId);
                return;
            case 0:
                listener.onAdShowed(AdType.Interstitial, scene, impressionId);
                return;
            default:
                listener.onAdClicked(AdType.Native, scene, impressionId);
        }
    }
}
