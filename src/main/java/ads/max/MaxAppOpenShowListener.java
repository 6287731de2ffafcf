/*
 * Forwards the display events of a MAX app-open ad to a show listener and tags each log line with
 * its scene. Display failure and hiding both free the loader's maxAppOpenAd. A successful display
 * leaves it set until the ad is hidden.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;


public final class MaxAppOpenShowListener extends MaxAppOpenAdProvider.MaxLoadListenerStub {
    public final MaxAppOpenAdProvider.MaxAppOpenAdLoader owner;
    public final String scene;
    /**
     * Called with no null check, so it must be non-null.
     */
    public final MaxAppOpenAdProvider.ShowListener delegate;

    public MaxAppOpenShowListener(MaxAppOpenAdProvider.MaxAppOpenAdLoader provider, String scene, SceneAdCallback delegate) {
        this.owner = provider;
        this.scene = scene;
        this.delegate = delegate;
    }

    @Override
    public final void onAdClicked(@NonNull MaxAd maxAd) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdClicked, scene: "), scene, MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG);
        delegate.onAdClicked();
    }

    @Override
    public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
        MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG.error("==> onAdDisplayFailed, errCode: " + error.getCode() + ", msg: " + error.getMessage() + ", scene: " + scene, null);
        delegate.onAdFailedToShow();
        // Here the listener runs before the ad reference is cleared, the reverse of the AdMob
        // path, so code it triggers still sees the old maxAppOpenAd.
        owner.maxAppOpenAd = null;
    }

    @Override
    public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdDisplayed, scene: "), scene, MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG);
        delegate.onAdShowed();
    }

    @Override
    public final void onAdHidden(@NonNull MaxAd maxAd) {
        androidx.compose.ui.platform.r_2.j(new StringBuilder("==> onAdHidden, scene: "), scene, MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG);
        delegate.onAdClosed();
        owner.maxAppOpenAd = null;
    }
}
