/*
 * Pairs a JSON array read from configuration with the ConfigSource it came from; toString yields
 * the array's JSON text.
 */
package config;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public final class ArrayConfig {

    public final ConfigSource source;
    public final JSONArray array;

    public ArrayConfig(JSONArray array, ConfigSource dataSource) {
        this.array = array;
        source = dataSource;
    }

    @NonNull
    @Override
    public final String toString() {
        return array.toString();
    }
}
