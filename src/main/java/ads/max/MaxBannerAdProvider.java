/*
 * Creates AppLovin MAX banners for the ad framework. showBanner applies four checks in turn: an
 * AdUnitConfig exists, its banner unit id is non-empty, isAdAllowed(Banner) passes, and
 * shouldShowAd(Banner, scene) passes. On the first check that fails it calls the optional
 * callback's onAdFailedToShow and returns null. When all four pass it builds a MaxAdView with the
 * application context, returns a handle for pausing, resuming and destroying it, and posts the
 * attach-and-load work to the container, so the banner loads only after the call returns.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.mediation.ads.MaxAdView;

import java.util.UUID;

import adtype.AdType;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import app.screen.AdUnitConfig;
import app.common.ThLogger;

public final class MaxBannerAdProvider implements b.BannerAdProvider {

    public static final ThLogger LOG = new ThLogger("MaxBannerAdProvider");
    /**
     * Starts as a random UUID and is replaced by each banner load; display events report whatever
     * value it holds at that moment.
     */
    public String impressionId = UUID.randomUUID().toString();
    public final Context appContext;
    public final AdsHost adManager;
    public final b adCore;

    public MaxBannerAdProvider(Context context, AdsHost manager) {
        appContext = context.getApplicationContext();
        adManager = manager;
        adCore = b.e();
    }

    @Override
    @Nullable
    public final b.e_2 showBanner(final Activity activity,
            final ViewGroup view,
            final String scene,
            @Nullable final b.AdShowCallback listener) {
        final AdUnitConfig adsConfig = adCore.a;
        if (adsConfig == null) {
            if (listener != null) {
                listener.onAdFailedToShow();
            }
            return null;
        }

        final String adUnitId = adsConfig.bannerAdUnitId;
        if (TextUtils.isEmpty((CharSequence)adUnitId)) {
            MaxBannerAdProvider.LOG.debug("BannerAdUnitId is empty, do not load");
            if (listener != null) {
                listener.onAdFailedToShow();
            }
            return null;
        }
        if (!adCore.b_3.isAdAllowed(AdType.Banner)) {
            MaxBannerAdProvider.LOG.debug("Skip showAd, should not load");
            if (listener != null) {
                listener.onAdFailedToShow();
            }
            return null;
        }
        if (!adCore.b_3.shouldShowAd(AdType.Banner, scene)) {
            MaxBannerAdProvider.LOG.debug("Skip showAd, should not show");
            if (listener != null) {
                listener.onAdFailedToShow();
            }
            return null;
        }
        final MaxAdView maxAdView = new MaxAdView(adUnitId, appContext);
        final MaxBannerAd maxBannerAd = new MaxBannerAd(scene, maxAdView);
        // The handle is returned before this task runs, so pause or destroy on it may reach a view
        // that has not yet been added or loaded.
        view.post(new ViewTask(this, maxAdView, scene, listener, view, activity, 0));
        return maxBannerAd;
    }

    /**
     * Returned to the caller to control the banner's lifecycle; the scene is kept only for log
     * lines.
     */
    public static final class MaxBannerAd implements b.e_2 {

        public final String scene;
        public final MaxAdView adView;

        public MaxBannerAd(String scene, MaxAdView view) {
            this.scene = scene;
            this.adView = view;
        }

        @Override
        public final void destroy() {
            androidx.compose.ui.platform.r_2.j(new StringBuilder("==> destroy, scene: "), scene, MaxBannerAdProvider.LOG);
            adView.destroy();
        }

        @Override
        public final void pause() {
            androidx.compose.ui.platform.r_2.j(new StringBuilder("==> pause, scene: "), scene, MaxBannerAdProvider.LOG);
            // Pausing only stops auto-refresh, and resume restarts it on the same view, which
            // stays in its container.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }

        @Override
        public final void resume() {
            androidx.compose.ui.platform.r_2.j(new StringBuilder("==> resume, scene: "), scene, MaxBannerAdProvider.LOG);
            adView.startAutoRefresh();
        }
    }
}
