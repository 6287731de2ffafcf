// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

import java.util.HashMap;
import java.util.Map;

/** A banner view that stays empty: each load reports no fill. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    /**
     * The flag is only stored. Nothing is reloaded, unlike the SDK's banner, which refreshes on a
     * timer while auto refresh is on.
     */
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * The revenue listener is kept but never called, and the extra parameters are never read.
     */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        MaxAdViewAdListener l = listener;
        if (l != null) NoFillError.MAIN.post(() -> l.onAdLoadFailed(adUnitId, NoFillError.INSTANCE));
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
