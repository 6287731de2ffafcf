// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

import java.util.HashMap;
import java.util.Map;

/** Loads native ads that never come: each load reports no fill. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /**
     * Unlike the AppLovin SDK, this stub makes no request: the native listener only gets
     * onNativeAdLoadFailed with a no-fill error, posted later, and nothing is posted when no
     * listener is set.
     */
    public void loadAd() {
        MaxNativeAdListener l = nativeAdListener;
        if (l != null) NoFillError.MAIN.post(() -> l.onNativeAdLoadFailed(adUnitId, NoFillError.INSTANCE));
    }

    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        return false;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        nativeAdListener = null;
        revenueListener = null;
    }
}
