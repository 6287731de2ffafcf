/*
 * Keeps at most one AdMob interstitial cached and shows it on request. doLoadAd runs a chain of
 * guards and marks a request as in flight. On success it stores the ad with its load time; on
 * failure it clears state and hands a retry to RetryCounter. Showing via c() checks the show gate
 * and freshness, attaches paid-event and full-screen callbacks tagged with a new impression id,
 * and after dismissal or a show failure drops the ad and starts the next load.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.UUID;

import app.common.ThLogger;
import c3.AdLoadedEvent;
import adtype.AdType;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

public final class AdmobInterstitialAdProvider implements b.j_2<b.q_2> {

    public static final ThLogger LOG = new ThLogger("AdmobInterstitialAdProvider");
    public final Context appContext;
    public final b adManager;
    // Retryer
    @NonNull
    public final RetryCounter retryer;
    public final AdsHost dispatcher;
    /**
     * The elapsedRealtime stamp of the last successful load, read by isReady through
     * TimeUtil.isFresh.
     */
    public long loadedAt;
    public InterstitialAd interstitialAd;
    /**
     * The elapsedRealtime at which the current request started, or 0 when no request is in flight.
     */
    public long loadingStartTime;

    public AdmobInterstitialAdProvider(Context context, AdsHost dispatcher) {
        this.appContext = context.getApplicationContext();
        this.dispatcher = dispatcher;
        this.adManager = b.e();
        this.retryer = new RetryCounter();
    }

    @Override
    public boolean isReady() {
        // A cached ad that is no longer fresh counts as not ready, so doLoadAd fetches a
        // replacement even though interstitialAd is still set.
        return interstitialAd != null && TimeUtil.isFresh(loadedAt);
    }

    @Override
    public void loadAd() {
        // An external load request starts over by clearing earlier retry attempts before loading.
        retryer.reset();
        doLoadAd();
    }

    @Override
    public void pauseLoadAd() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry count is reset; nothing here cancels a request that is already in flight.
        retryer.reset();
    }

    // 按空 ID、已加载、已在加载、非前台、不应加载、无 Activity 的顺序拦截，将结果写入 {@link #loadedAt} 和 {@link #interstitialAd}，失败时安排重试
    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryer.retriedTimes);
        AdUnitConfig adUnitConfig = adManager.a;
        if (adUnitConfig == null) {
            return;
        }

        String adUnitId = adUnitConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        // Do not load if old InterstitialAd is still fresh
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        // Do not load if AdRequest is still loading
        boolean isAdRequestStillLoading = loadingStartTime > 0
                && SystemClock.elapsedRealtime() - loadingStartTime < 60_000;
        if (isAdRequestStillLoading) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        // loadInBackground lets the config permit loading while the app is not in the foreground.
        if (!adUnitConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.b_3.isAdAllowed(AdType.Interstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity heldActivity = ActivityHolder.getInstance().activity;
        if (heldActivity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // The stamp is set before the request is issued, so any doLoadAd call arriving before a
        // callback sees the request as in flight.
        this.loadingStartTime = SystemClock.elapsedRealtime();
        // 发网络请求加载插页式广告
        InterstitialAd.load(
                heldActivity, adUnitId, AdRequestFactory.buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        LOG.debug("==> onAdLoaded");
                        AdmobInterstitialAdProvider.this.interstitialAd = interstitialAd;
                        AdmobInterstitialAdProvider.this.retryer.reset();
                        // Mark loaded at
                        AdmobInterstitialAdProvider.this.loadedAt = SystemClock.elapsedRealtime();
                        // Clear the loading start time
                        AdmobInterstitialAdProvider.this.loadingStartTime = 0;

                        AdLoadedEvent listener = new AdLoadedEvent(5);
                        dispatcher.post(listener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode()
                                + ", msg: " + loadAdError.getMessage()
                                + ", retried: " + retryer.retriedTimes, null);
                        // Clear the cached InterstitialAd
                        AdmobInterstitialAdProvider.this.interstitialAd = null;
                        // Clear the loading start time
                        AdmobInterstitialAdProvider.this.loadingStartTime = 0;

                        // Retries call doLoadAd rather than loadAd so the retry count is not
                        // reset, and every guard runs again on each attempt.
                        retryer.schedule(() -> AdmobInterstitialAdProvider.this.doLoadAd());
                    }
                }
        );
    }

    @Override
    public void c(@NonNull Activity activity, @NonNull String scene, @Nullable b.q_2 callback) {
        // The show gate is checked before readiness, and both failures report
        // onAdFailedToShow(null) without starting a load.
        if (!adManager.b_3.shouldShowAd(AdType.Interstitial, scene)) {
            LOG.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
            return;
        }

        if (!isReady()) {
            LOG.error("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
            return;
        }

        InterstitialAd interstitialAd = this.interstitialAd;
        // A new id per show ties the paid, shown, clicked and dismissed notifications of this one
        // impression together.
        String impressionId = UUID.randomUUID().toString();
        // AdCallbackBridge is used in its paid-event role, so the argument order must match the
        // casts in its onPaidEvent.
        interstitialAd.setOnPaidEventListener(new AdCallbackBridge(
                this, interstitialAd, scene, impressionId
        ));
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                LOG.debug("==> onAdDismissedFullScreenContent");
                if (callback != null) {
                    callback.onAdClosed();
                }

                // The ad is cleared before doLoadAd; otherwise isReady could still be true and the
                // reload would be skipped.
                AdmobInterstitialAdProvider.this.interstitialAd = null;

                if (!AdmobInterstitialAdProvider.this.dispatcher.listeners.isEmpty()) {
                    for (b.c_2 listener : AdmobInterstitialAdProvider.this.dispatcher.listeners) {
                        listener.c(AdType.Interstitial, scene, impressionId);
                    }
                }

                AdmobInterstitialAdProvider.this.doLoadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                LOG.debug("==> onAdFailedToShowFullScreenContent, errorCode: " + adError.getCode()
                        + ", msg: " + adError.getMessage());

                if (callback != null) {
                    // The ad is read before it is cleared below, so the failure info can use its
                    // response info; with no cached ad, null is passed.
                    InterstitialAd interstitialAd = AdmobInterstitialAdProvider.this.interstitialAd;
                    ResponseInfo responseInfo = interstitialAd == null ? null : interstitialAd.getResponseInfo();
                    callback.onAdFailedToShow(AdmobHelper.buildAdInfo(responseInfo));
                }

                AdmobInterstitialAdProvider.this.interstitialAd = null;

                // As with dismissal, a failed show drops the ad and immediately requests a
                // replacement.
                AdmobInterstitialAdProvider.this.doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LOG.debug("==> onAdShowedFullScreenContent");

                if (callback != null) {
                    callback.onAdShowed();
                }

                // eventType 0 makes AdShowCallback report this show to listener.b as Interstitial.
                AdmobInterstitialAdProvider.this.dispatcher.post(new AdShowCallback(
                        scene, impressionId, 0));
            }

            @Override
            public void onAdClicked() {
                LOG.debug("==> onAdClicked");
                if (!AdmobInterstitialAdProvider.this.dispatcher.listeners.isEmpty()) {
                    for (b.c_2 listener : AdmobInterstitialAdProvider.this.dispatcher.listeners) {
                        listener.a(AdType.Interstitial, scene, impressionId);
                    }
                }
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void resumeLoadAd() {
        LOG.debug("==> resumeLoadAd");

        // These are the same loaded and in-flight checks that doLoadAd makes, repeated here so
        // that an ad that is ready or loading keeps its retry count instead of having it reset by
        // loadAd.
        boolean isInterstitialAdLoadedFresh = isReady();
        boolean isAdRequestStillLoading = loadingStartTime > 0
                && SystemClock.elapsedRealtime() - loadingStartTime < 60_000;
        if (isInterstitialAdLoadedFresh || isAdRequestStillLoading) {
            LOG.debug("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }
}
