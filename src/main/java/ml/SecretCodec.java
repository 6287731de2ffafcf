package ml;

import android.text.TextUtils;

/**
 * The decoder of the hidden literals: it has no key, so the hidden literals stay empty, and stored
 * data under a hidden key can't be read back (null).
 */
public final class SecretCodec {
    /** The key of the hidden literals: hidden, so empty. */
    public static final String secretKey = "";

    public static String decode(String key, String hexData) {
        return TextUtils.isEmpty(hexData) ? hexData : null;
    }
}
