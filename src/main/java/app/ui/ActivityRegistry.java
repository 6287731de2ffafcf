package app.ui;

import java.util.HashSet;

/**
 * The screens alive in the process; each base activity adds itself on create and removes itself on
 * destroy.
 */
public final class ActivityRegistry {
    private static volatile ActivityRegistry instance;

    public final HashSet activities = new HashSet<>();

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }
}
