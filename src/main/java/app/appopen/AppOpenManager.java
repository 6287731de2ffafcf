/*
 * Holds a shared instance together with its context, policy and ad-core references, and a listener
 * for the core's ad events.
 */
package app.appopen;

import android.content.Context;

import com.adtiny.core.b;

import adtype.AdType;
import app.common.AppLogger;

/** Follows the app-open ads the ad core shows; set up when remote config is ready. */
public final class AppOpenManager {
    public static final AppLogger LOG = new AppLogger("AppOpenManager");
    public static volatile AppOpenManager instance;
    public Context context;
    public AppOpenPolicy policy;
    public b ads;

    /**
     * Ignores every ad type except AppOpen. b logs a show and c logs a close, matching the calls
     * AdmobNativeAdPresenter makes after drawing an ad and AdClosedTask makes when one closes.
     */
    public final b.c_2 listener = new b.c_2() {
        @Override
        public void b(AdType adType, String scene, String impressionId) {
            if (adType == AdType.AppOpen) LOG.debug("App open ad showed, scene: " + scene);
        }

        @Override
        public void c(AdType adType, String scene, String impressionId) {
            if (adType == AdType.AppOpen) LOG.debug("App open ad closed, scene: " + scene);
        }
    };
}
