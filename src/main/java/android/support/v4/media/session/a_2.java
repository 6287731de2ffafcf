package android.support.v4.media.session;

/**
 * The app's shared string helpers for log and label texts.
 */
public final class a_2 {

    private a_2() {
    }

    public static String g(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String e(String prefix, long value) {
        return prefix + value;
    }
}
