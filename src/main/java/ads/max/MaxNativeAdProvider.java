/*
 * Holds at most one loaded native ad together with the MaxNativeAdLoader that must later destroy
 * it. `loadAd` resets the retry state and calls `doLoadAd`, which runs a chain of guards before
 * starting a new loader. That loader's listener either installs the ad in place of any older one
 * or schedules another `doLoadAd` through the RetryCounter. `showAd` moves the pair to a
 * NativeAdPresenter and starts the next load. `loadingStartTime` is shared between these paths: it
 * is nonzero while a load is in flight and is cleared to 0 by both callbacks.
 */
package ads.max;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import adtype.AdType;
import app.common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

/**
 * Keeps one MAX native ad loaded and hands it to a presenter when a screen shows one; then loads
 * the next. A load started under 60 s ago counts as in flight.
 */
public final class MaxNativeAdProvider implements b.NativeAdProvider {
    public static final AppLogger LOG = new AppLogger("MaxNativeAdProvider");
    public final AdsHost adsHost;
    /**
     * The counter is reset by `loadAd`, `pauseLoad` and a successful load, and is scheduled only
     * after a failure.
     */
    public final RetryCounter retryCounter = new RetryCounter();
    public MaxNativeAdLoader loader;
    public MaxAd nativeAd;
    /**
     * Set from `elapsedRealtime` on success; `TimeUtil.isFresh` judges its age.
     */
    public long loadedTime;
    public long loadingStartTime;

    public MaxNativeAdProvider(AdsHost adsHost) {
        this.adsHost = adsHost;
    }

    @Override
    public boolean isAdAvailable() {
        // All three are needed. An ad that is no longer fresh stays in the fields until the next
        // successful load destroys it.
        return nativeAd != null && loader != null && TimeUtil.isFresh(loadedTime);
    }

    @Override
    public void loadAd() {
        // The reset gives an explicit load a fresh retry state; the retry callback calls
        // `doLoadAd` directly so it keeps the counter as it is.
        retryCounter.reset();
        doLoadAd();
    }

    @Override
    public void pauseLoad() {
        LOG.debug("==> pauseLoadAd");
        // Pausing only resets the counter; a load already in flight still completes.
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        LOG.debug("==> resumeLoadAd");
        if (isAdAvailable() || isLoading()) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public void showAd(b.k_2<?, ?, ?> presenter) {
        if (!isAdAvailable() || !(presenter instanceof NativeAdPresenter)) return;
        NativeAdPresenter maxPresenter = (NativeAdPresenter) presenter;
        maxPresenter.loader = loader;
        maxPresenter.nativeAd = nativeAd;
        // The ad now belongs to the presenter; the next one starts loading.
        loader = null;
        nativeAd = null;
        loadAd();
    }

    private boolean isLoading() {
        // For example, a load started at 100000 ms counts as loading at 150000 ms (50000 < 60000)
        // but not at 170000 ms, when a new load may start.
        return loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
    }

    public void doLoadAd() {
        b core = b.e();
        AdUnitConfig config = core.a;
        // The guards run in a fixed order: config present, unit id set, nothing ready or in
        // flight, foreground or background loading allowed, `core.b_3` present and allowing
        // Native, and a held activity.
        if (config == null) return;
        String unitId = config.nativeAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            LOG.debug("NativeAdUnitId is empty, do not load");
            return;
        }
        if (isAdAvailable() || isLoading()) return;
        if (!config.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (core.b_3 == null || !core.b_3.isAdAllowed(AdType.Native)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        // Marking the load before the loader is built makes calls arriving in the meantime see it
        // as in flight.
        loadingStartTime = SystemClock.elapsedRealtime();
        MaxNativeAdLoader newLoader = new MaxNativeAdLoader(unitId, activity);
        newLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
                LOG.debug("==> onNativeAdLoaded");
                // Any older ad still held, such as one that is no longer fresh, is destroyed with
                // its loader before the new pair replaces it.
                if (loader != null) {
                    if (nativeAd != null) loader.destroy(nativeAd);
                    loader.destroy();
                }
                loader = newLoader;
                nativeAd = ad;
                loadedTime = SystemClock.elapsedRealtime();
                loadingStartTime = 0L;
                retryCounter.reset();
                adsHost.post(listener -> listener.d(AdType.Native));
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                LOG.error("==> onNativeAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage(), null);
                loadingStartTime = 0L;
                // Only the failed loader is destroyed; any older ad already in the fields is left
                // in place.
                newLoader.destroy();
                // The retry goes to `doLoadAd` rather than `loadAd`, so the counter's state
                // carries over between attempts.
                retryCounter.schedule(MaxNativeAdProvider.this::doLoadAd);
            }
        });
        newLoader.loadAd();
    }
}
