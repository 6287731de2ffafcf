package com.adtiny.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adtype.AdType;
import app.adtype.IlrdInfo;
import app.common.ThLogger;
import app.list3.AdHolderRef;
import app.screen.ActivityHolder;
import app.screen.AdRequestFilter;
import app.screen.AdUnitConfig;
import app.screen.AdsInitCallback;
import app.screen.NativeAdLayout;

/**
 * The ad core. It keeps the unit config, the show checker and the provider that the
 * provider factory made, starts the provider, preloads each format when a scene is entered and
 * shows through the provider's per-format parts. Whatever is not shown is reported with a reason.
 * Fields keep the short names the callers use: a config, b_3 show checker, c provider, d
 * interstitial, e rewarded, f native, g banner, h rewarded interstitial, i app open, j host of the
 * ad event listeners.
 */
public final class b {
    public static final ThLogger t = new ThLogger("AdsCore");
    private static volatile b instance;

    /** Set by {@link #g()}: the next return of the app to the front shows no app-open ad. */
    static volatile boolean skipNextBackToFront;

    public AdUnitConfig a;
    public AdRequestFilter b_3;
    public AdsProvider c;
    public j_2<q_2> d;
    public RewardedAdProvider e;
    public NativeAdProvider f;
    public BannerAdProvider g;
    public RewardedAdProvider h;
    public j_2<o_2> i;
    public final AdsHost j = new AdsHost();
    /** The provider finished its start. */
    public volatile boolean l;
    public Application m;
    /** Setup ran (provider created, lifecycle hooks registered). */
    public boolean n;
    /** Log switch handed to the provider. */
    public boolean p;
    /** Test ads switch handed to the provider. */
    public boolean q;
    /** Load a banner as soon as the provider has started. */
    public boolean s;

    /** Native presenters made before an ad was there; each gets the next ad that loads. */
    private final java.util.ArrayList<k_2<?, ?, ?>> waitingPresenters = new java.util.ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private b() {
        j.listeners.add(new c_2() {
            @Override
            public void d(AdType adType) {
                if (adType == AdType.Native) deliverNativeAds();
            }
        });
    }

    private void deliverNativeAds() {
        while (!waitingPresenters.isEmpty() && f != null && f.isAdAvailable()) {
            k_2<?, ?, ?> presenter = waitingPresenters.remove(0);
            // A presenter destroyed while it waited has left AdPresenters.
            if (!AdPresenters.getInstance().presenters.contains(presenter)) continue;
            f.showAd(presenter);
            if (presenter.a() && presenter.callback != null) presenter.callback.onNativeAdLoaded();
        }
    }

    public static b e() {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) instance = new b();
            }
        }
        return instance;
    }

    /** Skips the app-open ad of the next return to the front, after the app opened another app's screen. */
    public static void g() {
        skipNextBackToFront = true;
    }

    /** Adds a listener of ad events (shown, clicked, closed, revenue). */
    public void b(c_2 listener) {
        j.listeners.add(listener);
    }

    /** Starts the provider; once it is up, applies the switches and preloads the formats. */
    public void c() {
        AdsProvider provider = c;
        if (provider == null) return;
        t.debug("==> start, mediation: " + provider.getName());
        String appId = a != null ? a.mediationConfig : null;
        provider.initialize(appId, new AdsInitCallback() {
            @Override
            public void onInitialized() {
                t.debug("Ads provider initialized: " + provider.getName());
                l = true;
                provider.setLogEnabled(p);
                provider.setTestMode(q);
                if (a != null) {
                    provider.setMuted(a.mute);
                    provider.setBackupAdsEnabled(a.disableBackupAdLoading);
                }
                if (d != null) d.loadAd();
                if (i != null) i.loadAd();
                if (f != null) f.loadAd();
            }
        });
    }

    /** Entering a scene: preloads the ad of that format so it is ready when the scene shows it. */
    public void d(AdType adType, String scene) {
        if (!l || b_3 == null || !b_3.isAdAllowed(adType)) return;
        switch (adType) {
            case Interstitial:
                if (d != null) d.resumeLoadAd();
                break;
            case AppOpen:
                if (i != null) i.resumeLoadAd();
                break;
            case Native:
                if (f != null) f.resumeLoad();
                break;
            case Rewarded:
                if (e != null) e.resumeLoad();
                break;
            case RewardedInterstitial:
                if (h != null) h.resumeLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Makes a native ad presenter for the caller; the callback hears when it holds an ad. With no
     * provider yet there is no presenter.
     */
    public k_2<?, ?, ?> f(AdCallback callback) {
        if (c == null) return null;
        k_2<?, ?, ?> presenter = c.createAdPresenter();
        presenter.callback = callback;
        AdPresenters.getInstance().presenters.add(presenter);
        if (f != null && f.isAdAvailable()) {
            f.showAd(presenter);
            // Told after f() returns, so the caller holds the presenter by then.
            if (presenter.a() && callback != null) mainHandler.post(callback::onNativeAdLoaded);
        } else {
            waitingPresenters.add(presenter);
            if (l && f != null) f.resumeLoad();
        }
        return presenter;
    }

    /** An ad of this type was not shown in this scene, for the reason given. */
    public void h(AdType adType, String scene, String reason) {
        t.debug("Ad not shown, adType: " + adType + ", scene: " + scene + ", reason: " + reason);
    }

    /** Whether an ad of this type may show in this scene now. */
    public boolean i(AdType adType, String scene) {
        if (!n || b_3 == null) return false;
        return b_3.isAdAllowed(adType) && b_3.shouldShowAd(adType, scene);
    }

    /** Shows a banner in the container; the handle follows the screen's pause, resume and destroy. */
    public e_2 j(Activity activity, ViewGroup container, String scene, AdShowCallback callback) {
        if (g == null || !i(AdType.Banner, scene)) {
            if (callback != null) callback.onAdShowFailed();
            return null;
        }
        return g.showBanner(activity, container, scene, callback);
    }

    /** Holds the screen in front, which the providers load their ads with. */
    public void l(Activity activity) {
        ActivityHolder.getInstance().activity = activity;
    }

    /** Shows the loaded interstitial, or reports "not shown" to the callback. */
    public void showInterstitialAd(Activity activity, String scene, q_2 callback) {
        if (d == null || !d.a()) {
            h(AdType.Interstitial, scene, d == null ? "not_init" : "not_ready");
            if (callback != null) callback.onAdFailedToShow(null);
            return;
        }
        d.c(activity, scene, callback);
    }

    /** Listener of ad events; each method is empty until a listener overrides it. */
    public abstract static class c_2 {
        /** Clicked. */
        public void a(AdType adType, String scene, String impressionId) {
        }

        /** Shown. */
        public void b(AdType adType, String scene, String impressionId) {
        }

        /** Closed. */
        public void c(AdType adType, String scene, String impressionId) {
        }

        /** Loaded. */
        public void d(AdType adType) {
        }

        /** Impression revenue (ILRD). */
        public void f(IlrdInfo ilrdInfo) {
        }
    }

    /** A full-screen ad of the provider (interstitial or app open); C is its show callback. */
    public interface j_2<C> {
        /** Loaded and still fresh. */
        boolean isReady();

        default boolean a() {
            return isReady();
        }

        /** Shows the loaded ad. */
        void c(Activity activity, String scene, C callback);

        void loadAd();

        void pauseLoadAd();

        void resumeLoadAd();
    }

    /** Show callback of an interstitial. */
    public interface q_2 {
        void onAdShowed();

        void onAdFailedToShow(String message);

        void onAdClosed();
    }

    /** Show callback of an app-open ad. */
    public interface o_2 {
        void onAdShowed();

        void onAdShowFailed();

        default void onAdFailedToShow() {
            onAdShowFailed();
        }

        void onAdClosed();
    }

    /** A banner shown in a screen. */
    public interface e_2 {
        void destroy();

        void pause();

        void resume();
    }

    /** Show callback of a banner. */
    public interface AdShowCallback {
        void onAdShowed();

        void onAdShowFailed();

        default void onAdFailedToShow() {
            onAdShowFailed();
        }
    }

    /** Told when a native ad presenter holds an ad. */
    public interface AdCallback {
        void onNativeAdLoaded();
    }

    /**
     * A native ad presenter: it holds one loaded ad (A, from loader L) and renders it into a
     * container. X is what a subclass keeps besides.
     */
    public abstract static class k_2<A, L, X> {
        public A nativeAd;
        public L loader;
        public X extra;
        public String impressionId = java.util.UUID.randomUUID().toString();
        public AdCallback callback;

        /** Holds an ad to render. */
        public abstract boolean isReady();

        public final boolean a() {
            return isReady();
        }

        /** Renders the held ad into the container. */
        public abstract void b(ViewGroup viewGroup, NativeAdLayout layout, String scene, AdHolderRef holderRef);

        public abstract void destroy();
    }

    public interface BannerAdProvider {
        e_2 showBanner(Activity activity, ViewGroup container, String scene, AdShowCallback callback);
    }

    public interface NativeAdProvider {
        boolean isAdAvailable();

        void loadAd();

        void pauseLoad();

        void resumeLoad();

        /** Hands the loaded ad to the presenter. */
        void showAd(k_2<?, ?, ?> presenter);
    }

    /** Rewarded and rewarded interstitial ads. */
    public interface RewardedAdProvider {
        boolean isAdAvailable();

        void loadAd();

        void pauseLoad();

        void resumeLoad();
    }
}
