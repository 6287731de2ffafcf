package cn.hutool.core.util;

/**
 * The app's shared substring helper.
 */
public final class d_2 {

    private d_2() {
    }

    /** The first count + extra characters of text. */
    public static String d(String text, int count, int extra) {
        return text.substring(0, count + extra);
    }
}
