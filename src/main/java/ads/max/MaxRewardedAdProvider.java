/*
 * Holds one MaxRewardedAd for either the rewarded unit or the rewarded-interstitial unit, as fixed
 * by the constructor flag. `loadAd` resets the retry state and calls `doLoadAd`. After its guards
 * pass, `doLoadAd` stores the ad object before it is ready and starts loading. The listener
 * records the load time or schedules a retry, and ignores the display callbacks.
 */
package ads.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.b;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

import adtype.AdType;
import app.common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

/**
 * Keeps one MAX rewarded ad loaded, for the rewarded or the rewarded-interstitial unit. A load
 * started under 60 s ago counts as in flight.
 */
public final class MaxRewardedAdProvider implements b.RewardedAdProvider {
    public static final AppLogger LOG = new AppLogger("MaxRewardedAdProvider");
    /**
     * This flag chooses both the unit id and the AdType passed to `isAdAllowed`.
     */
    public final boolean rewardedInterstitial;
    public final RetryCounter retryCounter = new RetryCounter();
    /**
     * Assigned as soon as a load starts, so a non-null value alone does not mean an ad is ready;
     * `isAdAvailable` adds the `isReady` check.
     */
    public MaxRewardedAd rewardedAd;
    public long loadedTime;
    public long loadingStartTime;

    public MaxRewardedAdProvider(boolean rewardedInterstitial) {
        this.rewardedInterstitial = rewardedInterstitial;
    }

    @Override
    public boolean isAdAvailable() {
        // Freshness is measured from `loadedTime`, which only `onAdLoaded` sets.
        return rewardedAd != null && rewardedAd.isReady() && TimeUtil.isFresh(loadedTime);
    }

    @Override
    public void loadAd() {
        retryCounter.reset();
        doLoadAd();
    }

    @Override
    public void pauseLoad() {
        // Pausing only resets the counter and leaves a load in flight untouched.
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        // The same 60 s in-flight window as the native provider. For example, a load started 30 s
        // ago blocks a new one, but one started 70 s ago does not.
        boolean loading = loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
        if (!isAdAvailable() && !loading) loadAd();
    }

    public void doLoadAd() {
        b core = b.e();
        AdUnitConfig config = core.a;
        if (config == null) return;
        // For example, with the flag true this reads `rewardedInterstitialAdUnitId` and checks
        // `AdType.RewardedInterstitial`.
        String unitId = rewardedInterstitial ? config.rewardedInterstitialAdUnitId : config.rewardedAdUnitId;
        AdType adType = rewardedInterstitial ? AdType.RewardedInterstitial : AdType.Rewarded;
        if (TextUtils.isEmpty(unitId)) {
            LOG.debug("Rewarded ad unit id is empty, do not load, adType: " + adType);
            return;
        }
        if (isAdAvailable()) return;
        // Loading waits for the foreground unless the config allows background loading; `core.b_3`
        // must exist and allow this type.
        if (!config.loadInBackground && !AdsAppStateController.isForeground()) return;
        if (core.b_3 == null || !core.b_3.isAdAllowed(adType)) return;
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        // The timestamp is set before the listener is attached, so `resumeLoad` sees the load as
        // in flight at once.
        loadingStartTime = SystemClock.elapsedRealtime();
        MaxRewardedAd ad = MaxRewardedAd.getInstance(unitId, activity);
        rewardedAd = ad;
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                loadedTime = SystemClock.elapsedRealtime();
                loadingStartTime = 0L;
                // A success resets the counter, so a later failure starts retrying from the
                // counter's initial state.
                retryCounter.reset();
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                LOG.error("==> onAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage(), null);
                loadingStartTime = 0L;
                // The retry calls `doLoadAd` directly and keeps the counter's progress.
                retryCounter.schedule(MaxRewardedAdProvider.this::doLoadAd);
            }

            // The display-side callbacks do nothing; this provider tracks loading only.
            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
            }
        });
        ad.loadAd();
    }
}
