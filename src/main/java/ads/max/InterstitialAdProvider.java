/*
 * Loads and shows one MAX interstitial at a time under the b.j_2 provider contract. doLoadAd
 * passes a chain of gates, creates a new MaxInterstitialAd and tracks it with loadStartedAt and
 * loadedAt. Its load listener either records success or hands doLoadAd to retryPolicy after a
 * failure. The show method c swaps in a display listener bound to the scene and a new impression
 * id. When the ad is hidden or fails to display, that listener drops the ad and calls doLoadAd to
 * preload the next one. Click, display, close and revenue events reach AdsHost listeners under
 * that same impression id.
 */
package ads.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.UUID;

import c3.AdLoadedEvent;
import app.ads.admob.AdShowCallback;
import app.common.ThLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;
import adtype.AdType;

public final class InterstitialAdProvider implements b.j_2<b.q_2> {
    public static final ThLogger logger = new ThLogger("MaxInterstitialAdProvider");
    public final AdsHost adCore;
    public final b adManager;
    /**
     * Replaced on every load and set to null after each hide or display failure, so a shown ad is
     * never reused.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Set from elapsedRealtime when a load starts and zeroed by both load callbacks, so a non-zero
     * value means a request is outstanding.
     */
    public long loadStartedAt;
    /**
     * Elapsed-realtime stamp of the last successful load; isReady passes it to TimeUtil.isFresh.
     */
    public long loadedAt;
    @NonNull
    public final RetryCounter retryPolicy;

    public InterstitialAdProvider(AdsHost adsHost) {
        this.adCore = adsHost;
        this.adManager = b.e();
        RetryCounter retryCounter = new RetryCounter();
        this.retryPolicy = retryCounter;
    }

    @Override // com.adtiny.core.b.j_2
    public final boolean isReady() {
        // All three must hold: an ad object exists, MAX reports it ready, and TimeUtil.isFresh
        // accepts loadedAt.
        return this.interstitialAd != null && this.interstitialAd.isReady() && TimeUtil.isFresh(this.loadedAt);
    }

    @Override // com.adtiny.core.b.j_2
    public final void loadAd() {
        // An explicit request starts the retry count over before loading.
        this.retryPolicy.reset();
        doLoadAd();
    }

    @Override // com.adtiny.core.b.j_2
    public final void pauseLoadAd() {
        logger.debug("==> pauseLoadAd");
        // Only resets the retry count; this method does not cancel a load already in flight, and
        // that load's callbacks still run.
        this.retryPolicy.reset();
    }

    @Override // com.adtiny.core.b.j_2
    public final void resumeLoadAd() {
        logger.debug("==> resumeLoadAd");
        // A load started less than 60 000 ms ago counts as in flight. For example, a load started
        // at 10 000 checked at 50 000 gives 40 000, which is below 60 000, so no new load starts.
        if (isReady() || (this.loadStartedAt > 0 && SystemClock.elapsedRealtime() - this.loadStartedAt < 60000)) {
            logger.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override // com.adtiny.core.b.j_2
    public final void c(@NonNull Activity activity, @NonNull String scene, @Nullable b.q_2 showCallback) {
        // Each failure path calls onAdFailedToShow(null) when a callback is given; only a display
        // failure reported by MAX passes a network name.
        if (!this.adManager.b_3.shouldShowAd(AdType.Interstitial, scene)) {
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
        // A fresh impression id for each showing ties together the click, display, hide and
        // revenue events of this show.
        final String uuid = UUID.randomUUID().toString();
        // Replaces the load listener set in doLoadAd; the base class stubs the load callbacks, so
        // load events for this ad are ignored from here on.
        this.interstitialAd.setListener(new InterstitialLoadAdapter() {
            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                InterstitialAdProvider.logger.error("==> onAdDisplayFailed, errorCode: " + maxError.getCode(), null);
                b.q_2 callback = showCallback;
                if (callback != null) {
                    callback.onAdFailedToShow(MaxIlrdReporter.normalizeNetworkName(maxAd.getNetworkName()));
                }
                // The ad is dropped before reloading, so isReady stays false and doLoadAd cannot
                // exit early on the old ad.
                InterstitialAdProvider.this.interstitialAd = null;
                InterstitialAdProvider.this.doLoadAd();
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdClicked(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdClicked");
                ArrayList<b.c_2> listeners = InterstitialAdProvider.this.adCore.listeners;
                if (listeners.isEmpty()) {
                    return;
                }
                for (b.c_2 listener : listeners) {
                    listener.a(AdType.Interstitial, scene, uuid);
                }
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdDisplayed(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdDisplayed");
                b.q_2 callback = showCallback;
                if (callback != null) {
                    callback.onAdShowed();
                }
                InterstitialAdProvider.this.adCore.post(new AdShowCallback(scene, uuid, 0));
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdHidden(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdHidden");
                b.q_2 callback = showCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
                // As with a display failure, closing discards the used ad and starts preloading
                // the next; loadStartedAt is 0 after the earlier success, so the 60 s guard does
                // not block it.
                InterstitialAdProvider.this.interstitialAd = null;
                InterstitialAdProvider.this.doLoadAd();
                ArrayList<b.c_2> listeners = InterstitialAdProvider.this.adCore.listeners;
                if (listeners.isEmpty()) {
                    return;
                }
                for (b.c_2 listener : listeners) {
                    listener.c(AdType.Interstitial, scene, uuid);
                }
            }
        });
        // The extras and revenue listener are attached before showAd so that revenue for this
        // showing is reported with this scene and impression id.
        this.interstitialAd.setLocalExtraParameter("scene", scene);
        this.interstitialAd.setLocalExtraParameter("impression_id", uuid);
        this.interstitialAd.setRevenueListener(new AdRevenueCallback(this, activity, scene, uuid));
        this.interstitialAd.showAd();
    }

    public final void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + this.retryPolicy.retriedTimes);
        AdUnitConfig adUnitConfig = this.adManager.a;
        if (adUnitConfig == null) {
            return;
        }
        String unitId = adUnitConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }
        logger.debug("UnitId: " + unitId);
        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }
        // Skips silently while a load started under 60 s ago is still pending; both load callbacks
        // zero loadStartedAt to end this window early.
        if (this.loadStartedAt > 0 && SystemClock.elapsedRealtime() - this.loadStartedAt < 60000) {
            return;
        }
        // Background loading is allowed only when the unit config's loadInBackground flag is set;
        // otherwise the app must be in the foreground.
        if (!adUnitConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }
        if (!b.e().b_3.isAdAllowed(AdType.Interstitial)) {
            logger.debug("Skip loading, should not load");
            return;
        }
        // MAX needs an Activity to create the ad, so there is no load without a held activity.
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }
        // Stamped before the ad is created so that a re-entrant doLoadAd during this request is
        // held off by the in-flight check.
        this.loadStartedAt = SystemClock.elapsedRealtime();
        MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(unitId, activity);
        this.interstitialAd = maxInterstitialAd;
        maxInterstitialAd.setListener(new InterstitialDisplayAdapter() {
            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
                InterstitialAdProvider.logger.error("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", message: " + maxError.getMessage() + ", retried: " + InterstitialAdProvider.this.retryPolicy.retriedTimes, null);
                // Clearing loadStartedAt lets the scheduled retry pass the in-flight guard.
                InterstitialAdProvider.this.loadStartedAt = 0L;
                InterstitialAdProvider.this.retryPolicy.schedule(InterstitialAdProvider.this::doLoadAd);
            }

            @Override // com.applovin.mediation.MaxAdListener
            public final void onAdLoaded(@NonNull MaxAd maxAd) {
                InterstitialAdProvider.logger.debug("==> onAdLoaded, revenue: " + maxAd.getRevenue());
                // Success ends the retry sequence and stamps loadedAt, which isReady then checks
                // for freshness.
                InterstitialAdProvider.this.retryPolicy.reset();
                InterstitialAdProvider.this.loadedAt = SystemClock.elapsedRealtime();
                InterstitialAdProvider.this.loadStartedAt = 0L;
                InterstitialAdProvider.this.adCore.post(new AdLoadedEvent(5));
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Stubs the display callbacks so that the anonymous listener in doLoadAd handles only load
     * results.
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
     * Stubs the load callbacks so that the listener set at show time handles only display, click
     * and hide events.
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
