package com.applovin.mediation.adapters;

/**
 * The app's shared string-building helpers for toString and log texts.
 */
public final class b {

    private b() {
    }

    public static String e(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static StringBuilder g(String prefix, long value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }
}
