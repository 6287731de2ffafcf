package c3;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;

import adtype.AdType;

/** Tells the ad event listeners that an ad loaded; kind 5 is a MAX interstitial. */
public final class AdLoadedEvent implements AdsHost.Callback {
    public final int kind;

    public AdLoadedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdEvent(b.c_2 listener) {
        switch (kind) {
            case 5:
                listener.d(AdType.Interstitial);
                return;
            default:
                return;
        }
    }
}
