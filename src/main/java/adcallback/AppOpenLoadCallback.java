package adcallback;

import ads.max.MaxAppOpenAdProvider;

/**
 * What a MAX app-open ad is shown for (kind 1): its provider, scene and impression id, kept on
 * the loader while the ad shows so its revenue can be reported against them.
 */
public final class AppOpenLoadCallback implements MaxAppOpenAdProvider.MaxAppOpenAdLoader.LoadCallback {
    public final int kind;
    public final MaxAppOpenAdProvider provider;
    public final String scene;
    public final String impressionId;

    public AppOpenLoadCallback(int kind, MaxAppOpenAdProvider provider, String scene, String impressionId) {
        this.kind = kind;
        this.provider = provider;
        this.scene = scene;
        this.impressionId = impressionId;
    }
}
