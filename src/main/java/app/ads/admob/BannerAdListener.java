package app.ads.admob;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import app.model.AdType;

/**
 * The listener for one banner. The callback may be null, and every use of it is guarded.
 */
public final class BannerAdListener extends AdListener {
    private final AdmobBannerAdProvider provider;
    private final String scene;
    private final AdsManager.ShowBannerAdCallback callback;

    public BannerAdListener(AdmobBannerAdProvider provider, String scene, AdsManager.ShowBannerAdCallback callback) {
        this.provider = provider;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        AdmobBannerAdProvider.LOG.debug("==> onAdLoaded, scene: " + scene);
        // The id is renewed on each successful load. Clicks and impressions after this point
        // report the new id.
        provider.loadId = UUID.randomUUID().toString();
        for (AdsManager.AdsListener listener : provider.dispatcher.listeners) {
            listener.getClass();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobBannerAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", scene: " + scene, null);
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    @Override
    public void onAdClicked() {
        AdmobBannerAdProvider.LOG.debug("==> onAdClicked");
        // Clicks go through dispatcher.post, while impressions below call the listeners directly
        // on the current thread.
        provider.dispatcher.post(listener -> listener.onAdClicked(AdType.Banner, scene, provider.loadId));
    }

    @Override
    public void onAdImpression() {
        AdmobBannerAdProvider.LOG.debug("==> onAdImpression, scene: " + scene);
        // onAdShowed fires on impression, not on load.
        if (callback != null) {
            callback.onAdShowed();
        }

        if (!provider.dispatcher.listeners.isEmpty()) {
            for (AdsManager.AdsListener listener : provider.dispatcher.listeners) {
                listener.onAdShowed(AdType.Banner, scene, provider.loadId);
            }
        }
    }
}
