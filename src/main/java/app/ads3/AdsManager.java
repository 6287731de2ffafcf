/*
 * Connects the ad SDK core to remote configuration and decides whether each ad request may be
 * shown, based on license, preferences, scene and interval rules. On the first remote-config ready
 * call, onRemoteConfigReady does the following: it builds the unit config from the loaded ids,
 * overlays the current eCPM segment through applySegment, and picks an AdMob or MAX provider
 * factory. It then hands the config, the showChecker filter and the listeners to
 * com.adtiny.core.b.e(). Refreshes and segment changes rebuild the same config and reassign it to
 * field a. eventListener writes close times into lastInterstitialTime, lastSceneShowTime and
 * lastBackToFrontTime, and showChecker reads them back to enforce intervals.
 */
package app.ads3;

import app.cymerix.EcpmSegment;
import app.cymerix.AdSegmentsConfigLoader;
import app.cymerix.AdSegmentsController;
import app.cymerix.SegmentStore;
import app.analytics.AnalyticsManager;
import app.common.ExceptionReporter;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.core3.LicenseStatusReceiver;
import app.device.DeviceUtils;
import app.ads.AppInfoHelper;
import app.ads.admob.AdmobProviderFactory;
import app.screen.AdsProviderFactory;
import app.screen.AdRequestFilter;
import app.screen.AdUnitConfig;
import app.tasks.AnalyticsListener2;
import app.tasks.ImpressionData;
import ads.AdsConfig;
import ads.max.MaxAdsProviderFactory;
import config.ObjectConfig;
import config.RemoteConfig;
import docreader.lib.main.ui.activity.BackToFrontLandingActivity;
import prefs.AppPreferences;
import app.runnables.EventRunnable;
import adtype.AdType;
import app.adtype.IlrdInfo;
import app.appopen.AppOpenManager;
import app.appopen.AppOpenPolicy;
import app.helpers.ExtractorProvider;
import app.callbacks.AdsCoreCallback;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsAppStateController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public final class AdsManager implements RemoteConfigListener {
    public static final ThLogger LOG = ThLogger.forClass(AdsManager.class);

    /**
     * Returns src itself when segment is null. Otherwise it builds a new config that copies the
     * src fields listed here. It then overwrites the interstitial, banner, native, app-open,
     * backup app-open and rewarded ids with the segment's values, whatever they hold. The
     * rewarded-interstitial id, preload lists, mute and loading flags stay as in src.
     */
    public static AdUnitConfig applySegment(final AdUnitConfig src, final EcpmSegment segment) {
        if (segment == null) return src;

        AdUnitConfig.Builder builder = new AdUnitConfig.Builder();
        builder.mediationConfig = src.mediationConfig;
        builder.interstitialAdUnitId = src.interstitialAdUnitId;
        builder.rewardedInterstitialAdUnitId = src.rewardedInterstitialAdUnitId;
        builder.bannerAdUnitId = src.bannerAdUnitId;
        builder.nativeAdUnitId = src.nativeAdUnitId;
        builder.backToFrontActivityClass = src.backToFrontActivityClass;
        builder.appOpenAdUnitId = src.appOpenAdUnitId;
        builder.appOpenBackupAdUnitId = src.appOpenBackupAdUnitId;
        builder.rewardedAdUnitId = src.rewardedAdUnitId;
        builder.preloadNativeAdUnitIds = src.preloadNativeAdUnitIds;
        builder.preloadInterstitialAdUnitIds = src.preloadInterstitialAdUnitIds;
        long preloadedCacheTimeout = src.preloadedCacheTimeout;
        // A timeout of zero or less is not copied, which leaves the builder's default in place.
        // For example, src 0 keeps the default, while src 5000 is carried over.
        if (preloadedCacheTimeout > 0) builder.preloadedCacheTimeout = preloadedCacheTimeout;
        builder.mute = src.mute;
        builder.disableBackupAdLoading = src.disableBackupAdLoading;
        builder.enableLoadBannerOnLoad = src.enableLoadBannerOnLoad;
        builder.waitPreloadBeforeShowNativeAd = src.waitPreloadBeforeShowNativeAd;

        builder.interstitialAdUnitId = segment.interstitialAdUnitId;
        builder.bannerAdUnitId = segment.bannerAdUnitId;
        builder.nativeAdUnitId = segment.nativeAdUnitId;
        // The back-to-front activity is always forced to BackToFrontLandingActivity rather than
        // taken from src.
        builder.backToFrontActivityClass = BackToFrontLandingActivity.class;
        builder.appOpenAdUnitId = segment.appOpenAdUnitId;
        builder.appOpenBackupAdUnitId = segment.appOpenBackupAdUnitId;
        builder.rewardedAdUnitId = segment.rewardedAdUnitId;

        return builder.build();
    }

    /**
     * Rewarded, rewarded-interstitial, preload lists and cache timeout, enableLoadBannerOnLoad and
     * waitPreloadBeforeShowNativeAd are left at builder defaults here: the unit ids JSON has none
     * of them. The backup app-open unit is the AdMob fallback.
     */
    public static AdUnitConfig buildAdConfig(
            final AdsConfig.AdUnitIds ids,
            final AdsConfig.AdConfig2 config
    ) {
        // ids and config are dereferenced without null checks, so callers must pass values already
        // loaded from AdsConfig.
        AdUnitConfig.Builder builder = new AdUnitConfig.Builder();
        builder.mediationConfig = ids.mediationAppId;
        builder.interstitialAdUnitId = ids.interstitial;
        builder.bannerAdUnitId = ids.banner;
        builder.nativeAdUnitId = ids.nativeUnit;
        builder.backToFrontActivityClass = BackToFrontLandingActivity.class;
        builder.appOpenAdUnitId = ids.appOpen;
        builder.appOpenBackupAdUnitId = ids.appOpenAdmobFallback;
        builder.mute = config.mute;
        builder.disableBackupAdLoading = config.disableBackupAdLoading;
        return builder.build();
    }

    /**
     * The ad core receives this filter at setup. isAdAllowed answers from license, preferences and
     * the app-open switch only. shouldShowAd adds scene and interval checks; for blocked cases it
     * passes a reason string to h on com.adtiny.core.b.e() and, for interstitials, also sends an
     * APP_InterstitialNoImpression event.
     */
    public final AdRequestFilter showChecker = new AdRequestFilter() {
        @Override
        public final boolean isAdAllowed(@NonNull final AdType adType) {
            AdsManager manager = AdsManager.this;
            Context context = manager.context;
            // After the block below, boo is true only for a licensed user without
            // show_ads_for_pro_users. A licensed user with the flag set ends with false, and an
            // unlicensed user stays false.
            boolean boo = LicenseStatusReceiver.isLicensed();
            PreferenceStore store = AppPreferences.store;
            Context ctx = manager.context;
            if (boo) {
                // Pro users see ads only when explicitly enabled
                boo = !store.getBoolean(ctx, "show_ads_for_pro_users", false);
            }

            // Ads are allowed only when boo is false and is_ads_disabled is unset. App-open ads
            // also need AdsConfig.isAppOpenDisabled() to return false; other types ignore that
            // switch.
            boolean flag = !boo && !store.getBoolean(ctx, "is_ads_disabled", false);
            return flag && (adType != AdType.AppOpen || !AdsConfig.isAppOpenDisabled());
        }

        @Override
        public final boolean shouldShowAd(
                @NonNull final AdType adType,
                @NonNull final String scene
        ) {
            AdsManager manager = AdsManager.this;
            Context context = manager.context;

            boolean boo = LicenseStatusReceiver.isLicensed();
            PreferenceStore store = AppPreferences.store;
            Context ctx = manager.context;
            if (boo) {
                // Pro users see ads only when explicitly enabled
                boo = !store.getBoolean(ctx, "show_ads_for_pro_users", false);
            }

            // The pro case and the global is_ads_disabled preference both report the same reason,
            // is_pro.
            if (boo || store.getBoolean(ctx, "is_ads_disabled", false)) {
                com.adtiny.core.b manager2 = com.adtiny.core.b.e();
                manager2.h(adType, scene, "is_pro");
                return false;
            }

            // disabledScenes is replaced on each remote-config ready or refresh call, so scene
            // blocking follows the latest DisabledScenes value.
            if (manager.disabledScenes.contains(scene)) {
                com.adtiny.core.b manager4;
                LOG.debug("Should not show ad, scene is disabled, scene: ".concat(String.valueOf(scene)));
                manager4 = com.adtiny.core.b.e();
                manager4.h(adType, scene, "scene_disabled");
                return false;
            }

            // Interstitials pass two gates in order. The first is a global interval since any
            // interstitial closed; the second is a per-scene interval since that scene's last
            // close. Both default to 30000 ms when the ConfigTiny object is absent.
            if (adType == AdType.Interstitial) {
                long ms = SystemClock.elapsedRealtime();
                ThLogger adsLog = AdsConfig.LOG;
                ObjectConfig cfg = RemoteConfig.getInstance().getObject("ads", "ConfigTiny", null);
                long dur = 30000;
                if (cfg != null) {
                    dur = cfg.getTime(30000, "AllInterstitialInterval");
                }

                // lastInterstitialTime starts at 0, so before any close diff equals the time since
                // boot. The first interstitial is blocked only if the device booted less than the
                // interval ago.
                long diff = ms - manager.lastInterstitialTime;
                if (diff < dur) {
                    ThLogger logger = LOG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Skip show interstitial within all interstitial interval, interval: ");
                    sb.append(dur);
                    sb.append(", passed: ");
                    sb.append(diff);
                    sb.append(", scene: ");
                    sb.append(scene);
                    logger.debug(sb.toString());

                    com.adtiny.core.b manager3;
                    // Elapsed time is bucketed into five-second ranges. For diff 12345 ms, 12345 /
                    // 5000 = 2, which gives "10 - 15".
                    String str2 = String.format(Locale.US, "%d - %d", diff / 5000 * 5, (diff / 5000 + 1) * 5);
                    manager3 = com.adtiny.core.b.e();
                    manager3.h(adType, scene, "within_interval");
                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                    AnalyticsManager.EventParams params = ExtractorProvider.buildEntry("scene", scene);
                    params.putString("mediation", com.adtiny.core.b.e().c.getName());
                    params.putString("adunit_format", adType.getName());
                    params.putString("country", DeviceUtils.getCountryCode(ctx));
                    params.putString("reason", "within_interval");
                    params.putString("interstitial_close_passed", str2);
                    analytics.sendEvent("APP_InterstitialNoImpression", params.map);
                    return false;
                }

                // A missing entry means no interstitial has closed in this scene since this
                // manager was created, and such a scene passes.
                Long lastShowTime = (Long) manager.lastSceneShowTime.get(scene);
                Object obj2 = RemoteConfig.getInstance().getObject("ads", "ConfigTiny", null);
                long dur2 = 30000;
                if (obj2 != null) {
                    dur2 = ((ObjectConfig) obj2).getTime(30000, "InterstitialIntervalEachScene");
                }
                // ignore_ads_interval bypasses only the per-scene check; the global interval has
                // already been enforced above.
                if (lastShowTime == null || ms - lastShowTime >= dur2 || store.getBoolean(ctx, "ignore_ads_interval", false)) return true;

                ThLogger logger2 = LOG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Skip show interstitial within each interval, interval: ");
                sb2.append(dur2);
                sb2.append(", passed: ");
                sb2.append(ms - lastShowTime);
                sb2.append(", scene: ");
                sb2.append(scene);
                logger2.debug(sb2.toString());

                com.adtiny.core.b manager3;
                // The same five-second bucketing as above, applied to the time since this scene's
                // last close.
                String str = String.format(Locale.US, "%d - %d", Long.valueOf((ms - lastShowTime) / 5000L * 5L), Long.valueOf(((ms - lastShowTime) / 5000L + 1L) * 5L));
                manager3 = com.adtiny.core.b.e();
                manager3.h(adType, scene, "within_each_scene_interval");
                AnalyticsManager analytics2 = AnalyticsManager.getInstance();
                AnalyticsManager.EventParams params = ExtractorProvider.buildEntry("scene", scene);
                params.putString("mediation", com.adtiny.core.b.e().c.getName());
                params.putString("adunit_format", adType.getName());
                params.putString("country", DeviceUtils.getCountryCode(ctx));
                params.putString("reason", "within_each_scene_interval");
                params.putString("each_scene_interstitial_close_passed", str);
                analytics2.sendEvent("APP_InterstitialNoImpression", params.map);
                return false;
            } else {
                // Non-interstitial types pass here unless the ad is an app-open ad for the
                // O_AppBackToFront scene, the only other case with an interval.
                if (adType != AdType.AppOpen || !"O_AppBackToFront".equals(scene)) return true;

                long ms2 = SystemClock.elapsedRealtime();
                ThLogger adsLog = AdsConfig.LOG;
                ObjectConfig cfg = RemoteConfig.getInstance().getObject("ads", "ConfigTiny", null);
                // The back-to-front interval defaults to 0. Without a remote value the check below
                // cannot block, because elapsed realtime never runs backwards.
                long dur3 = 0L;
                if (cfg != null) {
                    dur3 = cfg.getTime(0L, "AppOpenBackToFrontInterval");
                }

                // Unlike the interstitial skips, this skip only logs: it makes no h call and sends
                // no analytics event.
                if (ms2 - manager.lastBackToFrontTime < dur3 && !store.getBoolean(ctx, "ignore_app_open_back_to_front_interval", false)) {
                    ThLogger logger3 = LOG;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Skip show back to front app open within interval, interval: ");
                    sb3.append(dur3);
                    sb3.append(", passed: ");
                    sb3.append(ms2 - manager.lastBackToFrontTime);
                    sb3.append(", scene: ");
                    sb3.append(scene);
                    logger3.debug(sb3.toString());
                    return false;
                }

                return true;
            }
        }
    };

    /**
     * The ad core calls these callbacks. The close callback supplies the timestamps that
     * showChecker reads, and the click callback enforces a per-impression click limit.
     */
    public final com.adtiny.core.b.c_2 eventListener = new com.adtiny.core.b.c_2() {
        // Clicks are counted for one impression at a time; a new impression id resets clickCount
        // to zero.
        public String lastImpressionId;
        public int clickCount;

        @Override
        public final void b(
                final AdType adType,
                @NonNull final String scene,
                @NonNull final String impressionId
        ) {
            LOG.info("==> onAdShowed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
        }

        @Override
        public final void a(
                final AdType adType,
                @NonNull final String scene,
                @NonNull final String impressionId
        ) {
            LOG.info("==> onAdClicked, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            AnalyticsManager manager = AnalyticsManager.getInstance();
            String name = adType.getName();
            for (AnalyticsListener2 listener : manager.userPropertyListeners) {
                listener.onAdClick(name);
            }

            // Click limiting applies only to app-open and interstitial ads; other formats are only
            // forwarded to the analytics listeners above.
            if (adType == AdType.AppOpen || adType == AdType.Interstitial) {
                if (lastImpressionId == null || !lastImpressionId.equals(impressionId)) {
                    lastImpressionId = impressionId;
                    clickCount = 0;
                }

                clickCount += 1;
                ThLogger adsLog = AdsConfig.LOG;
                RemoteConfig cfg = RemoteConfig.getInstance();
                long threshold = 6L;
                // The limit comes from OneImpressionClickThreshold with a default of 6; a value of
                // zero or less switches the check off.
                long limit = cfg.getLong(threshold, "ads", "OneImpressionClickThreshold");
                if (limit <= 0L) return;

                // With the default of 6, clicks one to five on the same impression pass, and the
                // sixth reports an exception and ends the process.
                if (clickCount >= limit) {
                    LOG.error("Ad clicked too many times, adunit_format: " + adType.getName() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + clickCount, null);
                    ExceptionReporter exp = ExceptionReporter.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Ad clicked too many times, adunit_format: ");
                    sb.append(adType.getName());
                    sb.append(", scene: ");
                    sb.append(scene);
                    sb.append(", impression_id: ");
                    sb.append(impressionId);
                    sb.append(", times: ");
                    sb.append(clickCount);
                    Exception t = new Exception(sb.toString());
                    exp.report(t);

                    // The process exits with status 0 immediately after the report is handed to
                    // ExceptionReporter.
                    System.exit(0);
                }
            }
        }

        @Override
        public final void c(
                final AdType adType,
                @NonNull final String scene,
                @NonNull final String impressionId
        ) {
            LOG.info("==> onAdClosed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            // Times are taken at close, not show, so intervals in showChecker count from when the
            // ad was dismissed. The global time and the scene's entry get the same value.
            if (adType == AdType.Interstitial) {
                AdsManager manager = AdsManager.this;
                manager.lastInterstitialTime = SystemClock.elapsedRealtime();

                manager.lastSceneShowTime.put(scene, manager.lastInterstitialTime);
            } else {
                // Only back-to-front app-open closes are timed; other formats and scenes leave all
                // timestamps unchanged.
                if (adType != AdType.AppOpen || !"O_AppBackToFront".equals(scene)) return;

                AdsManager manager = AdsManager.this;
                manager.lastBackToFrontTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public final void f(final IlrdInfo ilrdInfo) {
            LOG.info("==> onILRDInfo, ilrdInfo: ".concat(String.valueOf(ilrdInfo)));
            AnalyticsManager manager = AnalyticsManager.getInstance();
            // The reported unit id is the MAX unit when the source is "max" and the AdMob unit
            // otherwise. The mediation name is read from the current provider, so a provider must
            // exist when impressions arrive.
            ImpressionData data = new ImpressionData(
                com.adtiny.core.b.e().c.getName(),
                ilrdInfo.network,
                "max".equals(ilrdInfo.source) ? ilrdInfo.maxUnitId : ilrdInfo.admobUnitId,
                ilrdInfo.revenue,
                ilrdInfo.currency,
                ilrdInfo.precision,
                ilrdInfo.adType.getName()
            );

            for (AnalyticsListener2 listener : manager.userPropertyListeners) {
                listener.onAdImpression(data);
            }

            AdsManager adsManager = AdsManager.this;
            Context context = adsManager.context;

            // In debug mode an EventRunnable carrying this listener and the impression info is
            // posted to the main looper.
            if (AppPreferences.isDebugMode(context)) {
                adsManager.mainHandler.post(new EventRunnable(24, this, ilrdInfo));
            }
        }
    };

    /**
     * Runs when the segment controller moves between eCPM segments. The config is rebuilt from
     * freshly loaded unit ids and newSegment is overlaid, so a null newSegment restores the plain
     * config.
     */
    public final AdSegmentsController.SegmentListener segmentListener = new AdSegmentsController.SegmentListener() {
        @Override
        public final void onSegmentChanged(
                @Nullable final EcpmSegment prevSegment,
                @Nullable final EcpmSegment newSegment
        ) {
            ThLogger logger = LOG;
            StringBuilder sb = new StringBuilder();
            sb.append("==> onSegmentChanged, ");
            sb.append(prevSegment != null ? prevSegment.name : "Null");
            sb.append(" -> ");
            sb.append(newSegment != null ? newSegment.name : "Null");
            logger.debug(sb.toString());

            AdUnitConfig cfg = buildAdConfig(AdsConfig.loadAdUnitIds(), AdsConfig.loadAdConfig());
            AdUnitConfig config = applySegment(cfg, newSegment);
            com.adtiny.core.b manager = com.adtiny.core.b.e();
            manager.a = config;

            com.adtiny.core.AdsProvider provider = manager.c;
            // The config is stored in field a either way; mute and backup settings are pushed only
            // if a provider has already been created.
            if (provider != null) {
                provider.setMuted(config.mute);
                manager.c.setBackupAdsEnabled(manager.a.disableBackupAdLoading);
            }

            AdsManager outer = AdsManager.this;
            // Entering a segment and leaving all segments send different events; the "from"
            // parameter is "Null" when there was no previous segment.
            if (newSegment != null) {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
                String name = newSegment.name;
                params.putString("name", name);
                params.putString("from", prevSegment != null ? prevSegment.name : "Null");
                analyticsManager.sendEvent("th_ad_segment_enter", params.map);

                Context context = outer.context;
                if (AppPreferences.isDebugMode(context)) {
                    Context context2 = outer.context;
                    Toast.makeText(context2, "Into CymeRix: " + name, Toast.LENGTH_SHORT).show();
                }
            } else {
                AnalyticsManager analyticsManager2 = AnalyticsManager.getInstance();
                AnalyticsManager.EventParams params2 = new AnalyticsManager.EventParams();
                params2.putString("from", prevSegment != null ? prevSegment.name : "Null");
                analyticsManager2.sendEvent("th_ad_segment_exit", params2.map);

                Context context3 = outer.context;
                if (AppPreferences.isDebugMode(context3)) {
                    Toast.makeText(context3, "Exit CymeRix", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Bound to the main looper, so runnables posted from impression callbacks on any thread run on
     * the UI thread.
     */
    public final Handler mainHandler;
    public final Context context;
    /**
     * These are filled from remote config; in this class they are only added to and never cleared.
     */
    public final HashSet appOpenBlacklist;
    public final HashSet appOpenWhitelist;
    /**
     * Scene names for which shouldShowAd refuses every ad type.
     */
    public final HashSet disabledScenes;
    /**
     * The next three fields hold elapsed-realtime times set by the close callback. They are the
     * last interstitial close overall, the last interstitial close per scene name, and the last
     * back-to-front app-open close; the two longs start at zero.
     */
    public long lastInterstitialTime;
    public final HashMap lastSceneShowTime;
    public long lastBackToFrontTime;

    public AdsManager(final Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        appOpenBlacklist = new HashSet();
        appOpenWhitelist = new HashSet();
        disabledScenes = new HashSet();
        lastInterstitialTime = 0L;
        lastSceneShowTime = new HashMap();
        lastBackToFrontTime = 0L;
        // Only the application context is kept, so the manager does not hold on to the component
        // that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onRemoteConfigReady(final Application application) {
        LOG.debug("==> onRemoteConfigReady");

        // The whole SDK setup is skipped when field l on com.adtiny.core.b.e() is true. The
        // app-open lists and disabled scenes below are loaded in both cases.
        if (!com.adtiny.core.b.e().l) {
            AdsConfig.AdUnitIds ids = AdsConfig.loadAdUnitIds();
            AdsConfig.AdConfig2 config = AdsConfig.loadAdConfig();

            com.adtiny.core.b manager;
            boolean enabled;
            com.adtiny.core.AdsProvider provider;

            manager = com.adtiny.core.b.e();
            // Field p takes the purchase state, which is also pushed to an existing provider as
            // its log switch.
            enabled = AppPreferences.isPurchased(application);
            manager.p = enabled;
            provider = manager.c;
            if (provider != null) provider.setLogEnabled(enabled);

            manager = com.adtiny.core.b.e();
            // Test mode comes from is_test_ads_enabled and defaults to
            // AppInfoHelper.isAdsDisabled() when that preference was never set.
            enabled = AppPreferences.store.getBoolean(application, "is_test_ads_enabled", AppInfoHelper.isAdsDisabled());
            manager.q = enabled;
            provider = manager.c;
            if (provider != null) provider.setTestMode(enabled);

            com.adtiny.core.b manager6 = com.adtiny.core.b.e();
            com.adtiny.core.b.c_2 listener = eventListener;
            manager6.b(listener);

            // The shared AppOpenManager is created lazily under a class lock checked twice. It is
            // then given the application context, a new AppOpenPolicy and the core object.
            if (AppOpenManager.instance == null) {
                synchronized (AppOpenManager.class) {
                    if (AppOpenManager.instance == null) {
                        AppOpenManager.instance = new AppOpenManager();
                    }
                }
            }
            AppOpenManager appOpen = AppOpenManager.instance;
            com.adtiny.core.b manager2 = com.adtiny.core.b.e();
            appOpen.context = application.getApplicationContext();
            appOpen.policy = new AppOpenPolicy();
            appOpen.ads = manager2;
            manager2.b(appOpen.listener);

            // The segment controller is created the same way. If its loaded config is active, the
            // saved segment is restored. Otherwise the stored segment name is cleared, its state
            // is reset and no segment is applied.
            if (AdSegmentsController.sInstance == null) {
                synchronized (AdSegmentsController.class) {
                    if (AdSegmentsController.sInstance == null) {
                        AdSegmentsController.sInstance = new AdSegmentsController();
                    }
                }
            }
            AdSegmentsController controller = AdSegmentsController.sInstance;
            com.adtiny.core.b manager3 = com.adtiny.core.b.e();
            AdSegmentsController.SegmentListener listener2 = segmentListener;
            controller.mContext = application.getApplicationContext();
            controller.mSegmentListener = listener2;
            controller.mSegmentState = new AdSegmentsController.SegmentState(application);
            controller.mSegmentConfig = AdSegmentsConfigLoader.load();
            String setupMessage = "==> setup, EcpmSegmentConfig, mode: " + controller.mSegmentConfig.mode + ", mediation: "
                    + controller.mSegmentConfig.mediation + ", segments: "
                    + Collections.unmodifiableList(controller.mSegmentConfig.segments).size();
            AdSegmentsController.logger.debug(setupMessage);
            manager3.b(controller.mImpressionListener);
            EcpmSegment segment;
            if (controller.mSegmentConfig.isActive()) {
                segment = controller.restoreSegment();
            } else {
                controller.mCurrentSegment = null;
                Context segmentContext = controller.mContext;
                SegmentStore.prefs.putString(segmentContext, "segment_name", null);
                controller.mSegmentState.reset(controller.mContext);
                segment = null;
            }

            // The initial config already carries the restored segment, so ads start with segment
            // unit ids without waiting for onSegmentChanged.
            AdUnitConfig config2 = AdsManager.buildAdConfig(ids, config);
            com.adtiny.core.b manager4 = com.adtiny.core.b.e();
            AdUnitConfig config3 = applySegment(config2, segment);

            AdsProviderFactory factory;
            // A mediation of "admob" in any letter case picks AdMob; every other value, including
            // null, picks MAX.
            if ("admob".equalsIgnoreCase(ids.mediation)) {
                factory = new AdmobProviderFactory();
            } else {
                factory = new MaxAdsProviderFactory();
            }

            AdRequestFilter filter = showChecker;
            ThLogger coreLog = com.adtiny.core.b.t;
            coreLog.debug("==> setup, " + config3);
            // Field n is set true at the end of this block, so the provider and its per-format
            // providers are created at most once per core object, even if this method runs again.
            if (!manager4.n) {
                manager4.a = config3;
                manager4.c = factory.create(application, manager4.j);
                coreLog.debug("Use mediation: " + manager4.c.getName());
                manager4.b_3 = filter;
                manager4.m = application;
                // All per-format providers come from the single mediation provider, so every
                // format uses the mediation chosen above.
                manager4.d = manager4.c.getInterstitialAdProvider();
                manager4.e = manager4.c.getRewardedAdProvider();
                manager4.f = manager4.c.getNativeAdProvider();
                manager4.g = manager4.c.getBannerAdProvider();
                manager4.h = manager4.c.getRewardedInterstitialAdProvider();
                manager4.i = manager4.c.getAppOpenAdProvider();
                // The state tracker is registered both for activity lifecycle callbacks and with
                // AdsAppStateController, then given an AdsCoreCallback bound to this core object.
                com.adtiny.core.d_2 stateTracker = com.adtiny.core.d_2.c();
                Application app = manager4.m;
                app.registerActivityLifecycleCallbacks(stateTracker);
                AdsAppStateController.a().a.add(stateTracker);
                com.adtiny.core.d_2.c().c = new AdsCoreCallback(manager4, 3);
                manager4.n = true;
                manager4.s = config3.enableLoadBannerOnLoad;
                manager4.c();
            }
        }

        ThLogger adsLog = AdsConfig.LOG;
        RemoteConfig cfg = RemoteConfig.getInstance();
        // A missing AppOpenAdBlacklist value yields null and leaves the set untouched; a present
        // value is added to the entries already there.
        String[] arr = cfg.getStringArray(cfg.getRawValue("ads", "AppOpenAdBlacklist"), null);

        if (arr != null) {
            HashSet set = appOpenBlacklist;
            set.addAll(Arrays.asList(arr));
        }

        cfg = RemoteConfig.getInstance();
        arr = cfg.getStringArray(cfg.getRawValue("ads", "AppOpenAdWhitelist"), null);

        if (arr != null) {
            HashSet set = appOpenWhitelist;
            set.addAll(Arrays.asList(arr));
        }

        cfg = RemoteConfig.getInstance();
        // DisabledScenes falls back to AdsConfig.ENGINE_STAGES and, unlike the two app-open lists,
        // replaces the set's contents.
        arr = cfg.getStringArray(cfg.getRawValue("ads", "DisabledScenes"), AdsConfig.ENGINE_STAGES);

        if (arr != null) {
            HashSet set = disabledScenes;
            set.clear();
            set.addAll(Arrays.asList(arr));
        }
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        LOG.debug("==> onRemoteConfigRefreshed");
        AdsConfig.AdUnitIds ids = AdsConfig.loadAdUnitIds();
        AdsConfig.AdConfig2 config = AdsConfig.loadAdConfig();

        com.adtiny.core.b manager = com.adtiny.core.b.e();
        com.adtiny.core.AdsProvider provider = manager.c;

        if (AdSegmentsController.sInstance == null) {
            synchronized (AdSegmentsController.class) {
                if (AdSegmentsController.sInstance == null) {
                    AdSegmentsController.sInstance = new AdSegmentsController();
                }
            }
        }
        AdSegmentsController controller = AdSegmentsController.sInstance;
        // The segment config is reloaded and the segment resolved again as in setup; context,
        // listener and state object are kept.
        controller.mSegmentConfig = AdSegmentsConfigLoader.load();
        String refreshMessage = "==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + controller.mSegmentConfig.mode
                + ", mediation: " + controller.mSegmentConfig.mediation + ", segments: "
                + Collections.unmodifiableList(controller.mSegmentConfig.segments).size();
        AdSegmentsController.logger.debug(refreshMessage);
        EcpmSegment segment;
        if (controller.mSegmentConfig.isActive()) {
            segment = controller.restoreSegment();
        } else {
            controller.mCurrentSegment = null;
            Context segmentContext = controller.mContext;
            SegmentStore.prefs.putString(segmentContext, "segment_name", null);
            controller.mSegmentState.reset(controller.mContext);
            segment = null;
        }

        // Requires the provider created by onRemoteConfigReady, since getName() is called on it
        // directly.
        String name = provider.getName();
        boolean sameMediation = name.equalsIgnoreCase(ids.mediation);
        // The new unit config is applied only when remote config names the mediation already in
        // use. A different mediation leaves the previous config in effect, because the provider is
        // created once at setup.
        if (sameMediation) {
            AdUnitConfig config2 = AdsManager.buildAdConfig(ids, config);

            manager = com.adtiny.core.b.e();
            AdUnitConfig config3 = applySegment(config2, segment);
            manager.a = config3;

            com.adtiny.core.AdsProvider provider2 = manager.c;
            if (provider2 != null) {
                provider2.setMuted(config3.mute);
                manager.c.setBackupAdsEnabled(manager.a.disableBackupAdLoading);
            }
        }

        // List handling matches onRemoteConfigReady: the app-open lists accumulate entries and the
        // disabled scenes are replaced.
        RemoteConfig cfg = RemoteConfig.getInstance();
        String[] arr = cfg.getStringArray(cfg.getRawValue("ads", "AppOpenAdBlacklist"), null);
        if (arr != null) {
            HashSet set = appOpenBlacklist;
            set.addAll(Arrays.asList(arr));
        }

        cfg = RemoteConfig.getInstance();
        arr = cfg.getStringArray(cfg.getRawValue("ads", "AppOpenAdWhitelist"), null);
        if (arr != null) {
            HashSet set = appOpenWhitelist;
            set.addAll(Arrays.asList(arr));
        }

        cfg = RemoteConfig.getInstance();
        arr = cfg.getStringArray(cfg.getRawValue("ads", "DisabledScenes"), AdsConfig.ENGINE_STAGES);
        if (arr != null) {
            HashSet set = disabledScenes;
            set.clear();
            set.addAll(Arrays.asList(arr));
        }
    }
}
