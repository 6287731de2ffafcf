/*
 * Watches the whole app process's lifecycle and, in the code here, only logs on each foreground
 * (onStart) and background (onStop) transition.
 */
package com.welvelix.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.common.ThLogger;

public class AppStateController implements DefaultLifecycleObserver {
    public static final ThLogger log = new ThLogger("AppStateController");

    private AppStateController() {
        new ArrayList<>();
        new ArrayList<>();
        // Adding the observer here ties this instance to ProcessLifecycleOwner, so the callbacks
        // track the app as a whole rather than any single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        log.debug("No init. Do nothing.");
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        log.debug("App goes to background, current Activity: " + null);
        log.debug("Not inited. Do nothing.");
    }
}
