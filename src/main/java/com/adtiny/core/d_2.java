/*
 * Watches the app's screens and, as the app-state controller's listener, opens the back-to-front
 * screen when the app returns to the front. Every start and stop is passed to
 * AdsAppStateController. The resumed activity is remembered in current so that onForeground has a
 * screen to start from. onBackground sets wasInBackground, and only the next onForeground acts on
 * it.
 */
package com.adtiny.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import adtype.AdType;
import app.screen.AdUnitConfig;

/**
 * Follows the app's screens: feeds the app state controller, tells its listener of each screen
 * that comes to the front, and when the app comes back to the front opens the back-to-front
 * screen, which shows the app-open ad.
 */
public final class d_2 implements Application.ActivityLifecycleCallbacks, AdsAppStateController.Listener {
    /**
     * volatile, so that the double-checked lock in c() never hands another thread a half-built
     * instance.
     */
    private static volatile d_2 instance;
    public ActivityTracker.Listener c;
    /**
     * The most recently resumed activity, cleared only when that same activity is destroyed.
     */
    private Activity current;
    /**
     * Cleared by the first onForeground after a background report, so a foreground report that
     * does not follow one does nothing.
     */
    private boolean wasInBackground;

    public static d_2 c() {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) instance = new d_2();
            }
        }
        return instance;
    }

    @Override
    public void onForeground() {
        if (!wasInBackground) return;
        wasInBackground = false;
        // The skip flag is consumed here, so it suppresses just one return to the front.
        if (b.skipNextBackToFront) {
            b.skipNextBackToFront = false;
            return;
        }
        b core = b.e();
        AdUnitConfig config = core.a;
        Activity activity = current;
        // Without a config, a back-to-front class or a resumed activity there is nothing to start
        // from.
        if (config == null || config.backToFrontActivityClass == null || activity == null) return;
        // If the front screen already is the back-to-front screen, a second one is not stacked on
        // it.
        if (config.backToFrontActivityClass.isInstance(activity)) return;
        // The screen opens only when core.i returns true for the app-open type and this scene
        // name.
        if (!core.i(AdType.AppOpen, "O_AppBackToFront")) return;
        activity.startActivity(new Intent(activity, config.backToFrontActivityClass));
    }

    @Override
    public void onBackground() {
        wasInBackground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdsAppStateController.a().onActivityStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
        if (c != null) c.onActivityEvent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdsAppStateController.a().onActivityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any other activity keeps current, so an older screen going away does not
        // clear the front one.
        if (current == activity) current = null;
    }
}
