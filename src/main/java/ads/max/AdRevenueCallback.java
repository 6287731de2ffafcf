package ads.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adtype.AdType;

/**
 * Revenue listener of a MAX interstitial: reports the impression's revenue for its scene. (A
 * BidMachine initialisation callback merged in here, library code no caller asks for, is left
 * out.)
 */
public final class AdRevenueCallback implements MaxAdRevenueListener {
    public final Object receiver;
    public final String firstText;
    public final Object argument;
    public final String secondText;

    public AdRevenueCallback(InterstitialAdProvider interstitialAdProvider, Activity activity, String scene, String impressionId) {
        this.receiver = interstitialAdProvider;
        this.argument = activity;
        this.firstText = scene;
        this.secondText = impressionId;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        InterstitialAdProvider interstitialAdProvider = (InterstitialAdProvider) this.receiver;
        String scene = this.firstText;
        String impressionId = this.secondText;
        // The activity also serves as the Context for the country lookup.
        MaxIlrdReporter.reportMaxIlrd((Activity) this.argument, AdType.Interstitial, maxAd, scene, impressionId, interstitialAdProvider.adCore);
    }
}
