/*
 * Stateless static helpers: code-to-name tables, string joins, a RelativeLayout params builder,
 * OID interning and an ExtendedFormatRecord setter. The methods do not call one another and share
 * no state, so they can be called in any order.
 */
package app.asn1;

import android.widget.RelativeLayout;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;

/**
 * Small static helpers: code-to-name tables, string joins and layout params.
 */
public final class DrmSchemeHelper {
    /**
     * Maps codes 1 to 4 to key status names; any other code ends in a NullPointerException,
     * because `throw null` throws one.
     */
    public static String keyStatusName(int i) {
        if (i == 1) {
            return "Unknown";
        }
        if (i == 2) {
            return "NotRequired";
        }
        if (i == 3) {
            return "Required";
        }
        if (i == 4) {
            return "Obtained";
        }
        throw null;
    }

    /**
     * Multiplies first by second, divides by divisor, then scales; for example (2, 3, 4, 2) gives
     * 6 / 4 * 2 = 3.0, and a zero divisor follows float rules (infinity or NaN).
     */
    public static float scaleThenDivide(float first, float second, float divisor, float factor) {
        return ((first * second) / divisor) * factor;
    }

    /**
     * The rule is added with no anchor, so it must be a RelativeLayout verb that takes no subject
     * view.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /**
     * Returns the interned instance, so repeated calls with the same dotted string share one
     * identifier object.
     */
    public static ASN1ObjectIdentifier createPdfObject(String str) {
        return new ASN1ObjectIdentifier(str).intern();
    }

    /**
     * For example (3, "px") gives "3px".
     */
    public static String concatIntString(int number, String str) {
        return number + str;
    }

    /**
     * Returns everything in the caller's builder, including earlier text; the builder itself is
     * changed, and a null message is appended as "null".
     */
    public static String appendExceptionMessage(IOException exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /**
     * For example ("a", 5, "b") gives "a5b".
     */
    public static String buildIntString(String str, int number, String str2) {
        return new StringBuilder(str).append(number).append(str2).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the three strings after the call.
     */
    public static String appendThree(StringBuilder builder, String str, String str2, String str3) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    public static StringBuilder buildThreeStrings(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Ignores all of its arguments and always ends in a NullPointerException.
     */
    public static void throwUnsupported(int first, int second, Class cls) {
        throw null;
    }

    /**
     * Writes font, format, cell options and alignment in that order onto the given record,
     * changing it in place.
     */
    public static void applyFormatRecord(ExtendedFormatRecord extendedFormatRecord, short s, short s2, short s3, short s4) {
        extendedFormatRecord.setFontIndex(s);
        extendedFormatRecord.setFormatIndex(s2);
        extendedFormatRecord.setCellOptions(s3);
        extendedFormatRecord.setAlignmentOptions(s4);
    }

    /**
     * Codes 1 to 3 only; any other code throws a NullPointerException, unlike fontFormatNameShort,
     * which returns the text "null".
     */
    public static String fontFormatName(int i) {
        if (i == 1) {
            return "TTF";
        }
        if (i == 2) {
            return "OTF";
        }
        if (i == 3) {
            return "PFB";
        }
        throw null;
    }

    /**
     * Codes 1 to 8 map to names; any other code returns the four-letter string "null", not a null
     * reference.
     */
    public static String dimensionName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        return i == 8 ? "BASELINE" : "null";
    }

    public static String fontFormatNameShort(int i) {
        return i == 1 ? "TTF" : i == 2 ? "OTF" : i == 3 ? "PFB" : "null";
    }

    /**
     * For example 2 gives "slice"; codes other than 1 and 2 give the string "null".
     */
    public static String scaleTypeName(int i) {
        return i == 1 ? "meet" : i == 2 ? "slice" : "null";
    }

    /**
     * Inverse of fontFormatName: "OTF" gives 2. Matching is case-sensitive; an unknown name throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static int parseFontFormat(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("TTF")) {
            return 1;
        } else {
            if (str.equals("OTF")) {
                return 2;
            }
            if (str.equals("PFB")) {
                return 3;
            }
            throw new IllegalArgumentException("No enum constant com.tom_roush.pdfbox.pdmodel.font.FontFormat." + str);
        }
    }
}
