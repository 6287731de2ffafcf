/*
 * Loads, caches and shows one AdMob app-open ad. loadAd resets the retry counter and calls
 * doLoadAd. doLoadAd passes a chain of gates before requesting the first configured unit id: unit
 * id set, not already ready, no load in the last 60 s, foreground unless background loading is
 * allowed, and ad type allowed. A successful load stores the ad and its load time, while a failure
 * clears the loading mark and hands doLoadAd to the retry counter. c shows the ad by attaching
 * AppOpenFullScreenCallback and AppOpenPaidListener with a fresh show id; those callbacks clear
 * appOpenAd and start the next load.
 */
package app.ads.admob;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsAppStateController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.ThLogger;
import adtype.AdType;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;
import android.app.Activity;
import com.adtiny.core.b;

public final class AppOpenAdProvider implements b.j_2<b.o_2> {
    public static final ThLogger LOG = new ThLogger("AdmobAppOpenAdProvider");
    public final b adController;
    /**
     * The cached ad. AppOpenFullScreenCallback clears it once the ad shows, is dismissed or fails
     * to show, so a shown ad is not offered again.
     */
    public AppOpenAd appOpenAd;
    public final Context context;
    public final com.adtiny.core.AdsHost config;
    /**
     * Holds the elapsedRealtime at which the current load began, or 0 when no load is pending;
     * both load callbacks reset it to 0.
     */
    public long loadingStartedAt;
    /**
     * Holds the elapsedRealtime of the last successful load, which isReady checks through
     * TimeUtil.isFresh.
     */
    public long loadedAt = 0;

    @NonNull
    public final RetryCounter retryPolicy = new RetryCounter();

    public AppOpenAdProvider(Context context, com.adtiny.core.AdsHost config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.adController = b.e();
    }

    @Override
    public final void resumeLoadAd() {
        LOG.debug("==> resumeLoadAd");
        // A load counts as in progress for 60 seconds after it was started
        if (!isReady() && (this.loadingStartedAt <= 0 || SystemClock.elapsedRealtime() - this.loadingStartedAt >= 60000)) {
            // Goes through loadAd, so the retry counter restarts. For example, a load started
            // 70000 ms ago that never called back no longer blocks a new one.
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public final void pauseLoadAd() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry count is reset; a request already sent is not cancelled here.
        this.retryPolicy.reset();
    }

    @Override
    public final void c(@NonNull Activity activity, @NonNull String trigger, @Nullable b.o_2 callback) {
        LOG.debug("==> showAd, activity: " + activity + ", scene: " + trigger);
        // This gate is checked before readiness, so a disallowed scene fails even when an ad is
        // cached. Each failure path calls onAdFailedToShow when a callback is given.
        if (!this.adController.b_3.shouldShowAd(AdType.AppOpen, trigger)) {
            LOG.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        if (!isReady()) {
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        // Read once into a local, so both callbacks and show refer to the same ad even if the
        // field changes.
        AppOpenAd adToShow = this.appOpenAd;
        if (adToShow == null) {
            LOG.error("mAppOpenAd is null, should not be here", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        // A new id for each show ties the full-screen and paid events of this display together for
        // the listeners.
        String showId = UUID.randomUUID().toString();
        adToShow.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, callback, trigger, showId, adToShow));
        adToShow.setOnPaidEventListener(new AppOpenPaidListener(this, adToShow, trigger, showId));
        adToShow.show(activity);
    }

    @Override
    public final void loadAd() {
        // This entry point starts the retry count at zero, whereas retries call doLoadAd directly
        // and keep their count.
        this.retryPolicy.reset();
        doLoadAd();
    }

    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + this.retryPolicy.retriedTimes);
        AdUnitConfig appOpenAdConfig = this.adController.a;
        // Without an ad-unit config nothing can load, and this returns silently.
        if (appOpenAdConfig == null) {
            return;
        }
        String appOpenAdUnitId = appOpenAdConfig.appOpenAdUnitId;
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // Uses the same 60-second window as resumeLoadAd. A mark older than that is ignored, so a
        // lost callback cannot block loading forever.
        if (this.loadingStartedAt > 0 && SystemClock.elapsedRealtime() - this.loadingStartedAt < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // Loading in the background is attempted only when the config allows it.
        if (!appOpenAdConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!this.adController.b_3.isAdAllowed(AdType.AppOpen)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        // The unit id is either a single id or a JSON array of ids
        String[] finalAdUnitIdList = null;
        // Any '[' switches to JSON parsing. For example, ["id1","id2"] yields two entries, of
        // which only the first is requested below.
        if (!appOpenAdUnitId.contains("[")) {
            finalAdUnitIdList = new String[]{appOpenAdUnitId};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
                int jsonArrayLength = jsonArray.length();
                finalAdUnitIdList = new String[jsonArrayLength];
                for (int i = 0; i < jsonArrayLength; i++) {
                    finalAdUnitIdList[i] = jsonArray.getString(i);
                }
            } catch (JSONException e) {
                LOG.error(null, e);
                // A malformed array reaches the same early return as an empty one.
                finalAdUnitIdList = null;
            }
        }
        if (finalAdUnitIdList == null || finalAdUnitIdList.length == 0) {
            LOG.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
            return;
        }
        // Marked before the request, so overlapping calls within 60 s are skipped.
        this.loadingStartedAt = SystemClock.elapsedRealtime();
        AdRequest adRequest = AdRequestFactory.buildAdRequest();
        AppOpenAd.load(this.context, finalAdUnitIdList[0], adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AppOpenAdProvider.LOG.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + AppOpenAdProvider.this.retryPolicy.retriedTimes, null);
                // Clearing the mark lets the scheduled retry pass the already-loading gate.
                AppOpenAdProvider.this.loadingStartedAt = 0L;
                // Retries go through doLoadAd, so every gate is checked again and the retry count
                // is not reset.
                AppOpenAdProvider.this.retryPolicy.schedule(AppOpenAdProvider.this::doLoadAd);
            }

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                AppOpenAdProvider.LOG.debug("==> onAdLoaded");
                AppOpenAdProvider.this.appOpenAd = appOpenAd;
                // A success resets the retry count, so later failures count from zero again.
                AppOpenAdProvider.this.retryPolicy.reset();
                AppOpenAdProvider.this.loadingStartedAt = 0L;
                AppOpenAdProvider.this.loadedAt = SystemClock.elapsedRealtime();
                if (!AppOpenAdProvider.this.config.listeners.isEmpty()) {
                    Iterator<b.c_2> it = AppOpenAdProvider.this.config.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().getClass();
                    }
                }
            }
        });
    }

    @Override
    public final boolean isReady() {
        // Needs both a cached ad and a load time that TimeUtil.isFresh accepts. An expired ad
        // stays in the field but counts as not ready, so doLoadAd may load a replacement.
        return this.appOpenAd != null && TimeUtil.isFresh(this.loadedAt);
    }
}
