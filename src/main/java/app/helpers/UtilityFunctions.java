/*
 * Stateless static helpers for type checks, float and int arithmetic, list access from the end,
 * string joins and token names. They share no state, so the call order does not matter.
 */
package app.helpers;

import android.net.Uri;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.List;

/**
 * Small static helpers: type checks, arithmetic, list access and string joins.
 */
public final class UtilityFunctions {
    /**
     * Types 1 to 3 give false and types 4 and 5 give true; any other value throws a
     * NullPointerException through `throw null`.
     */
    public static boolean isTerminalType(int type) {
        if (type == 1) {
            return false;
        }
        if (type == 2) {
            return false;
        }
        if (type == 3) {
            return false;
        }
        if (type == 4) {
            return true;
        }
        if (type != 5) {
            throw null;
        }
        return true;
    }

    /**
     * For example (2, 3, 4, 8) gives 6 * 4 / 8 = 3.0; a zero divisor follows float rules.
     */
    public static float scaleAndDivide(float f, float f2, float f3, float f4) {
        return (f * f2) * f3 / f4;
    }

    /**
     * Integer.hashCode returns the value itself, so this is (value + offset) * factor; for example
     * (5, 1, 3) gives 18.
     */
    public static int hashCombine(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    /**
     * The offset counts back from the end: -1 gives the last item and -size the first. Offsets of
     * 0 or more, or below -size, throw IndexOutOfBoundsException.
     */
    public static Object getWrappedItem(List list, int offset) {
        return list.get(list.size() + offset);
    }

    public static String appendChar(String text, char c) {
        return new StringBuilder(text).append(c).toString();
    }

    public static String buildString4(String first, int second, String third, int fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * The Uri is appended through its toString, and a null Uri appends "null".
     */
    public static String appendUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static void writeFourStrings(ASN1ObjectIdentifier identifier, String first, String second, String third, String fourth) {
        identifier.branch(first);
        identifier.branch(second);
        identifier.branch(third);
        identifier.branch(fourth);
    }

    /**
     * Maps token codes 1 to 13 to names, for example 7 to "START_ARRAY"; any other code returns
     * the string "null".
     */
    public static String operatorName(int token) {
        return token == 1 ? "NONE" : token == 2 ? "STRING" : token == 3 ? "NAME" : token == 4 ? "LITERAL" : token == 5 ? "REAL" : token == 6 ? "INTEGER" : token == 7 ? "START_ARRAY" : token == 8 ? "END_ARRAY" : token == 9 ? "START_PROC" : token == 10 ? "END_PROC" : token == 11 ? "START_DICT" : token == 12 ? "END_DICT" : token == 13 ? "CHARSTRING" : "null";
    }
}
