/*
 * Holds the ad unit ids and ad settings the ad core reads, fixed once built. A caller fills a
 * Builder's public fields in any order, then calls build(), which copies each field into the
 * matching final field of the config. Nothing is checked along the way, so an id that was never
 * set stays null and a flag stays false. The constructor is package-private, so code outside this
 * package can get a config only through the Builder.
 */
package app.screen;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/** The ad unit ids and ad settings the ad core runs with; made by {@link Builder}. */
public final class AdUnitConfig {
    /** The mediation's app id or SDK key. */
    public final String mediationConfig;
    public final String interstitialAdUnitId;
    public final String rewardedInterstitialAdUnitId;
    public final String bannerAdUnitId;
    public final String nativeAdUnitId;
    public final String appOpenAdUnitId;
    public final String appOpenBackupAdUnitId;
    public final String rewardedAdUnitId;
    public final Class<? extends Activity> backToFrontActivityClass;
    /** Scenes that use their own ad unit instead of the format's. */
    public final Map<String, String> sceneAdUnitIds;
    public final List<String> preloadNativeAdUnitIds;
    public final List<String> preloadInterstitialAdUnitIds;
    /**
     * Milliseconds, as the builder's default shows: 3600000 ms is 60 × 60 × 1000, one hour.
     */
    public final long preloadedCacheTimeout;
    public final boolean mute;
    public final boolean disableBackupAdLoading;
    public final boolean enableLoadBannerOnLoad;
    public final boolean waitPreloadBeforeShowNativeAd;
    /** Ads may load while the app is in the back. */
    public final boolean loadInBackground;

    /**
     * Copies references, not contents: sceneAdUnitIds and the two preload lists are the same
     * objects the builder held, so a later change to one of those lists through the builder's
     * reference also shows in this config.
     */
    AdUnitConfig(Builder b) {
        mediationConfig = b.mediationConfig;
        interstitialAdUnitId = b.interstitialAdUnitId;
        rewardedInterstitialAdUnitId = b.rewardedInterstitialAdUnitId;
        bannerAdUnitId = b.bannerAdUnitId;
        nativeAdUnitId = b.nativeAdUnitId;
        appOpenAdUnitId = b.appOpenAdUnitId;
        appOpenBackupAdUnitId = b.appOpenBackupAdUnitId;
        rewardedAdUnitId = b.rewardedAdUnitId;
        backToFrontActivityClass = b.backToFrontActivityClass;
        sceneAdUnitIds = b.sceneAdUnitIds;
        preloadNativeAdUnitIds = b.preloadNativeAdUnitIds;
        preloadInterstitialAdUnitIds = b.preloadInterstitialAdUnitIds;
        preloadedCacheTimeout = b.preloadedCacheTimeout;
        mute = b.mute;
        disableBackupAdLoading = b.disableBackupAdLoading;
        enableLoadBannerOnLoad = b.enableLoadBannerOnLoad;
        waitPreloadBeforeShowNativeAd = b.waitPreloadBeforeShowNativeAd;
        loadInBackground = b.loadInBackground;
    }

    /**
     * Gives only the ids and two flags. It leaves out the scene map, the preload lists, the cache
     * timeout, the back-to-front activity and the other flags.
     */
    @Override
    public String toString() {
        return "AdUnitConfig{mediationConfig=" + mediationConfig + ", interstitial=" + interstitialAdUnitId
                + ", rewardedInterstitial=" + rewardedInterstitialAdUnitId + ", banner=" + bannerAdUnitId
                + ", native=" + nativeAdUnitId + ", appOpen=" + appOpenAdUnitId + ", appOpenBackup="
                + appOpenBackupAdUnitId + ", rewarded=" + rewardedAdUnitId + ", mute=" + mute
                + ", disableBackupAdLoading=" + disableBackupAdLoading + "}";
    }

    /**
     * Fields are public and written directly; there are no setters and no validation.
     */
    public static final class Builder {
        public String mediationConfig;
        public String interstitialAdUnitId;
        public String rewardedInterstitialAdUnitId;
        public String bannerAdUnitId;
        public String nativeAdUnitId;
        public String appOpenAdUnitId;
        public String appOpenBackupAdUnitId;
        public String rewardedAdUnitId;
        public Class<? extends Activity> backToFrontActivityClass;
        public Map<String, String> sceneAdUnitIds;
        public List<String> preloadNativeAdUnitIds;
        public List<String> preloadInterstitialAdUnitIds;
        /** One hour unless set. */
        public long preloadedCacheTimeout = 3600000L;
        public boolean mute;
        public boolean disableBackupAdLoading;
        public boolean enableLoadBannerOnLoad;
        public boolean waitPreloadBeforeShowNativeAd;
        public boolean loadInBackground;

        /**
         * Each call makes a new config from the fields as they are now, so one builder can be
         * changed and built again without touching configs it already made.
         */
        public AdUnitConfig build() {
            return new AdUnitConfig(this);
        }
    }
}
