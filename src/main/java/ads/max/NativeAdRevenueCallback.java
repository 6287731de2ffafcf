package ads.max;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adtype.AdType;

/**
 * Revenue listener of a MAX native ad. The constructor stores text from its second argument and
 * argument from its third, which differs from the field order. (An AdMob paid-event callback of
 * the AppLovin Google adapter merged in here, library code no caller asks for, is left out.)
 */
public final class NativeAdRevenueCallback implements MaxAdRevenueListener {
    public final Object receiver;
    public final Object argument;
    public final String text;
    public final Object extra;

    public NativeAdRevenueCallback(Object receiver, String text, Object argument, Object extra) {
        this.receiver = receiver;
        this.text = text;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // For MAX revenue the fields must hold a NativeAdPresenter, the host ViewGroup, the scene
        // and a String impression id.
        NativeAdPresenter nativeAdPresenter = (NativeAdPresenter) this.receiver;
        ViewGroup viewGroup = (ViewGroup) this.argument;
        String scene = this.text;
        String impressionId = (String) this.extra;
        // The Context is taken from the host view.
        MaxIlrdReporter.reportMaxIlrd(viewGroup.getContext(), AdType.Native, maxAd, scene, impressionId, nativeAdPresenter.adCore);
    }
}
