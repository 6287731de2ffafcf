/*
 * Listens to one MAX banner view and turns its events into calls on the banner show callback and
 * on the host's registered ad-event listeners. Each load mints a fresh UUID impression id and
 * stores it on the shared provider and on the view as the "impression_id" local extra. A later
 * display passes that id and the scene to every host listener. Load and display failures both
 * reach the callback as a failed show, while collapse, expand and hide are only logged.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.UUID;

import adtype.AdType;
import com.adtiny.core.b;

public final class MaxBannerAdListener implements MaxAdViewAdListener {

    public final MaxBannerAdProvider provider;
    public final String scene;
    public final MaxAdView view;
    /**
     * The banner show callback may be null, so every use checks it first.
     */
    public final b.AdShowCallback listener;

    public MaxBannerAdListener(MaxBannerAdProvider provider, String scene, MaxAdView source, b.AdShowCallback listener) {
        this.provider = provider;
        this.scene = scene;
        this.view = source;
        this.listener = listener;
    }

    @Override
    public final void onAdClicked(@NonNull MaxAd maxAd) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdClicked, scene: "), this.scene, MaxBannerAdProvider.LOG);
        // The click is not reported directly: a task built from this listener and the scene is
        // posted to the host to run later.
        provider.adManager.post(new cn.hutool.core.io.a_2(1, this, scene));
    }

    @Override
    public final void onAdCollapsed(@NonNull MaxAd maxAd) {
        MaxBannerAdProvider.LOG.debug("==> onAdCollapsed");
    }

    @Override
    public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
        MaxBannerAdProvider.LOG.debug(new StringBuilder("==> onAdDisplayFailed, errCode: ").append(error.getCode())
                .append(", errMsg: ").append(error.getMessage()).append(", scene: ").append(scene).toString());
        final b.AdShowCallback listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToShow();
        }
    }

    @Override
    public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        MaxBannerAdProvider.LOG.debug(new StringBuilder("==> onAdDisplayed, scene: ").append(scene).toString());
        final b.AdShowCallback listener = this.listener;
        if (listener != null) {
            listener.onAdShowed();
        }

        final MaxBannerAdProvider provider = this.provider;
        // impressionId is read from the provider, which every banner of that provider shares, so
        // with two live banners a display reports whichever one loaded last.
        final ArrayList<b.c_2> adEventListeners = provider.adManager.listeners;
        if (!adEventListeners.isEmpty()) {
            final String scene = this.scene;
            for (b.c_2 eventListener : adEventListeners) {
                eventListener.b(AdType.Banner, scene, provider.impressionId);
            }
        }
    }

    @Override
    public final void onAdExpanded(@NonNull MaxAd maxAd) {
        MaxBannerAdProvider.LOG.debug("==> onAdExpanded");
    }

    @Override
    public final void onAdHidden(@NonNull MaxAd maxAd) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdHidden, scene: "), scene, MaxBannerAdProvider.LOG);
        // No op
    }

    @Override
    public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdLoadFailed, errCode: ").append(error.getCode())
                .append(", errMsg: ").append(error.getMessage()).append(", scene: "), scene, MaxBannerAdProvider.LOG);
        final b.AdShowCallback listener = this.listener;
        if (listener != null) {
            // A load failure is reported with the same onAdFailedToShow as a display failure, so
            // the callback cannot tell the two apart.
            listener.onAdFailedToShow();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull MaxAd maxAd) {
        MaxBannerAdProvider.LOG.debug("==> onAdLoaded, scene: " + scene + ", revenue: " + maxAd.getRevenue());
        final String string = UUID.randomUUID().toString();
        final MaxBannerAdProvider provider = this.provider;
        // Stored on the provider as soon as the load completes, so a display of this banner that
        // comes afterwards reports this id.
        provider.impressionId = string;
        final MaxAdView adView = this.view;
        adView.setLocalExtraParameter("impression_id", string);
        final ArrayList<b.c_2> list = provider.adManager.listeners;
        if (!list.isEmpty()) {
            for (final b.c_2 obj : list) {
                obj.getClass();
            }
        }
    }
}
