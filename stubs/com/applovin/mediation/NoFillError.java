// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

/** The error every load of this stand-in ends with, and the main-thread handler that reports it. */
public final class NoFillError implements MaxError {
    public static final NoFillError INSTANCE = new NoFillError();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public int getCode() {
        return 204;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }
}
