package com.adtiny.core;

import java.util.ArrayList;

/**
 * Whether the app is in front: counts the started screens and tells its listeners when the app
 * comes to the front or goes to the back.
 */
public final class AdsAppStateController {
    private static final AdsAppStateController INSTANCE = new AdsAppStateController();
    public final ArrayList<Listener> a = new ArrayList<>();
    private int startedCount;

    public static AdsAppStateController a() {
        return INSTANCE;
    }

    public static boolean isForeground() {
        return INSTANCE.startedCount > 0;
    }

    void onActivityStarted() {
        if (startedCount++ == 0) {
            for (Listener listener : new ArrayList<>(a)) listener.onForeground();
        }
    }

    void onActivityStopped() {
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : new ArrayList<>(a)) listener.onBackground();
        }
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
