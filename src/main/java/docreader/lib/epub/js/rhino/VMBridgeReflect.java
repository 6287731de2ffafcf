package docreader.lib.epub.js.rhino;

/**
 * The empty argument list the script bridge passes to no-argument calls.
 */
public final class VMBridgeReflect {
    private VMBridgeReflect() {
    }

    public static Object[] noArgs() {
        return new Object[0];
    }
}
