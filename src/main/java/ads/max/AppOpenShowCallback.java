/*
 * Relays the full-screen events of one shown AdMob app-open ad to an optional show listener.
 * Showing, failing to show and dismissal each clear the loader's appOpenAd, so a loaded ad is
 * handed out once. The slot is emptied before the listener runs, so anything the listener starts
 * sees no ad held. Clicks are forwarded, while impressions are only logged.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final MaxAppOpenAdProvider.ShowListener delegate;
    public final MaxAppOpenAdProvider.AdmobAppOpenAdLoader owner;
    /**
     * The ad being shown, used only to log its unit id when it appears.
     */
    public final AppOpenAd ad;

    public AppOpenShowCallback(MaxAppOpenAdProvider.AdmobAppOpenAdLoader provider, SceneAdCallback delegate, AppOpenAd appOpenAd) {
        this.owner = provider;
        this.delegate = delegate;
        this.ad = appOpenAd;
    }

    @Override
    public final void onAdClicked() {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.debug("==> onAdClicked");
        if (delegate != null) delegate.onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.appOpenAd = null;
        if (delegate != null) delegate.onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
        owner.appOpenAd = null;
        if (delegate != null) delegate.onAdFailedToShow();
    }

    @Override
    public final void onAdImpression() {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.debug("==> onAdImpression");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
        // Cleared on show as well as on dismissal, so the ad cannot be shown a second time even if
        // no dismissal event follows.
        owner.appOpenAd = null;
        if (delegate != null) delegate.onAdShowed();
    }
}
