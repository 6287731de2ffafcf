package translate;

import org.apache.commons.text.translate.UnicodeUnescaper;

/** Turns each Java Unicode escape (backslash, u, four hex digits) into its character. */
public class UnicodeSequenceUnescaper extends UnicodeUnescaper {
}
