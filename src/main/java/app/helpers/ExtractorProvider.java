/*
 * Stateless static helpers for arithmetic, string joins, analytics event parameters and
 * code-to-name mapping. They share no state and do not call one another.
 */
package app.helpers;

import app.analytics.AnalyticsManager;

/**
 * Small static helpers: arithmetic, string joins, analytics parameters and code-to-name tables.
 */
public final class ExtractorProvider {
    /**
     * For example (2, 3, 4, 30) gives 30 - 5 * 4 = 10; int overflow wraps silently.
     */
    public static int computeRemainder(int first, int second, int factor, int total) {
        return total - (first + second) * factor;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false; for example (true, 1, 2) gives 1232
     * * 2 = 2464.
     */
    public static int hashScaled(boolean flag, int offset, int factor) {
        return (Boolean.hashCode(flag) + offset) * factor;
    }

    /**
     * For example ("a", "b", 7) gives "ab7".
     */
    public static String concatWithInt(String first, String second, int number) {
        return first + second + number;
    }

    public static StringBuilder appendToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Returns new parameters holding a single string entry under the given key.
     */
    public static AnalyticsManager.EventParams buildEntry(String key, String value) {
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString(key, value);
        return params;
    }

    /**
     * Appends the fully qualified class name, then the suffix, to the caller's builder.
     */
    public static void appendClassName(Class cls, StringBuilder builder, String suffix) {
        builder.append(cls.getName());
        builder.append(suffix);
    }

    /**
     * Codes 1 to 5 map to names; any other code returns the string "null".
     */
    public static String blendModeName(int mode) {
        return mode == 1 ? "MERGE" : mode == 2 ? "ADD" : mode == 3 ? "SUBTRACT" : mode == 4 ? "INTERSECT" : mode == 5 ? "EXCLUDE_INTERSECTIONS" : "null";
    }

    /**
     * Case-sensitive: "TEXT" gives 2. Null throws NullPointerException, and an unknown name throws
     * IllegalArgumentException.
     */
    public static int parseCompaction(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("AUTO")) {
            return 1;
        } else {
            if (name.equals("TEXT")) {
                return 2;
            }
            if (name.equals("BYTE")) {
                return 3;
            }
            if (name.equals("NUMERIC")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
    }
}
