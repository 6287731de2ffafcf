/*
 * Runnable that loads a rewarded ad when run and, once the load reports success, stores the loader
 * in the adapter keyed by the request's placement id. Only onAdLoaded is overridden, so this task
 * records nothing for any other outcome.
 */
package scar.adapter;

import adloaders.RewardedAdLoader;

import io.AdLoadListener;
import io.AdRequestInfo;

public final class RewardedCacheTask implements Runnable {
    public final ScarAdapter adapter;
    public final RewardedAdLoader loader;
    public final AdRequestInfo adListener;

    public RewardedCacheTask(final ScarAdapter adapter, final RewardedAdLoader loader, final AdRequestInfo adListener) {
        this.adapter = adapter;
        this.loader = loader;
        this.adListener = adListener;
    }

    @Override
    public final void run() {
        loader.loadAd(
                new AdLoadListener() {
                    @Override
                    public final void onAdLoaded() {
                        adapter.b.put(adListener.placementId, loader);
                    }
                });
    }

}
