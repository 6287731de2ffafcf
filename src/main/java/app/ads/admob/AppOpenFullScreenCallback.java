/*
 * Relays the full-screen lifecycle of one displayed app-open ad to the caller's callback and to
 * the host's listener list. Listener events are tagged with the scene and show id. On showing,
 * dismissal or show failure it clears the provider's cached ad, and dismissal and show failure
 * also start a new load through doLoadAd.
 */
package app.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Iterator;

import adtype.AdType;
import com.adtiny.core.b;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAd appOpenAd;
    public final b.o_2 callback;
    public final AppOpenAdProvider provider;
    public final String scene;
    public final String showId;

    public AppOpenFullScreenCallback(AppOpenAdProvider provider, b.o_2 callback, String scene, String showId, AppOpenAd appOpenAd) {
        this.provider = provider;
        this.callback = callback;
        this.scene = scene;
        this.showId = showId;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public final void onAdClicked() {
        AppOpenAdProvider.LOG.debug("==> onAdClicked");
        if (!this.provider.config.listeners.isEmpty()) {
            Iterator<b.c_2> it = this.provider.config.listeners.iterator();
            while (it.hasNext()) {
                it.next().a(AdType.AppOpen, this.scene, this.showId);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        AppOpenAdProvider.LOG.debug("==> onAdImpression");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.provider.appOpenAd = null;
        b.o_2 listener = this.callback;
        if (listener != null) {
            listener.onAdClosed();
        }
        // Calls doLoadAd rather than loadAd, so the retry count is kept; it loads only if the
        // provider's gates pass.
        this.provider.doLoadAd();
        if (!this.provider.config.listeners.isEmpty()) {
            // The cast requires config.listeners to be an ArrayList at runtime, or it throws
            // ClassCastException.
            for (b.c_2 bridge : (ArrayList<b.c_2>) this.provider.config.listeners) {
                bridge.c(AdType.AppOpen, this.scene, this.showId);
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        AppOpenAdProvider.LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
        this.provider.appOpenAd = null;
        b.o_2 listener = this.callback;
        if (listener != null) {
            listener.onAdFailedToShow();
        }
        // A failed show also triggers a reload, but the listener list is not told.
        this.provider.doLoadAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdProvider.LOG.debug("==> onAdShowedFullScreenContent, adUnitId: " + this.appOpenAd.getAdUnitId());
        // Cleared as soon as the ad appears, so isReady turns false and the same ad is not offered
        // again.
        this.provider.appOpenAd = null;
        b.o_2 listener = this.callback;
        if (listener != null) {
            listener.onAdShowed();
        }
        if (!this.provider.config.listeners.isEmpty()) {
            for (b.c_2 bridge : (ArrayList<b.c_2>) this.provider.config.listeners) {
                bridge.b(AdType.AppOpen, this.scene, this.showId);
            }
        }
    }
}
