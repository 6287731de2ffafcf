package remoteconfig;

/**
 * The full remote key of one setting ("<section>_<name>"), as read by RemoteConfig.getString and
 * getStringArray.
 */
public final class ConfigValue {

    public final String key;

    public ConfigValue(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
