package com.adtiny.core;

import android.app.Activity;

import app.screen.AdsInitCallback;

/**
 * One mediation (AppLovin MAX or AdMob) as the ad core uses it: its start, its switches and its
 * per-format parts.
 */
public interface AdsProvider {
    String getName();

    /** Starts the SDK; the callback hears when it is up or the wait ran out. */
    void initialize(String appId, AdsInitCallback callback);

    void setTestMode(boolean testMode);

    void setMuted(boolean muted);

    /** True stops the SDK from loading the backup ad units. */
    void setBackupAdsEnabled(boolean disableBackupAdLoading);

    void setLogEnabled(boolean enabled);

    void openDebugTool(Activity activity);

    b.j_2<b.q_2> getInterstitialAdProvider();

    b.j_2<b.o_2> getAppOpenAdProvider();

    b.BannerAdProvider getBannerAdProvider();

    b.NativeAdProvider getNativeAdProvider();

    b.RewardedAdProvider getRewardedAdProvider();

    b.RewardedAdProvider getRewardedInterstitialAdProvider();

    /** A new native ad presenter of this mediation. */
    b.k_2<?, ?, ?> createAdPresenter();
}
