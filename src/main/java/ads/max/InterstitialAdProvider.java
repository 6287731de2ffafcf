package ads.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.UUID;

import c3.AdLoadedEvent;
import app.ads.admob.AdDisplayEvent;
import app.common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;
import w6.AdType;

/**
 * Loads and shows one MAX interstitial at a time. loadStartedAt is nonzero while a load is in
 * flight and goes back to 0 when the load ends either way. loadedAt marks the last successful
 * load, for the freshness check.
 */
public final class InterstitialAdProvider implements AdsManager.AdProvider {
    public static final AppLogger logger = new AppLogger("MaxInterstitialAdProvider");
    public final AdsHost adCore;
    public final AdsManager adManager;
    public MaxInterstitialAd interstitialAd;
    public long loadStartedAt;
    public long loadedAt;
    @NonNull
    public final RetryCounter retryPolicy;

    public InterstitialAdProvider(AdsHost adsHost) {
        this.adCore = adsHost;
        this.adManager = AdsManager.getInstance();
        RetryCounter retryCounter = new RetryCounter();
        this.retryPolicy = retryCounter;
    }

    @Override // com.adtiny.core.AdsManager.AdProvider
    public final boolean isReady() {
        // The ad must be loaded, report ready, and have been loaded recently by TimeUtil. An old
        // ad counts as not ready, so a new load can replace it.
        return this.interstitialAd != null && this.interstitialAd.isReady() && TimeUtil.isRecent(this.loadedAt);
    }

    @Override // com.adtiny.core.AdsManager.AdProvider
    public final void loadAd() {
        // A fresh request starts the retry count over.
        this.retryPolicy.reset();
        doLoadAd();
    }

    @Override // com.adtiny.core.AdsManager.AdProvider
    public final void pauseLoad() {
        logger.debug("==> pauseLoadAd");
        // Only the retry state is reset here. The current ad and the load timestamps are kept.
        this.retryPolicy.reset();
    }

    @Override // com.adtiny.core.AdsManager.AdProvider
    public final void resumeLoad() {
        logger.debug("==> resumeLoadAd");
        // A load started less than 60 s ago counts as still running, so no second load starts.
        // After 60 s it is treated as lost and a new load may begin.
        if (isReady() || (this.loadStartedAt > 0 && SystemClock.elapsedRealtime() - this.loadStartedAt < 60000)) {
            logger.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override // com.adtiny.core.AdsManager.AdProvider
    public final void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable AdsManager.ShowCallback showCallback) {
        // Checks run in order: show filter, readiness, ad object. Every failure calls
        // onAdFailedToShow(null), with no network name.
        if (!this.adManager.requestFilter.shouldShowAd(AdType.Interstitial, scene)) {
            logger.debug("Skip showAd, should not show");
            if (showCallback != null) {
                showCallback.onAdFailedToShow(null);
                return;
            }
            return;
        }
        if (!isReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            if (showCallback != null) {
                showCallback.onAdFailedToShow(null);
                return;
            }
            return;
        }
        if (this.interstitialAd == null) {
            logger.error("mInterstitialAd is null, should not be here", null);
            if (showCallback != null) {
                showCallback.onAdFailedToShow(null);
                return;
            }
            return;
        }
        // A new impression id for each show ties the click, display, hidden and revenue events
        // together.
        final String uuid = UUID.randomUUID().toString();
        // Replaces the listener set in doLoadAd. From here on only the show callbacks matter.
        this.interstitialAd.setListener(new InterstitialLoadAdapter() {
            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                InterstitialAdProvider.logger.error("==> onAdDisplayFailed, errorCode: " + maxError.getCode(), null);
                AdsManager.ShowCallback callback = showCallback;
                if (callback != null) {
                    callback.onAdFailedToShow(MaxIlrdReporter.normalizeNetworkName(maxAd.getNetworkName()));
                }
                // Clearing the ad makes isReady false, so doLoadAd starts a replacement instead of
                // skipping.
                InterstitialAdProvider.this.interstitialAd = null;
                InterstitialAdProvider.this.doLoadAd();
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdClicked(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdClicked");
                ArrayList<AdsManager.Listener> listeners = InterstitialAdProvider.this.adCore.listeners;
                if (listeners.isEmpty()) {
                    return;
                }
                for (AdsManager.Listener listener : listeners) {
                    listener.onAdClicked(AdType.Interstitial, scene, uuid);
                }
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdDisplayed(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdDisplayed");
                AdsManager.ShowCallback callback = showCallback;
                if (callback != null) {
                    callback.onAdShowed();
                }
                InterstitialAdProvider.this.adCore.post(new AdDisplayEvent(scene, uuid));
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdHidden(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdHidden");
                AdsManager.ShowCallback callback = showCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
                // Each ad is shown once. Clearing it before doLoadAd lets the next load go ahead.
                InterstitialAdProvider.this.interstitialAd = null;
                InterstitialAdProvider.this.doLoadAd();
                ArrayList<AdsManager.Listener> listeners = InterstitialAdProvider.this.adCore.listeners;
                if (listeners.isEmpty()) {
                    return;
                }
                for (AdsManager.Listener listener : listeners) {
                    listener.onAdHidden(AdType.Interstitial, scene, uuid);
                }
            }
        });
        // The extras and the revenue listener must be set before showAd so this impression carries
        // them.
        this.interstitialAd.setLocalExtraParameter("scene", scene);
        this.interstitialAd.setLocalExtraParameter("impression_id", uuid);
        this.interstitialAd.setRevenueListener(new AdRevenueCallback(this, activity, scene, uuid));
        this.interstitialAd.showAd();
    }

    /**
     * Starts a load unless one of these holds: no config, empty unit id, an ad already ready, a
     * load started under 60 s ago, the app in background without allowBackground, the filter
     * refuses, or no held activity.
     */
    public final void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + this.retryPolicy.retriedTimes);
        AdUnitConfig adUnitConfig = this.adManager.unitConfig;
        if (adUnitConfig == null) {
            return;
        }
        String unitId = adUnitConfig.unitId;
        if (TextUtils.isEmpty(unitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }
        logger.debug("UnitId: " + unitId);
        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }
        if (this.loadStartedAt > 0 && SystemClock.elapsedRealtime() - this.loadStartedAt < 60000) {
            return;
        }
        if (!adUnitConfig.allowBackground && !AdsAppStateController.isForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }
        if (!AdsManager.getInstance().requestFilter.isAdAllowed(AdType.Interstitial)) {
            logger.debug("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }
        // Stamped before loadAd so repeat calls within 60 s return early.
        this.loadStartedAt = SystemClock.elapsedRealtime();
        // Every load creates a new MaxInterstitialAd that replaces the previous one.
        MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(unitId, activity);
        this.interstitialAd = maxInterstitialAd;
        maxInterstitialAd.setListener(new InterstitialDisplayAdapter() {
            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
                InterstitialAdProvider.logger.error("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", message: " + maxError.getMessage() + ", retried: " + InterstitialAdProvider.this.retryPolicy.retriedTimes, null);
                // Clearing the timestamp lets the scheduled retry pass the 60 s guard in doLoadAd.
                InterstitialAdProvider.this.loadStartedAt = 0L;
                InterstitialAdProvider.this.retryPolicy.schedule(new cn.hutool.core.bean.copier.c_2(this, 1));
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdLoaded(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdLoaded, revenue: " + maxAd.getRevenue());
                // A success clears the retry count, so a later failure starts from zero.
                InterstitialAdProvider.this.retryPolicy.reset();
                InterstitialAdProvider.this.loadedAt = SystemClock.elapsedRealtime();
                InterstitialAdProvider.this.loadStartedAt = 0L;
                InterstitialAdProvider.this.adCore.post(new AdLoadedEvent(5));
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Empty final overrides of the show callbacks. Subclasses implement only onAdLoaded and
     * onAdLoadFailed, and doLoadAd uses it as the load listener.
     */
    public abstract static class InterstitialDisplayAdapter implements MaxAdListener {
        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdClicked(@NonNull MaxAd maxAd) {
        }

        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        }

        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        }

        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdHidden(@NonNull MaxAd maxAd) {
        }
    }

    /**
     * Empty final overrides of the load callbacks. showAd uses it as the show listener.
     */
    public abstract static class InterstitialLoadAdapter implements MaxAdListener {
        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        }

        @Override // com.applovin.mediation.MaxAdListener
        public final void onAdLoaded(@NonNull MaxAd maxAd) {
        }
    }
}
