// Stand-in for the Facebook SDK (not served; needs the network and a Facebook app id): initialises at once and
// sends nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) callback.onInitialized();
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public interface InitializeCallback {
        void onInitialized();
    }
}
