/*
 * Builds, once at class load, a 256-bit set marking ASCII letters, digits and the characters of
 * two punctuation strings, indexed by character code.
 */
package app.xml;

import java.util.BitSet;

public final class UrlSafeChars {
    public static final BitSet UNRESERVED_CHARS = new BitSet(256);

    // Letters, digits, unreserved marks and reserved URI delimiters
    static {
        for(int ch = 97; ch <= 122; ++ch) {
            UrlSafeChars.UNRESERVED_CHARS.set(ch);
        }

        for(int ch = 65; ch <= 90; ++ch) {
            UrlSafeChars.UNRESERVED_CHARS.set(ch);
        }

        for(int ch = 0x30; ch <= 57; ++ch) {
            UrlSafeChars.UNRESERVED_CHARS.set(ch);
        }

        // The loop bounds 9 and 11 equal the lengths of the two strings, so every character in
        // them is set.
        for(int index = 0; index < 9; ++index) {
            UrlSafeChars.UNRESERVED_CHARS.set("-_.!~*\'()".charAt(index));
        }

        for(int index = 0; index < 11; ++index) {
            UrlSafeChars.UNRESERVED_CHARS.set(";/?:@&=+$,#".charAt(index));
        }
    }
}
