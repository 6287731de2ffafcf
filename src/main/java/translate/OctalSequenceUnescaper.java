package translate;

import org.apache.commons.text.translate.OctalUnescaper;

/** Turns each octal escape (a backslash and up to three octal digits) into its character. */
public class OctalSequenceUnescaper extends OctalUnescaper {
}
