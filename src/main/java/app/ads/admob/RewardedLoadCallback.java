/*
 * Completes a rewarded ad load for AdmobRewardedAdProvider by updating its fields directly. A
 * loaded ad is stored with its load time and the retry counter is reset. A failure clears the ad
 * and hands loadRewardedAd to the retry counter.
 */
package app.ads.admob;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.adtiny.core.b;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewardedAdProvider provider;

    public RewardedLoadCallback(AdmobRewardedAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        AdmobRewardedAdProvider.LOG.debug("==> onAdLoaded");
        provider.rewardedAd = ad;
        provider.retryCounter.reset();
        provider.loadedTime = SystemClock.elapsedRealtime();
        // Zero marks that no load is in flight, so the provider's guards see only the fresh ad.
        provider.loadingStartTime = 0L;
        if (!provider.host.listeners.isEmpty()) {
            for (b.c_2 l : provider.host.listeners) {
                // Listeners get no callback for a loaded rewarded ad
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        AdmobRewardedAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
        provider.rewardedAd = null;
        // Without this reset, the retry would be skipped as still loading for up to 60 s.
        provider.loadingStartTime = 0L;

        // Bypasses loadAd, so the retry counter is not reset between attempts.
        provider.retryCounter.schedule(provider::loadRewardedAd);
    }
}
