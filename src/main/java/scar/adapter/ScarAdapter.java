/*
 * Turns requests for banner, interstitial and rewarded ads into loader objects and hands each to a
 * task instead of loading inline. One AdInfoStore built from the game id is shared by every loader
 * and by the signals collector created in the constructor. Interstitial and rewarded tasks receive
 * the adapter itself so they can store their loaders after an ad loads.
 */
package scar.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import adinfo.GameInfo;

import adloaders.BannerAdLoader;
import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;

import adsignals.SignalsCollector;

import adstore.AdInfoStore;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import io.AdRequestInfo;

public final class ScarAdapter extends j_2 {

    public final AdInfoStore keyStore;

    public ScarAdapter(final d_2<k_2> scarAdManager, final String gameId) {
        super(scarAdManager);
        keyStore = new AdInfoStore(new GameInfo(gameId));
        // The collector is built after keyStore because it takes the store as its argument.
        a = new SignalsCollector(keyStore);
    }

    /**
     * Create and post new banner ad load task.
     */
    @Override
    public final void b(final Context context, final RelativeLayout adLayout, final AdRequestInfo adListener, final int banner_size, final int banner_position, final ScarBannerAdHandler scarAdHandler) {
        // The banner loader gets the layout, size and position; loading starts only when the task
        // runs.
        final BannerAdLoader loader =
                new BannerAdLoader(context, adLayout, keyStore, adListener, banner_size, banner_position, d, scarAdHandler);
        com.moloco.sdk.internal.services.usertracker.a_2.v(
                new BannerLoadTask(
                        loader
                ));
    }

    /**
     * Create and post new interstitial cache task.
     */
    @Override
    public final void c(final Context context, final AdRequestInfo adListener, final ScarInterstitialAdHandler scarAdHandler) {
        // CacheInsertTask stores this loader only once its ad has loaded.
        final InterstitialAdLoader loader =
                new InterstitialAdLoader(context, keyStore, adListener, d, scarAdHandler);
        com.moloco.sdk.internal.services.usertracker.a_2.v(
                new CacheInsertTask(
                        this,
                        loader,
                        adListener
                ));
    }

    /**
     * Create and post new rewarded ad cache task.
     */
    @Override
    public final void a(final Context context, final AdRequestInfo adListener, final ScarRewardedAdHandler scarAdHandler) {
        // RewardedCacheTask stores this loader only once its ad has loaded.
        final RewardedAdLoader loader = new RewardedAdLoader(context, keyStore, adListener, d, scarAdHandler);
        com.moloco.sdk.internal.services.usertracker.a_2.v(
                new RewardedCacheTask(
                        this,
                        loader,
                        adListener
                ));
    }
}
