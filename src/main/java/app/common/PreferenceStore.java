/*
 * Reads and writes one private SharedPreferences file named at construction. Each call looks the
 * file up again through the given Context. A null lookup makes the getters return their default
 * and the put methods return false, except putFloat, which just returns. Writes stage one key and
 * call apply(), so a true result means the change was queued in memory, not that it reached disk.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    public final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    /**
     * Returns a new editor on each call, or null when no preferences object is available.
     */
    public SharedPreferences.Editor getEditor(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        return sp.edit();
    }

    /**
     * Gets a new editor and commits it synchronously, blocking the calling thread until the write
     * completes.
     */
    public void commit(Context context) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return;
        }
        editor.commit();
    }

    /**
     * The default is fixed at 0.0f; callers cannot choose another.
     */
    public float getFloat(Context context, String key) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return 0.0f;
        }
        return sp.getFloat(key, 0.0f);
    }

    /**
     * Parameter order is (context, def, key), unlike getLong and getString, which take the key
     * before the default.
     */
    public int getInt(Context context, int def, String key) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return def;
        }
        return sp.getInt(key, def);
    }

    public long getLong(Context context, String key, long def) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return def;
        }
        return sp.getLong(key, def);
    }

    public String getString(Context context, String key, String def) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return def;
        }
        return sp.getString(key, def);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sp == null) {
            return defValue;
        }
        return sp.getBoolean(key, defValue);
    }

    /**
     * Unlike the other put methods, reports nothing when no editor is available.
     */
    public void putFloat(Context context, String key, float value) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Parameter order is (context, value, key), the reverse of the other put methods.
     */
    public boolean putInt(Context context, int value, String key) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public boolean putLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putLong(key, value);
        editor.apply();
        return true;
    }

    public boolean putString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

}
