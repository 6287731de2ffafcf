package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.common.AppLogger;

/**
 * Keeps an object that once threw from running again: its guarded methods ask isCrashing first
 * and return their fallback, and hand what they catch to handleThrowable, which marks the object.
 */
public final class CrashGuard {
    public static final AppLogger LOG = new AppLogger("CrashGuard");

    public static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        crashingObjects.add(o);
        LOG.error("Disabled after a crash: " + o, e);
    }
}
