/*
 * Carries the arguments of a deferred banner setup. Kind 0 wires a MaxAdView into its container:
 * it attaches the event listener, sizes the view, marks it adaptive or not, registers a revenue
 * listener, tags the scene, adds the view and starts the load. MaxBannerAdProvider.showBanner
 * builds it with kind 0 and posts it to the container, so this work happens after that call has
 * returned its handle.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adtiny.core.b;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Runnable posted to a view. Kind 0 attaches and loads a MAX banner. (The IronSource banner
 * layout task merged in here, library code that no caller asks for, is left out.)
 */
public final class ViewTask implements Runnable {

    /**
     * For kind 0 the fields hold, in order, a MaxBannerAdProvider, the MaxAdView, the scene, a
     * nullable banner show callback, the container ViewGroup and the Activity.
     */
    public final int kind;
    public final Object owner;
    public final View view;
    public final Object sceneOrSize;
    public final Object listenerOrContext;
    public final Object containerOrParams;
    public final Object activityOrExtra;

    public ViewTask(Object owner,
             View view,
             Object sceneOrSize,
             Object listenerOrContext,
             Object containerOrParams,
             Object activityOrExtra,
             int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.sceneOrSize = sceneOrSize;
        this.listenerOrContext = listenerOrContext;
        this.containerOrParams = containerOrParams;
        this.activityOrExtra = activityOrExtra;
    }

    @Override
    public final void run() {
        ViewTask lambda = this;
        switch (lambda.kind) {
            case 0: {
                MaxBannerAdProvider provider = (MaxBannerAdProvider) lambda.owner;
                MaxAdView adView = (MaxAdView) lambda.view;
                String scene = (String) lambda.sceneOrSize;
                b.AdShowCallback listener = (b.AdShowCallback) lambda.listenerOrContext;
                ViewGroup view = (ViewGroup) lambda.containerOrParams;
                Activity window = (Activity) lambda.activityOrExtra;

                // The listener is set before the view is added and loadAd is called, so events
                // from this load reach MaxBannerAdListener.
                adView.setListener(new MaxBannerAdListener(provider, scene, adView, listener));

                final boolean isAdaptive;
                // Reads the container's layout params, so the container must have them before this
                // runs. A wrap-content container gets an adaptive banner: the height in dp that
                // MAX reports for this Activity is converted to pixels, for example 50 dp at
                // density 2 gives 100 px, with the width matching the parent.
                if (view.getLayoutParams().height ==
                        ViewGroup.LayoutParams.WRAP_CONTENT) {
                    int adaptiveHeight = MaxAdFormat.BANNER.getAdaptiveSize(window).getHeight();
                    int height = AppLovinSdkUtils.dpToPx(provider.appContext, adaptiveHeight);
                    adView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height));
                    isAdaptive = true;
                } else {
                    // Any other height makes the banner fill the container, since -1 is
                    // MATCH_PARENT on both axes.
                    adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    isAdaptive = false;
                }

                adView.setExtraParameter("adaptive_banner", String.valueOf(isAdaptive));
                Context context = view.getContext();
                // The revenue listener gets the container's context, not the application context
                // the view was built with.
                adView.setRevenueListener(new CallbackAdapter(provider, context, scene));
                adView.setLocalExtraParameter("scene", scene);
                view.addView(adView);
                adView.loadAd();
                return;
            }
            default:
                return;
        }
    }
}
