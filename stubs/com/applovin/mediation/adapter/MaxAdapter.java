// Stand-in for the AppLovin SDK (not served; needs a device and the network): ads never fill.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    enum InitializationStatus {
        INITIALIZED_SUCCESS, INITIALIZED_FAILURE, INITIALIZING, NOT_INITIALIZED, DOES_NOT_APPLY, INITIALIZED_UNKNOWN
    }
}
