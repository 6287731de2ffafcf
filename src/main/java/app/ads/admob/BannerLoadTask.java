package app.ads.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.impl.g4_2;
import com.applovin.impl.r4_2;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

/**
 * Shared task: type 0 loads a banner into its container,
 * any other type runs AppLovin signal collection.
 */
public final class BannerLoadTask implements Runnable {
    public final int type;
    public final Object provider;
    public final Object adView;
    public final Object adUnitId;
    public final Object scene;
    public final Object adContainer;
    public final Object bannerAdRequest;

    /**
     * Type 1: stores the signal-collection arguments in the shared fields, regardless of the field
     * names.
     */
    public BannerLoadTask(com.applovin.impl.mediation.g_2 mediationService, MaxSignalProvider signalProvider, MaxAdapterSignalCollectionParameters parameters, Activity activity, r4_2 signalHolder, g4_2 signalListener) {
        this.type = 1;
        this.provider = mediationService;
        this.adView = signalProvider;
        this.adUnitId = parameters;
        this.scene = activity;
        this.adContainer = signalHolder;
        this.bannerAdRequest = signalListener;
    }

    /**
     * Type 0: stores the banner-load arguments.
     */
    public BannerLoadTask(AdmobBannerAdProvider provider, AdView adView, String adUnitId, ViewGroup adContainer, String scene, com.adtiny.core.AdsManager.BannerAdCallback bannerAdRequest) {
        this.type = 0;
        this.provider = provider;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.adContainer = adContainer;
        this.scene = scene;
        this.bannerAdRequest = bannerAdRequest;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object bannerAdRequest = this.bannerAdRequest;
        Object scene = this.scene;
        Object adContainer = this.adContainer;
        Object adUnitId = this.adUnitId;
        Object adView = this.adView;
        Object provider = this.provider;
        switch (type) {
            case 0: {
                AdmobBannerAdProvider bannerProvider = (AdmobBannerAdProvider) provider;
                BaseAdView view = (AdView) adView;
                String unitId = (String) adUnitId;
                ViewGroup group = (ViewGroup) adContainer;
                String sceneName = (String) scene;
                com.adtiny.core.AdsManager.BannerAdCallback callback = (com.adtiny.core.AdsManager.BannerAdCallback) bannerAdRequest;
                // The unit id and size must both be set before loadAd, which is the last step.
                view.setAdUnitId(unitId);
                group.addView(view);
                // Adaptive banner size from the container width in dp
                float density = group.getResources().getDisplayMetrics().density;
                // Example: a container 1080 px wide at density 2.625 gives 411 dp. A container not
                // yet laid out has width 0, which gives 0 dp.
                int widthDp = (int) (group.getWidth() / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerProvider.appContext, widthDp);
                AdmobBannerAdProvider.LOG.debug("adContainer.width: " + group.getWidth() + ", adSize: " + adSize);
                view.setAdSize(adSize);
                // Listeners are attached before loadAd, so load and paid events from this request
                // reach them.
                view.setAdListener(new AdmobBannerAdProvider.BannerAdListener(bannerProvider, sceneName, callback));
                view.setOnPaidEventListener(new BannerPaidEventListener(bannerProvider, view, sceneName));
                view.loadAd(new AdRequest.Builder().build());
                return;
            }
            default:
                // Other types expect the fields in constructor order: provider, adView, adUnitId,
                // scene, adContainer, bannerAdRequest.
                com.applovin.impl.mediation.g_2.c((com.applovin.impl.mediation.g_2) provider, (MaxSignalProvider) adView,
                        (MaxAdapterSignalCollectionParameters) adUnitId, (Activity) scene, (r4_2) adContainer, (g4_2) bannerAdRequest);
                return;
        }
    }
}
