// Stand-in for Google Play services base (com.google.android.gms:play-services-base): the device has a recent Play services.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    /** The Play services version this device reports. */
    public static final int APK_VERSION = 243000000;
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int getApkVersion(Context context) {
        return APK_VERSION;
    }
}
