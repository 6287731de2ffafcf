package translate;

import org.apache.commons.text.translate.NumericEntityUnescaper;

/** Turns each numeric entity (decimal or hex, ending in a semicolon) into its character. */
public class NumericUnescaper extends NumericEntityUnescaper {
}
