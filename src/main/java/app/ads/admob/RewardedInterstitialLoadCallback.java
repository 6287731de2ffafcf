/*
 * Receives the result of a rewarded interstitial load and writes it back into the owning
 * provider's public fields. Success stores the ad, resets the retry counter, stamps loadedTime and
 * clears loadingStartTime. Failure clears the ad and the stamp, then schedules another load
 * attempt.
 */
package app.ads.admob;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.adtiny.core.b;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final AdmobRewardedInterstitialAdProvider provider;

    public RewardedInterstitialLoadCallback(AdmobRewardedInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        AdmobRewardedInterstitialAdProvider.LOG.debug("==> onAdLoaded");
        provider.rewardedInterstitialAd = ad;
        provider.retryCounter.reset();
        provider.loadedTime = SystemClock.elapsedRealtime();
        // Clearing loadingStartTime ends the in-flight state, so later resumeLoad or loadAd calls
        // are judged by freshness alone.
        provider.loadingStartTime = 0L;

        if (!provider.host.listeners.isEmpty()) {
            for (b.c_2 l : provider.host.listeners) {
                // Listeners get no callback for a loaded rewarded interstitial ad
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        AdmobRewardedInterstitialAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
        provider.rewardedInterstitialAd = null;
        // Zeroed so the scheduled retry is not rejected by the 60 s isLoading guard.
        provider.loadingStartTime = 0L;

        // Calls loadRewardedInterstitialAd rather than loadAd, so the retry counter is not reset
        // between attempts.
        provider.retryCounter.schedule(provider::loadRewardedInterstitialAd);
    }
}
