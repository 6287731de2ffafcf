/*
 * Keeps one lazily created, process-wide map of load tasks, which NordeTixTask fills and clears by
 * task id.
 */
package app.nordetix;

import java.util.HashMap;

public final class LoadTaskRegistry {
    public static LoadTaskRegistry instance;
    public final HashMap tasks = new HashMap();

    public static LoadTaskRegistry getInstance() {
        // Double-checked locking, so that concurrent first calls create only one registry.
        if (instance == null) {
            synchronized (LoadTaskRegistry.class) {
                if (instance == null) {
                    instance = new LoadTaskRegistry();
                }
            }
        }
        return instance;
    }
}
