// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int NO_FILL = 204;
}
