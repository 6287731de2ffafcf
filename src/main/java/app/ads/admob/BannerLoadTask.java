/*
 * For type 0, places an AdMob AdView into its container and starts a banner load. It sets the unit
 * id, adds the view, and sizes it as an anchored adaptive banner for the container's current
 * width. It then attaches BannerAdListener and BannerPaidEventListener and loads a plain
 * AdRequest.
 */
package app.ads.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

/**
 * Shared task: type 0 loads a banner into its container. (AppLovin's signal-collection task
 * merged in here, library code that no caller asks for, is left out.)
 */
public final class BannerLoadTask implements Runnable {
    /**
     * The only constructor sets 0; any other value would make run do nothing.
     */
    public final int type;
    public final Object provider;
    public final Object adView;
    public final Object adUnitId;
    public final Object scene;
    public final Object adContainer;
    public final Object bannerAdRequest;

    public BannerLoadTask(AdmobBannerAdProvider provider, AdView adView, String adUnitId, ViewGroup adContainer, String scene, com.adtiny.core.b.AdShowCallback bannerAdRequest) {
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
                com.adtiny.core.b.AdShowCallback callback = (com.adtiny.core.b.AdShowCallback) bannerAdRequest;
                view.setAdUnitId(unitId);
                // The view is added before the size is chosen, and the size depends on the
                // container's width at this moment.
                group.addView(view);
                // Adaptive banner size from the container width in dp
                float density = group.getResources().getDisplayMetrics().density;
                // Converts pixels to dp. For example, a 1080 px container at density 3.0 gives 360
                // dp, while a container not yet laid out reports 0 px and so 0 dp.
                int widthDp = (int) (group.getWidth() / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerProvider.appContext, widthDp);
                AdmobBannerAdProvider.LOG.debug("adContainer.width: " + group.getWidth() + ", adSize: " + adSize);
                // Both the size and the unit id are set before loadAd, as AdView needs them to
                // load.
                view.setAdSize(adSize);
                view.setAdListener(new BannerAdListener(bannerProvider, sceneName, callback));
                view.setOnPaidEventListener(new BannerPaidEventListener(bannerProvider, view, sceneName));
                view.loadAd(new AdRequest.Builder().build());
                return;
            }
            default:
                return;
        }
    }
}
