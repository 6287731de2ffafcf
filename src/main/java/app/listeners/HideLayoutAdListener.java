/*
 * Ad show callback that hides the given layout once the ad shows. A failed show leaves the layout
 * unchanged.
 */
package app.listeners;

import android.widget.RelativeLayout;

import com.adtiny.core.b;

public final class HideLayoutAdListener implements b.AdShowCallback {
    public final RelativeLayout layout;

    public HideLayoutAdListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAdShowFailed() {
    }

    @Override
    public final void onAdShowed() {
        // The layout stops taking space once the ad shows.
        this.layout.setVisibility(android.view.View.GONE);
    }
}
