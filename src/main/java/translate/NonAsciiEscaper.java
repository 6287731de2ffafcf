package translate;

import org.apache.commons.text.translate.JavaUnicodeEscaper;

/** Writes each code point below 32 or above the given one as a Java Unicode escape. */
public class NonAsciiEscaper extends JavaUnicodeEscaper {
    public NonAsciiEscaper(int above) {
        super(32, above, false);
    }
}
