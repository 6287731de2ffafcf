/*
 * Lazily created singleton that holds one lastPath string for the process. Nothing here saves it
 * to disk.
 */
package app.document;

import app.common.ThLogger;

public final class PreferenceStore {
    public static volatile PreferenceStore instance;
    public String lastPath = "";

    static {
        ThLogger.forClass(PreferenceStore.class);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }
}
