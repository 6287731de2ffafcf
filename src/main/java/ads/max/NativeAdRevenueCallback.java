package ads.max;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import w6.AdType;

/**
 * Serves two unrelated callbacks, and each casts the fields to its own types. The constructor
 * stores text from its second argument and argument from its third, which differs from the field
 * order.
 */
public final class NativeAdRevenueCallback implements MaxAdRevenueListener, OnPaidEventListener {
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

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        GoogleMediationAdapter.b((GoogleMediationAdapter) this.receiver, (MaxAdapterResponseParameters) this.argument, this.text, (AdView) this.extra, adValue);
    }
}
