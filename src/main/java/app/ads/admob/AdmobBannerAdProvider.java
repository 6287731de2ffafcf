/*
 * Serves AdMob banner ads on demand. showBanner resolves an ad unit for the requested scene and
 * runs the allow and show gates. It then creates an AdView and returns a BannerAdWrapper at once,
 * while the actual load runs later from a task posted to the container. The wrapper forwards
 * destroy, pause and resume to that AdView, and loadId, which BannerAdListener rewrites, tags
 * click and impression events.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import com.google.android.gms.ads.AdView;

import java.util.Map;
import java.util.UUID;

import app.common.ThLogger;
import adtype.AdType;
import app.screen.AdUnitConfig;

public final class AdmobBannerAdProvider implements b.BannerAdProvider {

    public static final ThLogger LOG = new ThLogger("AdmobBannerAdProvider");
    // App Context
    public final Context appContext;
    public final b adManager;
    // AdsHost
    public final AdsHost dispatcher;
    // 每次广告加载成功后重新生成，随展示事件一起上报
    public String loadId = UUID.randomUUID().toString();

    public AdmobBannerAdProvider(Context context, AdsHost dispatcher) {
        // Only the application context is kept, so no Activity passed as the context is held by
        // the provider.
        this.appContext = context.getApplicationContext();
        this.dispatcher = dispatcher;
        this.adManager = b.e();
    }

    // 判断配置存在、场景对应的 adUnitId 有效且没有被过滤条件拦截
    // 有效且未拦截：创建 BannerAdWrapper 并 post BannerLoadTask 加载广告后返回
    // 无效或被拦截：触发 callback.onAdFailed() 后返回 null
    @Override
    public b.e_2 showBanner(Activity activity, ViewGroup container, String scene,
                                  @Nullable b.AdShowCallback callback) {
        AdUnitConfig adUnitConfig = adManager.a;
        if (adUnitConfig == null) {
            if (callback != null) {
                callback.onAdShowFailed();
            }
            return null;
        }
        Map<String, String> sceneAdUnitIds = adUnitConfig.sceneAdUnitIds;
        String adsScene = null;
        // A scene-specific unit wins, and a missing or empty entry falls back to bannerAdUnitId: a
        // map of {main: X} gives X for scene main and bannerAdUnitId for scene other.
        if (sceneAdUnitIds != null && sceneAdUnitIds.containsKey(scene)) {
            adsScene = sceneAdUnitIds.get(scene);
        }
        if (TextUtils.isEmpty(adsScene)) {
            adsScene = adUnitConfig.bannerAdUnitId;
        }

        if (TextUtils.isEmpty(adsScene)) {
            LOG.debug("BannerAdUnitId is empty, do not load");
            if (callback != null) {
                callback.onAdShowFailed();
            }
            return null;
        }

        // isAdAllowed is checked per ad type before shouldShowAd is checked per scene; either
        // refusal ends with onAdShowFailed and a null result, and no AdView is created.
        if (!adManager.b_3.isAdAllowed(AdType.Banner)) {
            LOG.debug("Skip showAd, should not load");
            if (callback != null) {
                callback.onAdShowFailed();
            }
            return null;
        }

        if (!adManager.b_3.shouldShowAd(AdType.Banner, scene)) {
            LOG.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdShowFailed();
            }
            return null;
        }

        AdView adView = new AdView(activity);
        BannerAdWrapper bannerAdWrapper = new BannerAdWrapper(scene, adView);

        // Loading is deferred through container.post, so the wrapper is returned before the load
        // task runs.
        container.post(new BannerLoadTask(this, adView, adsScene, container, scene, callback));

        return bannerAdWrapper;
    }

    /**
     * Handle returned to the caller; every lifecycle call logs the scene and passes straight to
     * the AdView.
     */
    public static final class BannerAdWrapper implements b.e_2 {

        public final String scene;
        public final AdView adView;

        public BannerAdWrapper(String scene, AdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public void destroy() {
            LOG.debug("==> destroy, scene: " + scene);
            adView.destroy();
        }

        @Override
        public void pause() {
            LOG.debug("==> pause, scene: " + scene);
            adView.pause();
        }

        @Override
        public void resume() {
            LOG.debug("==> resume, scene: " + scene);
            adView.resume();
        }
    }
}
