package docreader.lib.epub.js.rhino;

/**
 * Values the script bridge creates once: the empty argument list passed to no-argument calls and
 * the lock that guards its cache of no-argument constructors.
 */
public final class VMBridgeReflect {
    private VMBridgeReflect() {
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object noArgConstructorsLock() {
        return new Object();
    }
}
