/*
 * Loads and caches one AdMob rewarded ad. loadAd and resumeLoad both end in loadRewardedAd. It
 * checks the config, the ad unit id, freshness, an in-flight load, foreground state, whether the
 * Rewarded type is allowed and a held activity before it calls RewardedAd.load.
 * RewardedLoadCallback then writes the result, or schedules a retry, through rewardedAd,
 * loadedTime, loadingStartTime and retryCounter.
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
import com.google.android.gms.ads.rewarded.RewardedAd;

import adtype.AdType;
import common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

public final class AdmobRewardedAdProvider implements b.RewardedAdProvider {
    public static final AppLogger LOG = new AppLogger("AdmobRewardedAdProvider");

    public final b adsManager;
    public final Context context;
    public final AdsHost host;
    @NonNull
    public final RetryCounter retryCounter;

    /**
     * Ad returned by the last successful load. RewardedLoadCallback sets it on success and clears
     * it on failure.
     */
    public RewardedAd rewardedAd;
    public long loadedTime;
    /**
     * elapsedRealtime when the current load began, or 0 when none is pending.
     */
    public long loadingStartTime;

    public AdmobRewardedAdProvider(Context context, AdsHost host) {
        this.context = context.getApplicationContext();
        this.adsManager = b.e();
        this.host = host;
        retryCounter = new RetryCounter();
    }

    @Override
    public boolean isAdAvailable() {
        if (rewardedAd == null) {
            return false;
        }

        return TimeUtil.isFresh(loadedTime);
    }

    @Override
    public void pauseLoad() {
        LOG.debug("==> pauseLoadAd");

        // Leaves any running load alone; only the retry counter is reset.
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        LOG.debug("==> resumeLoadAd");
        // A load counts as pending for at most 60 s after it started, so a load whose callback
        // never arrives stops blocking after a minute.
        boolean isLoading = loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
        if (isAdAvailable() || isLoading) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // Resets the retry counter for each outside request. Failure retries call loadRewardedAd
        // directly and do not reset it.
        retryCounter.reset();

        loadRewardedAd();
    }

    public void loadRewardedAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retriedTimes);

        AdUnitConfig adUnitConfig = adsManager.a;
        if (adUnitConfig == null) {
            return;
        }

        String adUnitId = adUnitConfig.rewardedAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("RewardedAdUnitId is empty, do not load");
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

        if (!adsManager.b_3.isAdAllowed(AdType.Rewarded)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request, so repeated calls within 60 s return early at the isLoading
        // guard.
        loadingStartTime = SystemClock.elapsedRealtime();

        RewardedAd.load(activity, adUnitId, AdRequestFactory.buildAdRequest(), new RewardedLoadCallback(this));
    }

}
