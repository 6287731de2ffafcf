// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    /** The country AppLovin places this install in; unknown here. */
    default String getCountryCode() {
        return "";
    }
}
