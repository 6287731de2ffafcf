/*
 * Checks an int argument and returns it unchanged, so the check can wrap an assignment inline.
 */
package app.checks;

/**
 * Argument checks that fail with IllegalArgumentException.
 */
public final class Checks {
    public static int verifyPositive(int value, String paramName) {
        // Zero is rejected as well as negatives.
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
