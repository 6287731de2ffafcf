/*
 * Keeps one lazily made instance whose ConfigSource is replaced in initialize once the user's
 * stored random number is read, and the controller is repointed to the new source. Each typed
 * getter reads the raw string of section_name, runs it through the value parser, and returns the
 * caller's default on an empty value, a null parser result or a parse error, which is logged.
 * Listeners are copied under a lock before being called.
 */
package config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.AppLogger;
import prefs.AppPreferences;
import remoteconfig.ConfigValue;
import remoteconfig.RemoteConfigController;

/**
 * The app's remote settings, read by section and name ("ads", "UnitIds" is the remote key
 * "ads_UnitIds") from Firebase Remote Config, each read falling back to the caller's default.
 * Ready once the first fetch has finished (offline, at once); ready listeners are told then.
 */
public final class RemoteConfig {

    public static final AppLogger LOG = new AppLogger("RemoteConfig");

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile RemoteConfig instance;

    /**
     * Built with -1 until initialize replaces it; the controller is given this same source.
     */
    public ConfigSource source = new ConfigSource(new ValueParser(-1));
    public final RemoteConfigController controller = new RemoteConfigController(this, source);
    /**
     * Set on the first fetch's completion whether it succeeded or failed, since the task's result
     * is not checked.
     */
    public volatile boolean ready;
    public final List<ReadyListener> listeners = new ArrayList<>();

    /**
     * Told when the remote config becomes ready, and when it is refreshed later.
     */
    public interface ReadyListener {
        void onRemoteConfigReady();

        default void onRemoteConfigRefreshed() {
        }
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public static RemoteConfigController getController() {
        return getInstance().controller;
    }

    /**
     * Duplicates are ignored, so a listener is called once per event.
     */
    public void addReadyListener(ReadyListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    // Makes the value parser with the user's fixed random number, then fetches.
    public void initialize(Context context) {
        // Reads user_random_number from preferences, -1 when it is not stored.
        ValueParser parser = new ValueParser(AppPreferences.store.getInt(context, -1, "user_random_number"));
        source = new ConfigSource(parser);
        controller.configSource = source;
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            ready = true;
            controller.ready = true;
            LOG.debug("Remote config is ready");
            for (ReadyListener listener : snapshot()) {
                listener.onRemoteConfigReady();
            }
        });
    }

    // Fetches again and tells the listeners the values were refreshed.
    public void refreshFromServer() {
        // Leaves ready as it is; refresh listeners are called even when the fetch fails.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            for (ReadyListener listener : snapshot()) {
                listener.onRemoteConfigRefreshed();
            }
        });
    }

    /**
     * Copied under the lock so a listener may add listeners while being called without upsetting
     * the loop.
     */
    private List<ReadyListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public ConfigValue getConfigValue(String section, String name) {
        return new ConfigValue(section + "_" + name);
    }

    public ConfigValue getConfigValue(String key) {
        return new ConfigValue(key);
    }

    public ConfigValue getRawValue(String section, String name) {
        return getConfigValue(section, name);
    }

    private String raw(String key) {
        return source.getRawString(key);
    }

    public boolean getBoolean(String section, String name, boolean defaultValue) {
        return source.valueParser.parseBoolean(raw(section + "_" + name), defaultValue);
    }

    /**
     * Takes the default first, unlike the other getters; the value is trimmed, so " 30 " gives 30
     * while "abc" is logged and gives the default.
     */
    public long getLong(long defaultValue, String section, String name) {
        String value = source.valueParser.replacePlaceholders(raw(section + "_" + name), null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            LOG.error("Not a number: " + value, e);
            return defaultValue;
        }
    }

    public String getString(String section, String name) {
        return getString(getConfigValue(section, name), null);
    }

    public String getString(ConfigValue key, String defaultValue) {
        return source.valueParser.replacePlaceholders(raw(key.key), defaultValue);
    }

    /**
     * Each element becomes its string form through optString, so [1,"a"] gives "1" and "a".
     */
    public String[] getStringArray(ConfigValue key, String[] defaultValue) {
        String value = raw(key.key);
        if (source.valueParser.isEmpty(value)) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(value);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.optString(i);
            }
            return result;
        } catch (JSONException e) {
            LOG.error("Not a JSON array: " + value, e);
            return defaultValue;
        }
    }

    /**
     * The returned ObjectConfig reads through the source in use at this call.
     */
    public ObjectConfig getObject(String section, String name, ObjectConfig defaultValue) {
        String value = raw(section + "_" + name);
        if (source.valueParser.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return new ObjectConfig(source, new JSONObject(value));
        } catch (JSONException e) {
            LOG.error("Not a JSON object: " + value, e);
            return defaultValue;
        }
    }
}
