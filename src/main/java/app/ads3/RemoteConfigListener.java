/*
 * Callback interface for app lifecycle and remote-config stages; every method defaults to a no-op,
 * so implementers override only what they need.
 */
package app.ads3;

import android.app.Application;

public interface RemoteConfigListener {
    default void onInit(Application application, int i) {}

    default void onRemoteConfigReady(Application application) {}

    default void onRemoteConfigRefreshed() {}

    default void onAppCreated(Application application) {}

    default void onStateChanged(Application application, int i10, int i11) {}
}
