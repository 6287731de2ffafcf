/*
 * Keeps one AdMob rewarded interstitial ad loaded. loadAd resets the retry counter and calls
 * loadRewardedInterstitialAd. That method gives up early on a missing config or ad unit id, a
 * fresh cached ad, or a load under 60 s old. It also gives up when the app is in the background
 * without loadInBackground, when the RewardedInterstitial type is disallowed, or when no activity
 * is held. Otherwise it stamps loadingStartTime and calls RewardedInterstitialAd.load, whose
 * RewardedInterstitialLoadCallback stores the ad or schedules a retry.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import adtype.AdType;
import common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

public final class AdmobRewardedInterstitialAdProvider implements b.RewardedAdProvider {
    public static final AppLogger LOG = new AppLogger("AdmobRewardedInterstitialAdProvider");

    public final b adsManager;
    public final Context context;
    public final AdsHost host;
    @NonNull
    public final RetryCounter retryCounter;

    /**
     * Set by RewardedInterstitialLoadCallback on success and nulled on failure. isAdAvailable also
     * requires the ad to be fresh.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Success time on the elapsedRealtime clock, which keeps counting through device sleep.
     */
    public long loadedTime;
    /**
     * 0 when idle; nonzero while a request is pending.
     */
    public long loadingStartTime;

    public AdmobRewardedInterstitialAdProvider(Context context, AdsHost host) {
        this.context = context.getApplicationContext();
        this.adsManager = b.e();
        this.host = host;
        retryCounter = new RetryCounter();
    }

    @Override
    public boolean isAdAvailable() {
        if (rewardedInterstitialAd == null) {
            return false;
        }

        return TimeUtil.isFresh(loadedTime);
    }

    @Override
    public void pauseLoad() {
        LOG.debug("==> pauseLoadAd");

        // pauseLoad only resets the retry counter and does not cancel a pending request.
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        LOG.debug("==> resumeLoadAd");
        // If loadingStartTime is 0, isLoading is false and, with no fresh ad, loadAd runs. If a
        // request began 20 s ago, nothing happens.
        boolean isLoading = loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
        if (isAdAvailable() || isLoading) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        retryCounter.reset();

        loadRewardedInterstitialAd();
    }

    public void loadRewardedInterstitialAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retriedTimes);

        // A null config means nothing can be loaded yet, so the call returns quietly.
        AdUnitConfig adUnitConfig = adsManager.a;
        if (adUnitConfig == null) {
            return;
        }

        String adUnitId = adUnitConfig.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }

        if (isAdAvailable()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        boolean isLoading = loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
        if (isLoading) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        if (!adUnitConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adsManager.b_3.isAdAllowed(AdType.RewardedInterstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // Marks the request as in flight before it is sent, so the isLoading guard blocks
        // duplicates until the callback clears it.
        loadingStartTime = SystemClock.elapsedRealtime();

        RewardedInterstitialAd.load(
                activity,
                adUnitId,
                AdRequestFactory.buildAdRequest(),
                new RewardedInterstitialLoadCallback(this)
        );
    }

}
