/*
 * Bundles six AdMob ad providers behind the AdsProvider interface and runs SDK start-up. The
 * constructor builds the interstitial, rewarded, rewarded-interstitial, native, banner and
 * app-open providers from one host config, and the getters return those same instances. initialize
 * starts a background thread and an InitCountdownTimer. The timer polls the volatile initialized
 * flag, which AdmobInitListener sets once the SDK reports completion, and then reports to the
 * callback. Test mode goes through the MobileAds request configuration, and muting reaches
 * MobileAds only once initialized is set.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.adtiny.core.b;

import java.util.Collections;

import app.common.ThLogger;
import app.dispatch5.ActionCallback;
import app.screen.AdsInitCallback;
import app.screen.TimeUtil;

public final class AdmobAdapter implements com.adtiny.core.AdsProvider {
    /**
     * Shared with AdmobInitListener, which logs each adapter's status through it.
     */
    public static final ThLogger LOG = ThLogger.forClass(AdmobAdapter.class);
    public final Context appContext;
    public final AdmobBannerAdProvider bannerProvider;
    public final com.adtiny.core.AdsHost config;
    /**
     * Volatile so that the write made in AdmobInitListener is seen by InitCountdownTimer ticks and
     * by setMuted without locking.
     */
    public volatile boolean initialized;
    public final AppOpenAdProvider appOpenProvider;
    public final AdmobNativeAdProvider nativeProvider;
    /**
     * Stored even before start-up, but setMuted forwards it to MobileAds only while initialized is
     * true.
     */
    public boolean muted = false;
    public final AdmobRewardedAdProvider rewardProvider;
    public final AdmobRewardedInterstitialAdProvider rewardedInterstitialProvider;
    public final AdmobInterstitialAdProvider interstitialProvider;

    public AdmobAdapter(Context context, com.adtiny.core.AdsHost config) {
        // Only the application context is kept here, so the adapter holds no Activity; the
        // providers receive the original context.
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.interstitialProvider = new AdmobInterstitialAdProvider(context, config);
        this.rewardProvider = new AdmobRewardedAdProvider(context, config);
        this.rewardedInterstitialProvider = new AdmobRewardedInterstitialAdProvider(context, config);
        this.nativeProvider = new AdmobNativeAdProvider(config);
        this.bannerProvider = new AdmobBannerAdProvider(context, config);
        this.appOpenProvider = new AppOpenAdProvider(context, config);
    }

    @Override
    public final void initialize(@Nullable String adUnit, @NonNull AdsInitCallback callback) {
        LOG.info("==> initialize");
        // A repeat call after start-up returns at once without invoking the callback.
        if (this.initialized) {
            return;
        }
        // The start-up task runs off the calling thread; the timer started next runs alongside it
        // and does not wait for the thread.
        new Thread(new androidx.activity.n_2(this, 5)).start();
        // Polls initialized for up to five seconds and then reports to the callback on the main
        // thread.
        new InitCountdownTimer(this, callback).start();
    }

    @Override
    public final void setTestMode(boolean testMode) {
        if (testMode) {
            // Registers this device's id as a test device, so requests built after this get test
            // ads.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList(TimeUtil.getTestDeviceId(this.appContext))).build());
        } else {
            // An empty configuration clears any test device ids set earlier.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }
    }

    public final void setTestServerMode(boolean isTestServerMode) {
    }

    @Override
    public final void setBackupAdsEnabled(boolean disableBackupAdLoading) {
    }

    @Override
    public final void setMuted(boolean enable) {
        this.muted = enable;
        if (this.initialized) {
            MobileAds.setAppMuted(this.muted);
        }
    }

    public final void release() {
    }

    @Override
    public final void setLogEnabled(boolean enable) {
        LOG.warn("Admob does not support enable log programmatically", null);
    }

    @Override
    public final void openDebugTool(Activity activity) {
        // Opens the AdMob ad inspector on the given activity, with ActionCallback receiving its
        // result.
        MobileAds.openAdInspector(activity, new ActionCallback(3));
    }

    @Override
    public final b.BannerAdProvider getBannerAdProvider() {
        return this.bannerProvider;
    }

    @Override
    public final b.j_2<b.q_2> getInterstitialAdProvider() {
        return this.interstitialProvider;
    }

    @Override
    public final b.j_2<b.o_2> getAppOpenAdProvider() {
        return this.appOpenProvider;
    }

    @Override
    public final b.NativeAdProvider getNativeAdProvider() {
        return this.nativeProvider;
    }

    @Override
    public final b.RewardedAdProvider getRewardedAdProvider() {
        return this.rewardProvider;
    }

    @Override
    public final b.k_2<?, ?, ?> createAdPresenter() {
        // A new presenter is built on each call, and each one shares the host config.
        return new AdmobNativeAdPresenter(this.config);
    }

    @Override
    public final String getName() {
        return "admob";
    }

    @Override
    public final b.RewardedAdProvider getRewardedInterstitialAdProvider() {
        return this.rewardedInterstitialProvider;
    }
}
