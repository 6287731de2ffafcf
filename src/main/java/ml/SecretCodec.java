package ml;

import android.text.TextUtils;

/**
 * The first commit hid its decoder and its key, so none is written here: the hidden literals stay
 * empty, and stored data under a hidden key can't be read back (null).
 */
public final class SecretCodec {
    /** The key of the hidden literals: hidden in the first commit. */
    public static final String secretKey = "";

    public static String decode(String key, String hexData) {
        return TextUtils.isEmpty(hexData) ? hexData : null;
    }
}
