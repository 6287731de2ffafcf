package registry;

import java.util.HashMap;

/**
 * The app-wide registry of named handlers; a handler put under a name already held replaces it.
 */
public final class HandlerRegistry {
    public static volatile HandlerRegistry instance;

    public final HashMap<String, RegisteredHandler> handlers = new HashMap<>();

    public static HandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (HandlerRegistry.class) {
                if (instance == null) {
                    instance = new HandlerRegistry();
                }
            }
        }
        return instance;
    }
}
