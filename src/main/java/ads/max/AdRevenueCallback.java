package ads.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import io.bidmachine.Executable;
import io.bidmachine.b0_2;
import io.bidmachine.protobuf.InitResponse;

import w6.AdType;

/**
 * One class serves two unrelated callbacks. The constructor used decides what the fields hold.
 * Only the matching callback may ever run, because each callback casts the fields to its own
 * types.
 */
public final class AdRevenueCallback implements MaxAdRevenueListener, Executable {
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

    public AdRevenueCallback(b0_2 target, String firstText, InitResponse initResponse, String secondText) {
        this.receiver = target;
        this.firstText = firstText;
        this.argument = initResponse;
        this.secondText = secondText;
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object context) {
        // Valid only for an instance built with the b0_2 constructor.
        b0_2 target = (b0_2) this.receiver;
        String firstText = this.firstText;
        InitResponse initResponse = (InitResponse) this.argument;
        String secondText = this.secondText;
        b0_2.c(target, firstText, initResponse, secondText, (Context) context);
    }
}
