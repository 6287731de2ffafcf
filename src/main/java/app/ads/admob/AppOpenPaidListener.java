/*
 * Forwards each paid event of a shown app-open ad to AdmobHelper.reportPaidEvent. It passes the
 * ad's unit id and response info, the provider's context and config, and the scene and show id
 * fixed when the show began.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adtype.AdType;

public final class AppOpenPaidListener implements OnPaidEventListener {
    public final AppOpenAd appOpenAd;
    public final AppOpenAdProvider provider;
    public final String scene;
    public final String showId;

    public AppOpenPaidListener(AppOpenAdProvider provider, AppOpenAd appOpenAd, String scene, String showId) {
        this.provider = provider;
        this.appOpenAd = appOpenAd;
        this.scene = scene;
        this.showId = showId;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        AdmobHelper.reportPaidEvent(provider.context, AdType.AppOpen, appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo(), adValue, scene, showId, provider.config);
    }
}
