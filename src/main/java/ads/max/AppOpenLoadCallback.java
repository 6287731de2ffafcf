/*
 * Receives the outcome of one AdMob app-open ad load for its loader. On success the ad and its
 * load time are written onto the loader before the listener is told. A failure only logs the code
 * and message and tells the listener, leaving the loader's fields as they were.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final MaxAppOpenAdProvider.AppOpenLoadListener callback;
    public final MaxAppOpenAdProvider.AdmobAppOpenAdLoader owner;

    public AppOpenLoadCallback(MaxAppOpenAdProvider.AdmobAppOpenAdLoader loader, MaxAppOpenAdProvider.AppOpenLoadListener callback) {
        this.owner = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.error("==> onAdLoadFailed, errCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
        callback.onAdLoadFailed();
    }

    @Override
    public final void onAdLoaded(@NonNull AppOpenAd ad) {
        MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LOG.debug("==> onAdLoaded");
        final MaxAppOpenAdProvider.AdmobAppOpenAdLoader loader = owner;
        loader.appOpenAd = ad;
        // Uses elapsedRealtime, which counts from boot including deep sleep and is unaffected by
        // wall-clock changes.
        loader.loadedTime = SystemClock.elapsedRealtime();
        callback.onAdLoaded();
    }
}
