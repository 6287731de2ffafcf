package androidx.compose.ui.platform;

import android.util.Pair;

import java.util.ArrayList;

import app.common.AppLogger;

/**
 * The app's shared helpers for building and logging messages.
 */
public final class r_2 {

    private r_2() {
    }

    /** Logs the builder's text followed by value. */
    public static void j(StringBuilder sb, Object value, AppLogger logger) {
        sb.append(value);
        logger.debug(sb.toString());
    }

    /** Adds the key and value as a pair to the analytics properties. */
    public static void i(String key, String value, ArrayList properties) {
        properties.add(new Pair<>(key, value));
    }

    public static StringBuilder e(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
