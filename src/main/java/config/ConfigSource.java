package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

/**
 * Reads raw remote values from Firebase Remote Config and string values from config objects,
 * through the value parser.
 */
public final class ConfigSource {

    public final ValueParser valueParser;

    public ConfigSource(ValueParser valueParser) {
        this.valueParser = valueParser;
    }

    // The raw remote value of a full key; empty when unset.
    public String getRawString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    // A key's value in the object, or null when it is absent.
    public Object find(String key, JSONObject json) {
        return json != null && json.has(key) ? json.opt(key) : null;
    }

    // A key's string value in the object, with placeholders replaced; the default when absent.
    public String readString(JSONObject json, String key, String defaultValue) {
        Object value = find(key, json);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return valueParser.replacePlaceholders(String.valueOf(value), defaultValue);
    }

    public String getString(JSONObject json, String key, String defaultValue) {
        return readString(json, key, defaultValue);
    }

    // No template version is known without the server.
    public String getVersionId() {
        return null;
    }
}
