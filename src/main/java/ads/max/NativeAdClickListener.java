/*
 * Forwards clicks on one rendered MAX native ad to its presenter's AdsHost. Each click posts an
 * AdShowCallback with code 2, carrying the scene and impression id that NativeAdPresenter fixed
 * when it attached this listener before rendering.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

import app.ads.admob.AdShowCallback;

public final class NativeAdClickListener extends MaxNativeAdListener {
    public final NativeAdPresenter presenter;
    public final String scene;
    public final String impressionId;

    public NativeAdClickListener(NativeAdPresenter nativeAdPresenter, String scene, String impressionId) {
        this.presenter = nativeAdPresenter;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override // com.applovin.mediation.nativeAds.MaxNativeAdListener
    public final void onNativeAdClicked(@NonNull MaxAd maxAd) {
        NativeAdPresenter.logger.debug("==> onNativeAdClicked");
        this.presenter.adCore.post(new AdShowCallback(this.scene, this.impressionId, 2));
    }
}
