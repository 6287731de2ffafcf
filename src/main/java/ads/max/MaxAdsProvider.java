/*
 * Wires the AppLovin MAX SDK into the app's generic ads interface: the constructor builds one
 * provider per ad format, and the getters hand out those same instances. initialize starts SDK
 * initialization under a performance trace, plus a SdkInitWaiter that polls the SDK.
 * onSdkInitialized then marks the SDK ready, pushes the mute and backup-unit settings stored
 * earlier, and notifies the caller. Until sdkInitialized is set, setMuted and setBackupAdsEnabled
 * only record their values, so they may be called before or after initialize.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsProvider;
import com.adtiny.core.b;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.common.ThLogger;
import app.screen.AdUnitConfig;
import app.screen.AdsInitCallback;
import app.screen.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MaxAdsProvider implements AdsProvider {
    public static final ThLogger LOG = ThLogger.forClass(MaxAdsProvider.class);

    public final Context context;
    public final AdsHost adsConfig;

    public final InterstitialAdProvider interstitialProvider;
    public final MaxNativeAdProvider nativeProvider;
    public final MaxRewardedAdProvider rewardProvider;
    public final MaxRewardedAdProvider rewardedInterstitialProvider;
    public final MaxBannerAdProvider bannerProvider;
    public final MaxAppOpenAdProvider appOpenProvider;

    /**
     * Main-thread handler; SdkInitWaiter posts its completion work through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * elapsedRealtime at the start of initialize, used only to compute the init latency that gets
     * logged.
     */
    public long initStartTime = 0L;
    public boolean sdkInitialized = false;
    /**
     * Remembered so that a value set before init can be applied once the SDK is ready.
     */
    public boolean muted = false;
    public boolean backupAdsEnabled = false;

    public MaxAdsProvider(Context context, AdsHost adsConfig) {
        // Keeps the application context rather than the one passed in, so this long-lived object
        // does not hold an Activity.
        this.context = context.getApplicationContext();
        this.adsConfig = adsConfig;

        interstitialProvider = new InterstitialAdProvider(adsConfig);
        nativeProvider = new MaxNativeAdProvider(adsConfig);
        // The same class serves both rewarded formats; the instance built with true is the one
        // returned as the rewarded-interstitial provider.
        rewardProvider = new MaxRewardedAdProvider(false);
        rewardedInterstitialProvider = new MaxRewardedAdProvider(true);
        bannerProvider = new MaxBannerAdProvider(context, adsConfig);
        appOpenProvider = new MaxAppOpenAdProvider(context, adsConfig);
    }

    @Override
    public final void setLogEnabled(boolean verboseLogging) {
        // Applied directly to the SDK settings object, without waiting for initialization.
        AppLovinSdkSettings sdkSettings = AppLovinSdk.getInstance(context).getSettings();
        sdkSettings.setVerboseLogging(verboseLogging);
    }

    @Override
    public final void initialize(@Nullable String userId, @NonNull AdsInitCallback callback) {
        // AppLovin reads the builder's first argument as the SDK key; the caller's userId string
        // is passed there unchanged.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(userId, context)
                .setMediationProvider("max")
                .build();
        LOG.debug("Max do initialize");
        Trace performanceTrace = FirebasePerformance.getInstance().newTrace("MaxMediationInit");
        performanceTrace.start();
        // Stamped right before the SDK call, so the latency covers only SDK initialization.
        initStartTime = SystemClock.elapsedRealtime();
        AppLovinSdk.getInstance(context).initialize(initConfig, new cn.hutool.core.text.csv.b(performanceTrace, 3));

        // The waiter polls isInitialized on its own timer, separately from the listener passed to
        // initialize above.
        SdkInitWaiter sdkInitWaiter = new SdkInitWaiter(this, callback);
        sdkInitWaiter.start();
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public final void setTestMode(boolean testMode) {
        // Test devices are set on the Google Mobile Ads request configuration, not on AppLovin.
        // Turning test mode off installs an empty configuration, which replaces any earlier test
        // device list.
        if (testMode) {
            String deviceId = TimeUtil.getTestDeviceId(context);
            List<String> testDeviceIds = Collections.singletonList(deviceId);
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        } else {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    /**
     * Sets AppLovin consent to granted and do-not-sell to off; the method takes no arguments, so
     * neither value can vary.
     */
    public final void applyUserConsent() {
        AppLovinPrivacySettings.setHasUserConsent(true, context);
        AppLovinPrivacySettings.setDoNotSell(false, context);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.muted = muted;
        // Before init only the field changes; onSdkInitialized pushes it later, and only if it is
        // true.
        if (sdkInitialized) {
            AppLovinSdk.getInstance(context).getSettings().setMuted(this.muted);
        }
    }

    @Override
    public final void openDebugTool(Activity debugActivity) {
        AppLovinSdk.getInstance(debugActivity).showMediationDebugger();
    }

    @Override
    public final void setBackupAdsEnabled(boolean enabled) {
        this.backupAdsEnabled = enabled;
        // Before init only the flag is stored; onSdkInitialized applies it if it is true.
        if (sdkInitialized) {
            applyBackupAdUnits();
        }
    }

    @Override
    public final String getName() {
        return "max";
    }

    @Override
    public final b.BannerAdProvider getBannerAdProvider() {
        return bannerProvider;
    }

    @Override
    public final b.j_2<b.q_2> getInterstitialAdProvider() {
        return interstitialProvider;
    }

    @Override
    public final b.RewardedAdProvider getRewardedAdProvider() {
        return rewardProvider;
    }

    @Override
    public final b.NativeAdProvider getNativeAdProvider() {
        return nativeProvider;
    }

    @Override
    public final b.RewardedAdProvider getRewardedInterstitialAdProvider() {
        return rewardedInterstitialProvider;
    }

    @Override
    public final b.k_2<?, ?, ?> createAdPresenter() {
        return new NativeAdPresenter(adsConfig);
    }

    @Override
    public final b.j_2<b.o_2> getAppOpenAdProvider() {
        return appOpenProvider;
    }

    // Passes the configured backup unit ids to AppLovin so it skips loading them, or clears them again
    public final void applyBackupAdUnits() {
        // When disabled, the extra parameter is removed by setting it to null, and only if the key
        // is already present, so an SDK that never had it is left untouched.
        if (!backupAdsEnabled) {
            AppLovinSdkSettings sdkSettings = AppLovinSdk.getInstance(context).getSettings();
            Map<String, String> sdkExtraParams = sdkSettings.getExtraParameters();
            if (sdkExtraParams.containsKey("disable_b2b_ad_unit_ids")) {
                // Reset backup ad unit id
                sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", null);
            }
        } else {
            // Without a loaded ad-unit configuration nothing is written, and any earlier value
            // stays.
            AdUnitConfig adUnitConfig = b.e().a;
            if (adUnitConfig == null) {
                return;
            }
            List<String> backupAdUnitIdList = new ArrayList<>();
            // Only the app-open backup id is collected, so the list holds zero or one entry. With
            // id "A" the parameter becomes "A"; more ids would be comma-joined, as in "A,B".
            String backupAdUnitId1 = adUnitConfig.appOpenBackupAdUnitId;
            if (!TextUtils.isEmpty(backupAdUnitId1)) {
                backupAdUnitIdList.add(backupAdUnitId1);
            }
            // An empty backup id returns without clearing a previously set parameter.
            if (backupAdUnitIdList.isEmpty()) {
                return;
            }
            String unitStr = String.join(",", backupAdUnitIdList);
            LOG.debug("Disable backup ads loading, unitStr: " + unitStr);
            AppLovinSdkSettings sdkSettings = AppLovinSdk.getInstance(context).getSettings();
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", unitStr);
        }
    }

    // Applies the settings requested before the SDK was ready, then reports the initialization
    public static void onSdkInitialized(MaxAdsProvider provider, AdsInitCallback callback) {
        // Example: initStartTime 10000 and now 10850 give a logged latency of 850 ms.
        long latency = SystemClock.elapsedRealtime() - provider.initStartTime;
        Context context = provider.context;
        // The value is only logged; the method continues the same way whether or not the SDK
        // reports itself initialized.
        boolean initialized = AppLovinSdk.getInstance(context).isInitialized();
        String message = "==> onSdkInitialized, latency: " + latency + "ms, AppLovinSdk.initialized: " + initialized;
        LOG.debug(message);
        // Set before the stored settings are applied, so later setMuted and setBackupAdsEnabled
        // calls go straight to the SDK.
        provider.sdkInitialized = true;

        // Only a stored true is pushed; a stored false leaves the SDK's mute setting as it is.
        if (provider.muted) {
            AppLovinSdk.getInstance(context).getSettings().setMuted(provider.muted);
        }

        if (provider.backupAdsEnabled) {
            provider.applyBackupAdUnits();
        }
        // Called last, so the caller sees the mute and backup settings already applied.
        callback.onInitialized();
    }
}
