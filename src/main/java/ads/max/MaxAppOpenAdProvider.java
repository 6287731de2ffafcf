/*
 * Loads and shows app-open ads through one of two loaders: a MAX loader for the primary unit id,
 * or an AdMob loader that uses the backup unit id when no primary id is configured. doLoadAd gates
 * each request on config, freshness, a one-minute in-flight window, foreground state and policy,
 * then records loadStartTime. The shared load listener clears that stamp; on success it resets the
 * retry counter, and on failure it schedules another doLoadAd. Showing prefers whichever loader
 * has a ready ad, checking AdMob first, and wraps the caller's listener in a SceneAdCallback
 * tagged with a new impression id. Each loader treats its ad as stale after four hours.
 */
package ads.max;

import android.content.Context;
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
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.ThLogger;
import adtype.AdType;
import app.screen.ActivityHolder;
import app.screen.AdUnitConfig;
import app.screen.RetryCounter;
import app.screen.TimeUtil;
import android.app.Activity;

public final class MaxAppOpenAdProvider implements b.j_2<b.o_2> {

    /**
     * A load started less than this many milliseconds ago counts as still in flight; once it
     * elapses, a new load may start even if no callback arrived.
     */
    private static final int LOADING_TIMEOUT = 60 * 1000; // 1 Minutes
    public static final ThLogger LOG = new ThLogger("MaxAppOpenAdProvider");

    public final Context context;

    public final AdmobAppOpenAdLoader admobLoader;
    public final MaxAppOpenAdLoader maxAppOpenAdLoader;
    public final AdsHost adsConfig;
    public final b adsCore;

    /**
     * Reset by loadAd, pauseLoadAd and each successful load. On failure it schedules doLoadAd,
     * which does not reset it, so consecutive failures add up in retriedTimes.
     */
    @NonNull
    public final RetryCounter retryPolicy;

    /**
     * Zero means no load is in flight; set just before a request and cleared by either load
     * callback.
     */
    public long loadStartTime = 0L;
    /**
     * Provider-wide time of the last successful load, checked by a() through TimeUtil.isFresh.
     */
    public long lastLoadedTime;

    public MaxAppOpenAdProvider(Context context, AdsHost adsConfig) {
        this.context = context.getApplicationContext();

        this.adsConfig = adsConfig;

        adsCore = b.e();
        retryPolicy = new RetryCounter();

        maxAppOpenAdLoader = new MaxAppOpenAdLoader(context);
        admobLoader = new AdmobAppOpenAdLoader(context);
    }

    @Override
    public final boolean isReady() {
        return a();
    }

    @Override
    public final boolean a() {
        // AdMob is checked before MAX, matching the show order; freshness uses this provider's
        // lastLoadedTime, not the loaders' own loadedTime.
        AppOpenAdLoader loader = admobLoader.isAdReady() ? admobLoader : (maxAppOpenAdLoader.isAdReady() ? maxAppOpenAdLoader : null);
        if (loader == null) {
            return false;
        }
        return TimeUtil.isFresh(lastLoadedTime);
    }

    /**
     * Pause preloading.
     */
    @Override
    public final void pauseLoadAd() {
        LOG.debug("==> pauseLoadAd");

        // Only the retry counter is reset; loadStartTime and both loaders are left as they are.
        retryPolicy.reset();
    }

    /**
     * Show app open ad to the user.
     *
     * @param activity     Currently focused Activity
     * @param scene        The usage scene of app open ad
     * @param showListener Callback for listening to ad events
     */
    @Override
    public final void c(@NonNull Activity activity, @NonNull String scene, @Nullable b.o_2 showListener) {
        LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        // The scene check comes first, so a disallowed scene fails without touching either loader.
        if (!adsCore.b_3.shouldShowAd(AdType.AppOpen, scene)) {
            LOG.debug("Skip showAd, should not show");
            if (showListener != null) {
                showListener.onAdShowFailed();
            }
            return;
        }
        // A new id for each show attempt; the same string goes to the loader's callback object and
        // to the SceneAdCallback.
        String impressionId = UUID.randomUUID().toString();
        AppOpenAdLoader appOpenAdLoader;
        if (admobLoader.isAdReady()) {
            LOG.debug("Show with Admob");
            appOpenAdLoader = admobLoader;
            // Replaces any load callback left on this loader from an earlier show.
            admobLoader.loadCallback = new CallbackAdapter(0, this, scene, impressionId);
        } else if (maxAppOpenAdLoader.isAdReady()) {
            LOG.debug("Show with Max");
            appOpenAdLoader = maxAppOpenAdLoader;
            maxAppOpenAdLoader.loadCallback = new adcallback.AppOpenLoadCallback(1, this, scene, impressionId);
        } else {
            appOpenAdLoader = null;
        }
        // Reached when neither loader is ready; the listener may be null, so failure is reported
        // only when one was given.
        if (appOpenAdLoader == null) {
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            if (showListener != null) {
                showListener.onAdShowFailed();
            }
            return;
        }
        // SceneAdCallback receives the caller's listener, which may be null.
        appOpenAdLoader.showAd(activity, scene, impressionId, new SceneAdCallback(this, scene, showListener, impressionId));
    }

    /**
     * Resume preloading ad.
     */
    @Override
    public final void resumeLoadAd() {
        LOG.debug("==> resumeLoadAd");

        // Example with LOADING_TIMEOUT 60000: loadStartTime 100000 and now 130000 give 30000, so
        // nothing loads; at now 170000 the 70000 ms gap lets loadAd run.
        if (a() || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < LOADING_TIMEOUT)) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override
    public final void loadAd() {
        // An explicit load starts a fresh retry sequence; retries call doLoadAd directly, so their
        // count carries over.
        retryPolicy.reset();

        doLoadAd();
    }

    /**
     * Actually do the work of ad loading.
     */
    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryPolicy.retriedTimes);

        AdUnitConfig adUnitConfig = adsCore.a;
        // With no ad-unit configuration yet, return without scheduling a retry.
        if (adUnitConfig == null) {
            return;
        }
        if (a()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // The same in-flight test as resumeLoadAd, so a retry that fires while a request is
        // pending is dropped.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < LOADING_TIMEOUT) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        AppOpenAdLoader appOpenAdLoader;
        String adUnitId;
        // The backup id is used only when the primary MAX id is empty; the loader follows the id
        // chosen here.
        if (TextUtils.isEmpty(adUnitConfig.appOpenAdUnitId)) {
            LOG.debug("Load with Admob");
            appOpenAdLoader = admobLoader;
            adUnitId = adsCore.a.appOpenBackupAdUnitId;
        } else {
            LOG.debug("Load with Max");
            appOpenAdLoader = maxAppOpenAdLoader;
            adUnitId = adsCore.a.appOpenAdUnitId;
        }
        // Covers the AdMob branch where the backup id is empty too; nothing is loaded and no retry
        // is scheduled.
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        // Background loading is allowed only when the config permits it; otherwise the app must be
        // in the foreground.
        if (!adUnitConfig.loadInBackground && !AdsAppStateController.isForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!adsCore.b_3.isAdAllowed(AdType.AppOpen)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        // Stamped before the call because a loader that already holds a ready ad calls onAdLoaded
        // synchronously, which clears it again.
        loadStartTime = SystemClock.elapsedRealtime();
        appOpenAdLoader.loadAd(adUnitId, new AppOpenLoadListener() {
            @Override
            public final void onAdLoaded() {
                LOG.debug("==> onAdLoaded");

                retryPolicy.reset();
                // Feeds a(); a load that returns an ad the loader already held still refreshes
                // this time.
                lastLoadedTime = SystemClock.elapsedRealtime();
                loadStartTime = 0L;
                ArrayList<b.c_2> adEventListeners = adsConfig.listeners;
                if (!adEventListeners.isEmpty()) {
                    for (b.c_2 listener : adEventListeners) {
                        listener.getClass();
                    }
                }
            }

            @Override
            public final void onAdLoadFailed() {
                LOG.error("==> onAdLoadFailed, retried: " + retryPolicy.retriedTimes, null);

                // Cleared before scheduling, so the retried doLoadAd is not rejected by the
                // in-flight check.
                loadStartTime = 0L;
                retryPolicy.schedule(MaxAppOpenAdProvider.this::doLoadAd);
            }
        });
    }

    public interface AppOpenLoadListener {

        void onAdLoadFailed();

        void onAdLoaded();
    }

    /** Show events of one app-open ad, from the loader that shows it. */
    public interface ShowListener {
        void onAdFailedToShow();

        void onAdClicked();

        void onAdClosed();

        void onAdShowed();
    }

    /**
     * Common contract of both loaders; the provider picks one for each load and each show.
     */
    public interface AppOpenAdLoader {

        void loadAd(String appOpenAdUnitId, @NonNull AppOpenLoadListener loadListener);

        void showAd(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId, SceneAdCallback callback);
    }

    /**
     * Max
     */
    public static final class MaxAppOpenAdLoader implements AppOpenAdLoader {
        public static final ThLogger LOG = new ThLogger("MaxAppOpenAdLoader");

        public final Context context;

        public MaxAppOpenAd maxAppOpenAd;
        public long loadedTime = 0L;
        public LoadCallback loadCallback;

        public MaxAppOpenAdLoader(Context context) {
            this.context = context;
        }

        @Override
        public final void loadAd(String appOpenAdUnitId, @NonNull AppOpenLoadListener loadListener) {

            // An ad that is still ready is reported as loaded at once, without a new request.
            if (isAdReady()) {
                LOG.debug("Skip loading, already loaded");
                loadListener.onAdLoaded();
                return;
            }
            // A held activity is preferred as the MaxAppOpenAd context; the context given to the
            // constructor is the fallback.
            Context loadContext = ActivityHolder.getInstance().activity;
            if (loadContext == null) {
                LOG.debug("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
                loadContext = context;
            }
            // Each load replaces the previous MaxAppOpenAd reference.
            maxAppOpenAd = new MaxAppOpenAd(appOpenAdUnitId, loadContext);
            maxAppOpenAd.setListener(new MaxAppOpenLoadListener(this, loadListener));
            maxAppOpenAd.loadAd();
        }

        @Override
        public final void showAd(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId, @NonNull SceneAdCallback callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
            if (!isAdReady()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }
            if (maxAppOpenAd == null) {
                LOG.error("mMaxAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }
            // The load listener set in loadAd is swapped for a show listener before showing; scene
            // and impression id are attached as local extra parameters of this ad.
            maxAppOpenAd.setListener(new MaxAppOpenShowListener(this, scene, callback));
            maxAppOpenAd.setLocalExtraParameter("scene", scene);
            maxAppOpenAd.setLocalExtraParameter("impression_id", impressionId);
            maxAppOpenAd.setRevenueListener(new cn.hutool.core.map.y_2(this, 4));
            maxAppOpenAd.showAd();
        }

        public final boolean isAdReady() {
            // Ready needs an ad, MAX's own isReady, and an age under 4 hours (14,400,000 ms). For
            // example, loadedTime 1,000,000 is still ready at 15,000,000 (14,000,000 ms old) but
            // not at 15,500,000.
            return maxAppOpenAd != null && maxAppOpenAd.isReady() && (SystemClock.elapsedRealtime() - loadedTime < 60 * 60 * 4 * 1000L);
        }

        /**
         * Marker type only; it declares no methods.
         */
        public interface LoadCallback {
        }
    }

    public static final class AdmobAppOpenAdLoader implements AppOpenAdLoader {
        public static final ThLogger LOG = new ThLogger("AdmobAppOpenAdLoader");

        public final Context context;

        public AppOpenAd appOpenAd;
        public long loadedTime = 0L;
        public LoadCallback loadCallback;

        public AdmobAppOpenAdLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public final void loadAd(String appOpenAdUnitId, @NonNull AppOpenLoadListener loadListener) {

            LOG.debug("==> loadAd");
            if (isAdReady()) {
                LOG.debug("Skip loading, already loaded");
                loadListener.onAdLoaded();
                return;
            }
            String[] unitIds;
            // The id may be plain or a JSON array: any string containing '[' is parsed, so
            // '["u1","u2"]' yields two ids, of which only u1 is requested.
            if (!appOpenAdUnitId.contains("[")) {
                unitIds = new String[]{appOpenAdUnitId};
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
                    int len = jsonArray.length();
                    unitIds = new String[len];
                    for (int i = 0; i < len; ++i) {
                        String value = jsonArray.getString(i);
                        unitIds[i] = value;
                    }
                } catch (JSONException e) {
                    LOG.error(null, e);
                    unitIds = null;
                }
            }
            // Unparsable JSON and an empty array such as '[]' both end here as a load failure,
            // which makes the provider schedule a retry.
            if (unitIds == null || unitIds.length == 0) {
                LOG.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
                loadListener.onAdLoadFailed();
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            String unitId = unitIds[0];
            AppOpenLoadCallback callback = new AppOpenLoadCallback(this, loadListener);
            // Uses the application context stored by the constructor.
            AppOpenAd.load(context, unitId, adRequest, callback);
        }

        @Override
        public final void showAd(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId, @Nullable SceneAdCallback callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
            if (!isAdReady()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }
            if (appOpenAd == null) {
                LOG.error("mAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }
            // The same AppOpenAd instance goes to both listeners and is the one shown, so they
            // stay bound to it even if the field is replaced later.
            AppOpenAd innerAppOpenAd = appOpenAd;
            innerAppOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(this, callback, innerAppOpenAd));
            innerAppOpenAd.setOnPaidEventListener(new cn.hutool.core.text.csv.c_2(2, this, innerAppOpenAd));
            innerAppOpenAd.show(activity);
        }

        public final boolean isAdReady() {
            // Unlike the MAX loader there is no SDK readiness call; presence and the 4-hour age
            // limit decide.
            return appOpenAd != null && (SystemClock.elapsedRealtime() - loadedTime < 60 * 60 * 4 * 1000L);
        }

        public interface LoadCallback {
        }
    }

    /**
     * The load callbacks are final no-ops, so a subclass supplies only the click, display,
     * display-failed and hidden callbacks.
     */
    public abstract static class MaxLoadListenerStub implements MaxAdListener {

        @Override
        public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {

        }

        @Override
        public final void onAdLoaded(@NonNull MaxAd maxAd) {

        }

    }

    /**
     * The click, display, display-failed and hidden callbacks are final no-ops, so a subclass
     * supplies only the two load callbacks.
     */
    public abstract static class MaxShowListenerStub implements MaxAdListener {

        @Override
        public final void onAdClicked(@NonNull MaxAd maxAd) {

        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {

        }

        @Override
        public final void onAdDisplayed(@NonNull MaxAd maxAd) {

        }

        @Override
        public final void onAdHidden(@NonNull MaxAd maxAd) {

        }

    }
}
