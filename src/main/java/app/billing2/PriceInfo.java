/*
 * Pairs an amount with an ISO 4217 currency code and a display string built at construction.
 */
package app.billing2;

import java.text.DecimalFormat;
import java.util.Currency;

public final class PriceInfo {
    public final double amount;
    public Currency currency;
    public final String currencyCode;
    public final String formattedPrice;

    public PriceInfo(String str, double d) {
        this.amount = d;
        this.currencyCode = str;
        // Calls getCurrencySymbol during construction, so an unknown code throws
        // IllegalArgumentException here. An amount of 9.5 formats as the symbol followed by
        // "9.50".
        this.formattedPrice = getCurrencySymbol() + new DecimalFormat("0.00").format(d);
    }

    public final String getCurrencySymbol() {
        // Caches the Currency on first use. The symbol it returns follows the default locale.
        if (this.currency == null) {
            this.currency = Currency.getInstance(this.currencyCode);
        }
        return this.currency.getSymbol();
    }
}
