// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
