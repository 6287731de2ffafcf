/*
 * Shows an already loaded MAX native ad in a caller's container as a b.k_2 presenter, using the
 * loader, nativeAd and impressionId held by its base class. The show method b checks the manager's
 * show rule and readiness, and hides the holder's container if either fails. It then wires click
 * and revenue listeners for the scene, renders the ad into a MaxNativeAdView built from a
 * NativeAdLayout and swaps it into the container. destroy releases the ad through the loader and
 * unregisters the presenter from AdPresenters.
 */
package ads.max;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.ArrayList;

import com.adtiny.core.AdPresenters;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import app.common.ThLogger;
import app.screen.NativeAdLayout;
import adtype.AdType;
import app.list3.AdHolderRef;

public final class NativeAdPresenter extends b.k_2<MaxAd, MaxNativeAdLoader, Void> {
    public static final ThLogger logger = new ThLogger("MaxNativeAdPresenter");
    public final AdsHost adCore;
    public final b adManager;

    public NativeAdPresenter(AdsHost adsHost) {
        this.adCore = adsHost;
        this.adManager = b.e();
    }

    @Override // com.adtiny.core.b.k_2
    public final void destroy() {
        // Without a loader the ad is not released, but the presenter is still removed from the
        // AdPresenters list.
        MaxNativeAdLoader maxNativeAdLoader = this.loader;
        if (maxNativeAdLoader != null) {
            maxNativeAdLoader.destroy(this.nativeAd);
        }
        AdPresenters.getInstance().presenters.remove(this);
    }

    @Override // com.adtiny.core.b.k_2
    public final boolean isReady() {
        // Ready only requires a held ad and the loader that produced it; unlike the interstitial,
        // there is no freshness check.
        return (this.nativeAd == null || this.loader == null) ? false : true;
    }

    @Override // com.adtiny.core.b.k_2
    public final void b(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdLayout, @NonNull String scene, AdHolderRef adHolderRef) {
        if (!this.adManager.b_3.shouldShowAd(AdType.Native, scene)) {
            logger.debug("Skip showAd, should not show");
            if (adHolderRef != null) {
                // On any skip the holder's root is hidden, so no empty ad slot
                // shows.
                adHolderRef.holder.adContainer.setVisibility(android.view.View.GONE);
                return;
            }
            return;
        }
        if (!isReady()) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (adHolderRef != null) {
                adHolderRef.holder.adContainer.setVisibility(android.view.View.GONE);
                return;
            }
            return;
        }
        String impressionId = this.impressionId;
        // The listeners and local extras are set before render, so events from this showing carry
        // this scene and impression id.
        this.loader.setNativeAdListener(new NativeAdClickListener(this, scene, impressionId));
        this.loader.setRevenueListener(new NativeAdRevenueCallback(this, scene, viewGroup, impressionId));
        this.loader.setLocalExtraParameter("scene", scene);
        this.loader.setLocalExtraParameter("impression_id", impressionId);
        Context context = viewGroup.getContext();
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeAdLayout.layoutId).setTitleTextViewId(nativeAdLayout.titleViewId).setBodyTextViewId(nativeAdLayout.bodyViewId).setIconImageViewId(nativeAdLayout.iconViewId).setMediaContentViewGroupId(nativeAdLayout.mediaViewId).setOptionsContentViewGroupId(nativeAdLayout.optionsViewId).setCallToActionButtonId(nativeAdLayout.ctaViewId).build();
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, context);
        this.loader.render(maxNativeAdView, this.nativeAd);
        // Previous content is cleared so that only the new ad view remains; that view copies the
        // container's own width and height layout params.
        viewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        viewGroup.addView(maxNativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        if (adHolderRef != null) {
            // Only this success path sets the holder's adLoaded flag.
            adHolderRef.holder.adLoaded = true;
        }
        ArrayList<b.c_2> listeners = this.adCore.listeners;
        if (listeners.isEmpty()) {
            return;
        }
        // Listeners hear of the impression only after the ad view is in the container.
        for (b.c_2 listener : listeners) {
            listener.b(AdType.Native, scene, impressionId);
        }
    }
}
