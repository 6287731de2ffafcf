/*
 * Typed reads from one JSON object through its ConfigSource: strings pass the caller's default to
 * readString, while booleans and times are read with a null default and then parsed by the
 * source's ValueParser, falling back to false or the given default.
 */
package config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class ObjectConfig {

    public final ConfigSource source;
    public final JSONObject json;

    public ObjectConfig(ConfigSource dataSource, JSONObject object) {
        source = dataSource;
        json = object;
    }

    public final String getString(String key, String defaultValue) {
        return source.readString(json, key, defaultValue);
    }

    public final boolean getBoolean(String key) {
        return source.valueParser.parseBoolean(source.readString(json, key, null), false);
    }

    public final long getTime(long defaultValue, String key) {
        return source.valueParser.parseTimeOr(defaultValue, source.readString(json, key, null));
    }

    @NonNull
    @Override
    public final String toString() {
        return json.toString();
    }
}
