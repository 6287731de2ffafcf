/*
 * Relays an AdView's load, failure, click and impression events for one banner scene. A load gives
 * the provider a new loadId, and a failure or impression goes to the optional show callback.
 * Clicks and impressions reach the dispatcher's listeners tagged with the scene and the current
 * loadId.
 */
package app.ads.admob;

import androidx.annotation.NonNull;

import com.adtiny.core.b;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import adtype.AdType;

public final class BannerAdListener extends AdListener {
    private final AdmobBannerAdProvider provider;
    private final String scene;
    private final b.AdShowCallback callback;

    public BannerAdListener(AdmobBannerAdProvider provider, String scene, b.AdShowCallback callback) {
        this.provider = provider;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        AdmobBannerAdProvider.LOG.debug("==> onAdLoaded, scene: " + scene);
        // Replacing loadId here means clicks and impressions after each load carry that load's id.
        provider.loadId = UUID.randomUUID().toString();
        for (b.c_2 listener : provider.dispatcher.listeners) {
            listener.getClass();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobBannerAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", scene: " + scene, null);
        if (callback != null) {
            callback.onAdShowFailed();
        }
    }

    @Override
    public void onAdClicked() {
        AdmobBannerAdProvider.LOG.debug("==> onAdClicked");
        // The click is posted through the dispatcher, while impressions below call the listeners
        // directly.
        provider.dispatcher.post(listener -> listener.a(AdType.Banner, scene, provider.loadId));
    }

    @Override
    public void onAdImpression() {
        AdmobBannerAdProvider.LOG.debug("==> onAdImpression, scene: " + scene);
        // The caller learns the banner was shown at impression time, not at load.
        if (callback != null) {
            callback.onAdShowed();
        }

        if (!provider.dispatcher.listeners.isEmpty()) {
            for (b.c_2 listener : provider.dispatcher.listeners) {
                listener.b(AdType.Banner, scene, provider.loadId);
            }
        }
    }
}
