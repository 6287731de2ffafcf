/*
 * Holds a billing period as a numeric unit type and a count. parse builds one from a two- or
 * three-character string whose last letter picks the unit. getTotalDays converts the period to
 * days, and toString renders the type through a helper.
 */
package app.billing2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class BillingPeriod {
    public final int periodValue;
    public final int periodType;

    /**
     * Takes the type first and the value second, which is the reverse of the field declaration
     * order.
     */
    public BillingPeriod(int periodType, int periodValue) {
        this.periodValue = periodValue;
        this.periodType = periodType;
    }

    public static BillingPeriod parse(String str) {
        String valuePart;
        // Only strings of two or three characters are accepted, so null, empty or longer text
        // returns null.
        if (TextUtils.isEmpty(str) || str.length() < 2 || str.length() > 3) {
            return null;
        }
        String lowerCase = str.toLowerCase();
        if (lowerCase.length() == 2) {
            valuePart = cn.hutool.core.util.d_2.d(lowerCase, 1, 0);
        } else {
            valuePart = cn.hutool.core.util.d_2.d(lowerCase, 1, 1);
        }
        // The last letter of the lowercased text picks the type: d gives 1, w 2, m 3 and y 4, and
        // any other ending returns null. For example "3W" lowercases to "3w" and gets type 2.
        // Integer.parseInt throws NumberFormatException if the extracted part is not numeric.
        if (lowerCase.endsWith("d")) {
            return new BillingPeriod(1, Integer.parseInt(valuePart));
        }
        if (lowerCase.endsWith("w")) {
            return new BillingPeriod(2, Integer.parseInt(valuePart));
        }
        if (lowerCase.endsWith("m")) {
            return new BillingPeriod(3, Integer.parseInt(valuePart));
        }
        if (lowerCase.endsWith("y")) {
            return new BillingPeriod(4, Integer.parseInt(valuePart));
        }
        return null;
    }

    public final int getTotalDays() {
        // Multiplies the count by a factor looked up from periodType.
        return com.adjust.sdk.network.a_2.a(this.periodType) * this.periodValue;
    }

    @NonNull
    public final String toString() {
        return "BillingPeriod{periodValue=" + this.periodValue + ", periodType=" + com.adjust.sdk.network.a_2.u(this.periodType) + '}';
    }
}
