package pricing;

import android.content.Context;

import app.billing2.BillingPeriod;
import app.billing2.PriceInfo;
import app.billing2.Sku;

import pdf.reader.editor.office.R;

/**
 * The price texts of the upgrade screens: a billing period as words ("1 month", "Lifetime"), a
 * price with its period ("$9.99 / 1 month"), the claim line under the buy button and the details
 * line (trial, then price per period). Period types: 1 day, 2 week, 3 month, 4 year, 5 lifetime.
 */
public final class PriceTextHelper {

    private PriceTextHelper() {
    }

    public static String getPeriodLabel(Context context, BillingPeriod period) {
        if (period == null || period.periodType == 5) {
            return context.getString(R.string.lifetime);
        }
        String unit;
        switch (period.periodType) {
            case 1:
                unit = "day";
                break;
            case 2:
                unit = "week";
                break;
            case 3:
                unit = "month";
                break;
            default:
                unit = "year";
                break;
        }
        return period.periodValue + " " + unit + (period.periodValue == 1 ? "" : "s");
    }

    /** The price followed by its period; a lifetime price stays as it is. */
    public static String formatPeriodPrice(Context context, BillingPeriod period, String price) {
        if (period == null || period.periodType == 5) {
            return price;
        }
        return price + " / " + getPeriodLabel(context, period);
    }

    /** Under the buy button: a subscription renews each period until cancelled; a one-off buy says nothing. */
    public static String getClaimText(Context context, Sku sku) {
        if (sku == null || sku.getPeriod() == null || sku.getPriceInfo() == null) {
            return "";
        }
        String text = context.getString(R.string.renew) + ": "
                + formatPeriodPrice(context, sku.getPeriod(), sku.getPriceInfo().formattedPrice);
        if (sku.hasIntroOffer() && sku.getIntroDuration() > 0) {
            text = context.getString(R.string.pay_after_trial) + ". " + text;
        }
        return text;
    }

    /** The trial length (if any) and the price per period of the chosen product. */
    public static String getDetailsText(Context context, Sku sku) {
        PriceInfo priceInfo = sku == null ? null : sku.getPriceInfo();
        if (priceInfo == null) {
            return "";
        }
        String price = formatPeriodPrice(context, sku.getPeriod(), priceInfo.formattedPrice);
        if (sku.hasIntroOffer() && sku.getIntroDuration() > 0) {
            return context.getString(R.string.days_trial, sku.getIntroDuration()) + ", "
                    + context.getString(R.string.btn_price_trail, price);
        }
        return price;
    }
}
