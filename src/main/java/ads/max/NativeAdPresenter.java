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
import com.adtiny.core.AdsManager;
import app.common.AppLogger;
import app.screen.NativeAdLayout;
import w6.AdType;
import app.list3.AdHolderRef;

/**
 * Renders one loaded MAX native ad into a host ViewGroup. It is ready only while both the ad and
 * the loader are set.
 */
public final class NativeAdPresenter extends AdsManager.AdPresenter<MaxAd, MaxNativeAdLoader, Void> {
    public static final AppLogger logger = new AppLogger("MaxNativeAdPresenter");
    public final AdsHost adCore;
    public final AdsManager adManager;

    public NativeAdPresenter(AdsHost adsHost) {
        this.adCore = adsHost;
        this.adManager = AdsManager.getInstance();
    }

    @Override // com.adtiny.core.AdsManager.AdPresenter
    public final void destroy() {
        MaxNativeAdLoader maxNativeAdLoader = this.loader;
        if (maxNativeAdLoader != null) {
            maxNativeAdLoader.destroy(this.nativeAd);
        }
        // Also drops this presenter from AdPresenters, so it is no longer tracked.
        AdPresenters.getInstance().presenters.remove(this);
    }

    @Override // com.adtiny.core.AdsManager.AdPresenter
    public final boolean isReady() {
        return (this.nativeAd == null || this.loader == null) ? false : true;
    }

    @Override // com.adtiny.core.AdsManager.AdPresenter
    public final void renderAd(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdLayout, @NonNull String scene, AdHolderRef adHolderRef) {
        if (!this.adManager.requestFilter.shouldShowAd(AdType.Native, scene)) {
            logger.debug("Skip showAd, should not show");
            if (adHolderRef != null) {
                // 8 is View.GONE. On any skip the holder's root is hidden, so no empty ad slot
                // shows.
                adHolderRef.holder.root.setVisibility(8);
                return;
            }
            return;
        }
        if (!isReady()) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (adHolderRef != null) {
                adHolderRef.holder.root.setVisibility(8);
                return;
            }
            return;
        }
        // The same impression id goes to the click listener, the revenue listener, the MAX extras
        // and onAdShown, so their events can be joined.
        String impressionId = this.impressionId;
        this.loader.setNativeAdListener(new NativeAdClickListener(this, scene, impressionId));
        this.loader.setRevenueListener(new NativeAdRevenueCallback(this, scene, viewGroup, impressionId));
        this.loader.setLocalExtraParameter("scene", scene);
        this.loader.setLocalExtraParameter("impression_id", impressionId);
        Context context = viewGroup.getContext();
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeAdLayout.layoutId).setTitleTextViewId(nativeAdLayout.titleViewId).setBodyTextViewId(nativeAdLayout.bodyViewId).setIconImageViewId(nativeAdLayout.iconViewId).setMediaContentViewGroupId(nativeAdLayout.mediaViewId).setOptionsContentViewGroupId(nativeAdLayout.optionsViewId).setCallToActionButtonId(nativeAdLayout.ctaViewId).build();
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, context);
        // Renders into a new view first. The container's old children are then removed so it holds
        // only this ad.
        this.loader.render(maxNativeAdView, this.nativeAd);
        viewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // Copies the container's own width and height, so the container must already have layout
        // params.
        viewGroup.addView(maxNativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        if (adHolderRef != null) {
            adHolderRef.holder.rendered = true;
        }
        ArrayList<AdsManager.Listener> listeners = this.adCore.listeners;
        if (listeners.isEmpty()) {
            return;
        }
        for (AdsManager.Listener listener : listeners) {
            // onAdShown fires right after rendering, not from a MAX display callback.
            listener.onAdShown(AdType.Native, scene, impressionId);
        }
    }
}
