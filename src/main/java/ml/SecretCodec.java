package ml;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.device.HexUtils;
import crypto.SecretKeyHelper;

/**
 * Reads back data stored DES-encrypted and hex-encoded (as LicenseManager.savePurchase writes the
 * licence). The literals that the first commit hid behind it stay hidden: they are empty here, and
 * empty data decodes to itself.
 */
public final class SecretCodec {
    /** The key of the hidden literals: hidden in the first commit. */
    public static final String secretKey = "";

    /** The text of hex-encoded DES data under the key; null when it can't be decrypted. */
    public static String decode(String key, String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return hexData;
        }
        SecretKey secret = SecretKeyHelper.createKey(key);
        if (secret == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(HexUtils.hexToBytes(hexData)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SecretKeyHelper.logger.error(e.getMessage(), e);
            return null;
        }
    }
}
