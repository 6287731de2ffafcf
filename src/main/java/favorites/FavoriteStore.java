/*
 * Keeps starred file paths as a string set under "paths" in the private "favorites" preferences,
 * reached through one lazily made shared instance. Each change copies the stored set, edits the
 * copy and writes it back with apply(). The methods synchronize on the store, so its
 * read-modify-write steps don't interleave.
 */
package favorites;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The paths of the files the user starred, kept in the app's preferences.
 */
public final class FavoriteStore {
    /**
     * volatile lets the double-checked lock in getInstance see a fully built store.
     */
    public static volatile FavoriteStore instance;

    public final SharedPreferences prefs;

    public FavoriteStore(Context context) {
        prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static FavoriteStore getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteStore.class) {
                if (instance == null) {
                    instance = new FavoriteStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized boolean isFavorite(String path) {
        return prefs.getStringSet("paths", new HashSet<>()).contains(path);
    }

    public synchronized void addFavorite(String path) {
        // A set returned by getStringSet must not be changed in place, so a copy is edited
        // instead.
        Set<String> paths = new HashSet<>(prefs.getStringSet("paths", new HashSet<>()));
        paths.add(path);
        prefs.edit().putStringSet("paths", paths).apply();
    }

    public synchronized void removeFavorite(String path) {
        Set<String> paths = new HashSet<>(prefs.getStringSet("paths", new HashSet<>()));
        paths.remove(path);
        prefs.edit().putStringSet("paths", paths).apply();
    }
}
