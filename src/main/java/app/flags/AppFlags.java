package app.flags;

/**
 * A process-wide switch read by the view animations.
 */
public final class AppFlags {
    public static boolean enabled;

    private AppFlags() {
    }
}
