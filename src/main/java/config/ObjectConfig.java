package config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class ObjectConfig {

    public final ConfigStore s;
    public final JSONObject json;

    public ObjectConfig(ConfigStore dataSource, JSONObject object) {
        s = dataSource;
        json = object;
    }

    public final String getString(String key, String defaultValue) {
        return s.readString(json, key, defaultValue);
    }

    public final boolean getBoolean(String key) {
        return s.valueParser.parseBoolean(s.readString(json, key, null), false);
    }

    public final long getTime(long defaultValue, String key) {
        return s.valueParser.parseTimeOr(defaultValue, s.readString(json, key, null));
    }

    @NonNull
    @Override
    public final String toString() {
        return json.toString();
    }
}
