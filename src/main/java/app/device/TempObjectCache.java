/*
 * A process-wide, lazily created map for handing an object from one place to another under a
 * string key. put stores the object, and take returns it once and removes it. A second take for
 * the same key therefore returns null.
 */
package app.device;

import java.util.HashMap;

public final class TempObjectCache {
    public static volatile TempObjectCache instance;

    public final HashMap store = new HashMap<>();

    /**
     * Double-checked locking. The volatile field makes other threads see a fully constructed
     * instance.
     */
    public static TempObjectCache getInstance() {
        if (instance == null) {
            synchronized (TempObjectCache.class) {
                if (instance == null) {
                    instance = new TempObjectCache();
                }
            }
        }
        return instance;
    }

    /**
     * The cast to the caller's type is unchecked, so a type mismatch appears as a
     * ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T take(String key) {
        HashMap s = store;
        Object object = s.get(key);
        s.remove(key);
        return (T) object;
    }

    /**
     * The key is the second argument. Storing under an existing key replaces the earlier object.
     */
    public void put(Object object, String key) {
        HashMap s = store;
        s.put(key, object);
    }
}
