package com.adtiny.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Holds the ad event listeners and hands each event to all of them on the main thread. */
public final class AdsHost {
    public final ArrayList<b.c_2> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(Callback callback) {
        mainHandler.post(() -> {
            for (b.c_2 listener : new ArrayList<>(listeners)) {
                callback.onAdEvent(listener);
            }
        });
    }

    /** One ad event, told to one listener. */
    public interface Callback {
        void onAdEvent(b.c_2 listener);
    }
}
