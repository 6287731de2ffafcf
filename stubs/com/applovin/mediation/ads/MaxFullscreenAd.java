// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

import java.util.HashMap;
import java.util.Map;

/** What the full-screen ads of this stand-in share: a load always reports no fill. */
abstract class MaxFullscreenAd {
    final String adUnitId;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    final Map<String, String> extraParameters = new HashMap<>();
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Unlike the AppLovin SDK, which requests an ad, this stub makes no request and only posts
     * onAdLoadFailed with a no-fill error, and posts nothing when no listener is set.
     */
    public void loadAd() {
        MaxAdListener l = listener;
        if (l != null) NoFillError.MAIN.post(() -> l.onAdLoadFailed(adUnitId, NoFillError.INSTANCE));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(String placement) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
