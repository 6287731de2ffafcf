package app.ads.admob;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;

import adtype.AdType;

/** Tells the ad event listeners that an ad closed; kind 0 is an AdMob native ad (its listener and unit id). */
public final class AdClosedTask implements AdsHost.Callback {
    public final int kind;
    public final Object owner;
    public final String adUnitId;

    public AdClosedTask(int kind, Object owner, String adUnitId) {
        this.kind = kind;
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdEvent(b.c_2 listener) {
        if (kind == 0) {
            AdmobNativeAdProvider.NativeAdListener adListener = (AdmobNativeAdProvider.NativeAdListener) owner;
            listener.c(AdType.Native, adUnitId, adListener.tag);
        }
    }
}
