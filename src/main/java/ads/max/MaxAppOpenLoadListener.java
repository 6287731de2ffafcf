/*
 * Receives the outcome of one AppLovin MAX app-open ad load and passes it on to a load listener.
 * On success it stamps the loader's loadedTime with elapsedRealtime before notifying; unlike the
 * AdMob path, no ad object is stored here. A failure logs the code and message and notifies
 * without touching the loader.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class MaxAppOpenLoadListener extends MaxAppOpenAdProvider.MaxShowListenerStub {
    public final MaxAppOpenAdProvider.MaxAppOpenAdLoader owner;
    public final MaxAppOpenAdProvider.AppOpenLoadListener callback;

    public MaxAppOpenLoadListener(MaxAppOpenAdProvider.MaxAppOpenAdLoader loader, MaxAppOpenAdProvider.AppOpenLoadListener callback) {
        this.owner = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG.error("==> onAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage(), null);
        callback.onAdLoadFailed();
    }

    @Override
    public final void onAdLoaded(@NonNull MaxAd maxAd) {
        MaxAppOpenAdProvider.MaxAppOpenAdLoader.LOG.debug("==> onAdLoaded");
        final long now = SystemClock.elapsedRealtime();
        owner.loadedTime = now;
        callback.onAdLoaded();
    }
}
