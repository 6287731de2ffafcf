package config;

import org.json.JSONArray;

/**
 * Holder of the data-source contract read by the config parsers.
 */
public final class CompressResultManager {

    private CompressResultManager() {
    }

    /**
     * A JSON object a config reads its keys and arrays from.
     */
    public interface DataSource {
        boolean hasKey(String key);

        JSONArray getArray(String key);
    }
}
