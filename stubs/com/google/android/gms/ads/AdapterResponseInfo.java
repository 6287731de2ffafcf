// Stand-in for Google Mobile Ads (play-services-ads, not served; needs Play services and the network): ads never fill.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {

    public String getAdSourceName() {
        return null;
    }

    public String getAdSourceId() {
        return null;
    }

    public String getAdSourceInstanceName() {
        return null;
    }

    public String getAdSourceInstanceId() {
        return null;
    }
}
