/*
 * Adapts a JSONObject to the DataSource lookups: hasKey uses has, and getArray uses optJSONArray,
 * which gives null when the key is missing or not an array.
 */
package config;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonObjectSource implements CompressResultManager.DataSource {

    public final JSONObject json;

    public JsonObjectSource(JSONObject json) {
        this.json = json;
    }

    @Override
    public final boolean hasKey(String key) {
        return json.has(key);
    }

    @Override
    public final JSONArray getArray(String key) {
        return json.optJSONArray(key);
    }
}
