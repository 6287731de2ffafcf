/*
 * Verifies a store purchase signature: the Base64 public key becomes an RSA key, the Base64
 * signature is decoded, and SHA1withRSA checks it against the bytes of the signed data. A bad key
 * reaches the caller as an IOException. Missing input, an unreadable signature or a failed check
 * only logs a warning and yields false.
 */
package billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.common.AppLogger;

/**
 * Checks that a purchase's data was signed by the store with the app's public key.
 */
public final class Security {
    public static final AppLogger LOG = new AppLogger("Security");

    private Security() {
    }

    /**
     * True when signature is the store's SHA1withRSA signature of signedData under the Base64
     * X.509 public key. Empty data or signature is not verified.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        // All three inputs must be non-empty; TextUtils.isEmpty treats null and an empty string
        // alike, so null never reaches the decoders below.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            LOG.warn("Purchase verification failed: missing data.", null);
            return false;
        }
        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // RSA is a required algorithm of the Java platform, so its absence is not reported as
            // a bad key but rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed Base64, so a bad key
            // string and a bad key encoding both surface here as IOException.
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LOG.warn("Base64 decoding failed.", null);
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                LOG.warn("Signature verification failed.", null);
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            LOG.warn("Signature verification failed: " + e, null);
            return false;
        }
    }
}
