/*
 * Keeps at most one AdMob native ad ready to show and replaces it once it is shown or a load
 * fails. loadAd and resumeLoad both lead to loadNativeAd, which runs a chain of guards, stamps
 * loadingStartTime and starts an AdLoader. The success lambda and the NativeAdListener callbacks
 * write back into the shared fields nativeAd, listener, loadedTime and loadingStartTime. showAd
 * hands the held ad to a presenter, drops it and at once requests the next one.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsAppStateController;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adtype.AdType;
import common.AppLogger;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;

public final class AdmobNativeAdProvider implements b.NativeAdProvider {
    public static final AppLogger LOG = new AppLogger("AdmobNativeAdProvider");

    public final b adsManager;
    public final AdsHost host;
    @NonNull
    public final RetryCounter retryCounter;

    /**
     * Ad held for the next showAd. It is destroyed when replaced or when a load fails, and set to
     * null once shown.
     */
    public NativeAd nativeAd;
    /**
     * elapsedRealtime stamp of the last successful load, judged by TimeUtil.isFresh in
     * isAdAvailable.
     */
    public long loadedTime;
    /**
     * elapsedRealtime stamp of the load in flight. 0 means none, and it is cleared on both success
     * and failure.
     */
    public long loadingStartTime;
    /**
     * Listener attached to the loader that produced nativeAd. It is passed to the presenter so
     * that clicks and impressions of the shown ad are reported.
     */
    public NativeAdListener listener;

    public AdmobNativeAdProvider(AdsHost host) {
        this.adsManager = b.e();
        this.host = host;
        retryCounter = new RetryCounter();
    }

    @Override
    public boolean isAdAvailable() {
        if (nativeAd == null) {
            return false;
        }

        return TimeUtil.isFresh(loadedTime);
    }

    @Override
    public void pauseLoad() {
        // Does not stop a load already running; it only resets the retry counter.
        LOG.debug("==> pauseLoadAd");

        retryCounter.reset();
    }

    @Override
    public void showAd(b.k_2<?, ?, ?> showParam) {
        if (nativeAd == null) {
            return;
        }

        // Only an AdmobNativeAdPresenter can show the ad. Any other param leaves the held ad and
        // listener untouched.
        if (showParam instanceof AdmobNativeAdPresenter) {
            ((AdmobNativeAdPresenter) showParam).showNativeAd(nativeAd, null, listener);
            // Clearing the field first makes isAdAvailable false; otherwise the preload below
            // would return early as already loaded.
            nativeAd = null;
            listener = null;

            // Preload the new one
            loadNativeAd();
        }
    }

    @Override
    public void resumeLoad() {
        LOG.debug("==> resumeLoadAd");
        // A load counts as in progress for 60 s after it started. Started at 10_000 ms and checked
        // at 50_000 ms gives 40_000 < 60_000, so nothing happens. At 75_000 ms the stale load is
        // ignored and a new one may begin.
        boolean isLoading = loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60_000L;
        if (isAdAvailable() || isLoading) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // Each outside request resets the retry counter. Retries after a failure call loadNativeAd
        // directly, so the counter is not reset between them.
        retryCounter.reset();

        loadNativeAd();
    }

    public void loadNativeAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retriedTimes);

        // Each guard below returns before loadingStartTime is set, so a skipped call never marks a
        // load as in flight.
        AdUnitConfig adUnitConfig = adsManager.a;
        if (adUnitConfig == null) {
            return;
        }

        String adUnitId = adUnitConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("NativeAdUnitId is empty, do not load");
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

        // With loadInBackground off, loads start only while the app is in the foreground.
        if (!adUnitConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adsManager.b_3.isAdAllowed(AdType.Native)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // Stamped before the loader is built, so a second call arriving before the result is
        // rejected by the isLoading guard.
        loadingStartTime = SystemClock.elapsedRealtime();

        NativeAdListener listener = new NativeAdListener() {

            @Override
            public void onAdClicked() {
                LOG.debug("==> onAdClicked");
                // Click and impression events go to every host listener, with the captured ad unit
                // id and this listener's tag.
                if (!TextUtils.isEmpty(adUnitId) && !host.listeners.isEmpty()) {
                    for (b.c_2 l : host.listeners) {
                        l.a(AdType.Native, adUnitId, tag);
                    }
                }
            }

            @Override
            public void onAdImpression() {
                LOG.debug("==> onAdImpression");
                if (!TextUtils.isEmpty(adUnitId) && !host.listeners.isEmpty()) {
                    for (b.c_2 l : host.listeners) {
                        l.b(AdType.Native, adUnitId, tag);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
                if (nativeAd != null) nativeAd.destroy();
                nativeAd = null;
                // Clearing loadingStartTime lets the scheduled retry pass the isLoading guard
                // instead of waiting out 60 s.
                loadingStartTime = 0L;

                retryCounter.schedule(AdmobNativeAdProvider.this::loadNativeAd);
            }

            @Override
            public void onAdClosed() {
                LOG.debug("==> onAdClosed");
                if (!TextUtils.isEmpty(adUnitId)) {
                    host.post(new AdClosedTask(0, this, adUnitId));
                }
            }
        };

        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The lambda's nativeAd parameter shadows the field, hence the qualified
                    // AdmobNativeAdProvider.this references. The previous ad is destroyed before
                    // it is replaced.
                    listener.adUnitId = adUnitId;
                    AdmobNativeAdProvider.this.listener = listener;
                    if (AdmobNativeAdProvider.this.nativeAd != null) AdmobNativeAdProvider.this.nativeAd.destroy();
                    AdmobNativeAdProvider.this.nativeAd = nativeAd;
                    // Success resets the retry counter and the loading stamp, then posts a
                    // Native-typed callback through the host.
                    retryCounter.reset();
                    loadedTime = SystemClock.elapsedRealtime();
                    loadingStartTime = 0L;
                    host.post(l -> l.d(AdType.Native));
                })
                .withAdListener(listener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(AdRequestFactory.buildAdRequest());
    }

    public static class NativeAdListener extends AdListener {
        public String adUnitId = null;
        public String tag = null;
    }
}
