package com.adtiny.core;

import android.app.Activity;

/** Told of each screen that comes to the front. */
public final class ActivityTracker {
    public interface Listener {
        void onActivityEvent(Activity activity);
    }
}
