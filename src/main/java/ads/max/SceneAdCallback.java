/*
 * Handles app-open show events for one scene. Each event logs the scene, forwards to an optional
 * framework listener and, except for a failure to show, posts follow-up work carrying the scene
 * and extra string to the provider's adsConfig. A close or a failure to show also asks the
 * provider to load the next ad, after the listener has been told; a successful show does not.
 */
package ads.max;

import com.adtiny.core.b;
import ads.max.MaxAppOpenAdProvider.ShowListener;

import app.ads.admob.AdShowCallback;

public final class SceneAdCallback implements ShowListener {

    public final MaxAppOpenAdProvider owner;
    public final String scene;

    public final b.o_2 delegate;
    /**
     * Passed, together with the scene, into each task posted on click, close and show.
     */
    public final String extra;

    public SceneAdCallback(MaxAppOpenAdProvider provider,
        String scene,
        b.o_2 delegate,
        String extra) {
        this.owner = provider;
        this.scene = scene;
        this.delegate = delegate;
        this.extra = extra;
    }

    @Override
    public final void onAdFailedToShow() {
        String conditions;
        MaxAppOpenAdProvider provider = this.owner;
        String scene = this.scene;
        conditions = "==> onAdFailedToShow, scene: " + scene;
        MaxAppOpenAdProvider.LOG.error(conditions, null);
        final b.o_2 listener = this.delegate;
        if (listener != null) listener.onAdFailedToShow();
        provider.doLoadAd();
    }

    @Override
    public final void onAdClicked() {
        final MaxAppOpenAdProvider provider = this.owner;
        final String scene = this.scene;
        MaxAppOpenAdProvider.LOG.debug(new StringBuilder("==> onAdClicked, scene: ").append(scene).toString());
        // MultiCallback kind 0 casts both values to String in onAdEvent and pairs them with
        // AdType.AppOpen, so the scene and extra must be strings or null.
        provider.adsConfig.post(new MultiCallback(0, scene, extra));
    }

    @Override
    public final void onAdClosed() {
        final MaxAppOpenAdProvider provider = this.owner;
        final String scene = this.scene;
        MaxAppOpenAdProvider.LOG.debug(new StringBuilder("==> onAdClosed, scene: ").append(scene).toString());
        final b.o_2 listener = this.delegate;
        if (listener != null) listener.onAdClosed();
        provider.doLoadAd();
        provider.adsConfig.post(new cn.hutool.core.bean.f_2(4, scene, extra));
    }

    @Override
    public final void onAdShowed() {
        final MaxAppOpenAdProvider provider = this.owner;
        final String scene = this.scene;
        MaxAppOpenAdProvider.LOG.debug(new StringBuilder("==> onAdShowed, scene: ").append(scene).toString());
        final b.o_2 listener = this.delegate;
        if (listener != null) listener.onAdShowed();
        provider.adsConfig.post(new AdShowCallback(scene, extra, 1));
    }
}
