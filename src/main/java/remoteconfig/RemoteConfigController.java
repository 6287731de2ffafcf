package remoteconfig;

import app.common.AppLogger;
import config.ConfigSource;
import config.RemoteConfig;

/**
 * The state of the remote config behind RemoteConfig: whether the first fetch finished, where
 * the values come from, and the config to refresh.
 */
public final class RemoteConfigController {

    public static final AppLogger logger = new AppLogger("RemoteConfigController");

    public volatile boolean ready;
    public ConfigSource configSource;
    public final RemoteConfig remoteConfig;

    public RemoteConfigController(RemoteConfig remoteConfig, ConfigSource configSource) {
        this.remoteConfig = remoteConfig;
        this.configSource = configSource;
    }
}
