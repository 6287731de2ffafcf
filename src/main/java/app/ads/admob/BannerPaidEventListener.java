package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;

import adtype.AdType;

/**
 * Paid-event listener of an AdMob banner. (A media-player lambda and a Firebase transport task
 * merged in here, library code that no caller asks for, are left out.)
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    /**
     * The banner provider, the AdView and the scene.
     */
    public final Object adView;
    public final Object provider;
    public final Object scene;

    public BannerPaidEventListener(Object provider, Object adView, Object scene) {
        this.provider = provider;
        this.adView = adView;
        this.scene = scene;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        AdmobBannerAdProvider bannerProvider = (AdmobBannerAdProvider) this.provider;
        BaseAdView view = (AdView) this.adView;
        // The provider's loadId is read when the payment arrives, so the event is tagged with
        // whichever load is current at that time.
        AdmobHelper.reportPaidEvent(bannerProvider.appContext, AdType.Banner, view.getAdUnitId(), view.getResponseInfo(), adValue, (String) this.scene, bannerProvider.loadId, bannerProvider.dispatcher);
    }
}
