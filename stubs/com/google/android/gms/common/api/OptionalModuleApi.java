// Stand-in for Google Play services base (com.google.android.gms:play-services-base): the device has a recent Play services.
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;

public interface OptionalModuleApi {
    Feature[] getOptionalFeatures();
}
