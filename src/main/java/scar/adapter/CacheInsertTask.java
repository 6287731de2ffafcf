/*
 * Runnable that loads an interstitial ad when run and, once the load reports success, stores the
 * loader in the adapter keyed by the request's placement id. Only onAdLoaded is overridden, so
 * this task records nothing for any other outcome.
 */
package scar.adapter;

import adloaders.InterstitialAdLoader;

import io.AdLoadListener;
import io.AdRequestInfo;

public final class CacheInsertTask implements Runnable {
    public final ScarAdapter adapter;
    public final InterstitialAdLoader loader;
    public final AdRequestInfo adListener;

    public CacheInsertTask(final ScarAdapter adapter, final InterstitialAdLoader loader, final AdRequestInfo adListener) {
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
