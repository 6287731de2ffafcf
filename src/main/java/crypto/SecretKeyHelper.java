package crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.common.AppLogger;

/**
 * Makes the DES key that the stored licence data is encrypted with, from a seed string.
 */
public final class SecretKeyHelper {
    public static final AppLogger logger = new AppLogger("SecretKeyHelper");

    /** The DES key of the seed's bytes; null when the seed is null or too short to make one. */
    public static SecretKey createKey(String seed) {
        if (seed == null) {
            return null;
        }
        try {
            DESKeySpec keySpec = new DESKeySpec(seed.getBytes(StandardCharsets.UTF_8));
            return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }
}
