package remoteconfig;

import app.common.PreferenceStore;

/**
 * Holder of the remote-config settings file (b): the developer screen's remote-config test and
 * force-refresh switches.
 */
public final class RemoteConfigStore {
    public static final PreferenceStore b = new PreferenceStore("remote_config");

    private RemoteConfigStore() {
    }
}
