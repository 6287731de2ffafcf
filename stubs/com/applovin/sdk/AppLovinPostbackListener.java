// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
