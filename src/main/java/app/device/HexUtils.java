/*
 * Converts between byte arrays and upper-case hexadecimal text. hexToBytes decodes character pairs
 * through hexToByte, which accepts digits in either case.
 */
package app.device;

import app.common.ThLogger;
import app.helpers.UtilityFunctions;

public final class HexUtils {

    public static final ThLogger log = new ThLogger(ThLogger.decrypt(""));

    /**
     * Masks each byte to 0..255 and then splits it into a high and a low nibble. For example, byte
     * -1 becomes 255 and gives "FF", and 0x0A gives "0A". Null input returns null, and an empty
     * array returns an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        char[] hexChars = new char[bytes.length * 2];

        char[] table = "0123456789ABCDEF".toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = table[v >>> 4];
            hexChars[i * 2 + 1] = table[v & 0x0F];
        }

        return new String(hexChars);
    }

    /**
     * Maps one hex digit to its value 0..15. Any other character throws NumberFormatException.
     */
    public static byte hexToByte(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        } else {
            throw new NumberFormatException(UtilityFunctions.appendChar("Wrong hex number: ", c));
        }
    }

    /**
     * Decodes len/2 bytes from consecutive character pairs, so an odd trailing character is
     * ignored. For example, "ABC" yields the single byte 0xAB. Null input throws.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] bytes = new byte[(len / 2)];
        for(int i = 0; i < bytes.length; ++i) {
            char c1 = str.charAt(i * 2);
            char c2 = str.charAt(i * 2 + 1);
            try {
                byte b1 = hexToByte(c1);
                byte b2 = hexToByte(c2);
                // b1*16+b2 ranges from 0 to 255, and the cast wraps values above 127 to negative
                // bytes. For example, "FF" gives 15*16+15=255, stored as -1.
                bytes[i] = (byte) (b1 * 16 + b2);
            } catch (Exception e) {
                // Logs the whole input string, then rethrows the same exception to the caller.
                log.warn("hexToByte str:" + str, null);
                throw e;
            }
        }
        return bytes;
    }
}
