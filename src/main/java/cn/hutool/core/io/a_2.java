package cn.hutool.core.io;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;

import ads.max.MaxBannerAdListener;
import adtype.AdType;

/**
 * Ad event callbacks of several owners; the case id says whose.
 */
public final class a_2 implements AdsHost.Callback {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public a_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /** Kind 1: a banner was clicked; the ad listeners hear it with its scene and impression. */
    @Override
    public void onAdEvent(b.c_2 listener) {
        if (kind == 1) {
            listener.a(AdType.Banner, (String) arg, ((MaxBannerAdListener) owner).provider.impressionId);
        }
    }
}
