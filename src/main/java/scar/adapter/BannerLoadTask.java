/*
 * Runnable that starts a banner load when run, passing null as the load listener.
 */
package scar.adapter;

import adloaders.BannerAdLoader;

public final class BannerLoadTask implements Runnable {
    public final BannerAdLoader loader;

    public BannerLoadTask(final BannerAdLoader loader){
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadAd(null);
    }
}
