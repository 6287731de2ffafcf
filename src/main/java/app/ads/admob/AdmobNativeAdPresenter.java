/*
 * Holds one AdMob native ad stored through showNativeAd and draws it into a container when b() is
 * called. b() first checks whether the ad may show. If it may, b() inflates the layout, fills the
 * headline, body and call-to-action views, replaces the container's children and tells each of the
 * host's listeners. destroy() releases the ad and removes this presenter from the shared
 * AdPresenters list.
 */
package app.ads.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adtiny.core.AdPresenters;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.google.android.gms.ads.nativead.NativeAd;

import adtype.AdType;
import app.list3.AdHolderRef;
import app.screen.NativeAdLayout;

/**
 * Renders one loaded AdMob native ad (handed over by the native ad provider) into a container:
 * its headline, body and call to action in the layout's views.
 */
public final class AdmobNativeAdPresenter extends b.k_2<NativeAd, Object, AdmobNativeAdProvider.NativeAdListener> {
    public final AdsHost adsHost;

    public AdmobNativeAdPresenter(AdsHost adsHost) {
        this.adsHost = adsHost;
    }

    /** Takes the ad the provider loaded, with its loader (none for AdMob) and its listener. */
    public void showNativeAd(NativeAd ad, Object adLoader, AdmobNativeAdProvider.NativeAdListener listener) {
        this.nativeAd = ad;
        this.loader = adLoader;
        this.extra = listener;
    }

    @Override
    public boolean isReady() {
        // True from showNativeAd until destroy clears the ad.
        return nativeAd != null;
    }

    @Override
    public void b(ViewGroup viewGroup, NativeAdLayout layout, String scene, AdHolderRef holderRef) {
        b core = b.e();
        if (!a() || core.b_3 == null || !core.b_3.shouldShowAd(AdType.Native, scene)) {
            // Reached when a() fails, when the core's b_3 is missing, or when b_3 refuses a native
            // ad for this scene. In that case the row's ad container is hidden rather than left
            // empty.
            if (holderRef != null) holderRef.holder.adContainer.setVisibility(View.GONE);
            return;
        }
        // The scene becomes the listener's tag, which AdClosedTask later reports as the ad's scene
        // when it closes.
        if (extra != null) extra.tag = scene;
        View adView = View.inflate(viewGroup.getContext(), layout.layoutId, null);
        setText(adView, layout.titleViewId, nativeAd.getHeadline());
        setText(adView, layout.bodyViewId, nativeAd.getBody());
        setText(adView, layout.ctaViewId, nativeAd.getCallToAction());
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        if (holderRef != null) holderRef.holder.adLoaded = true;
        for (b.c_2 listener : adsHost.listeners) {
            listener.b(AdType.Native, scene, impressionId);
        }
    }

    private static void setText(View root, int id, String text) {
        // An id of 0 skips the field, and a found view that is not a TextView is left unchanged.
        View view = id != 0 ? root.findViewById(id) : null;
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        AdPresenters.getInstance().presenters.remove(this);
    }
}
