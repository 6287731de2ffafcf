/*
 * Describes one store SKU: its purchase type, id, discount percent and optional Play details. Each
 * getter reads through playSkuDetails and falls back to null, 0 or false when the details are
 * absent. So a SKU built without Play data still answers every query.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class Sku {
    public final double discountPercent;
    public final PlaySkuDetailInfo playSkuDetails;
    public final String skuId;
    public final PurchaseType skuType;

    /**
     * Pairs an offer token with an offer id. The constructor takes the token first and the id
     * second.
     */
    public static final class SubscriptionOfferInfo {
        public final String offerId;
        public final String offerToken;

        public SubscriptionOfferInfo(String str, String str2) {
            this.offerToken = str;
            this.offerId = str2;
        }

        @NonNull
        public final String toString() {
            StringBuilder sb = new StringBuilder("SubscriptionOfferInfo{offerToken=");
            sb.append(this.offerToken);
            sb.append(", offerId=");
            return com.applovin.mediation.adapters.b.e(sb, this.offerId, '}');
        }
    }

    /**
     * playSkuDetailInfo may be null, and every getter below handles that case.
     */
    public Sku(PurchaseType purchaseType, String str, double d, PlaySkuDetailInfo playSkuDetailInfo) {
        this.skuType = purchaseType;
        this.skuId = str;
        this.discountPercent = d;
        this.playSkuDetails = playSkuDetailInfo;
    }

    public final BillingPeriod getPeriod() {
        PlaySkuDetailInfo playSkuDetailInfo = this.playSkuDetails;
        if (playSkuDetailInfo == null) {
            return null;
        }
        return playSkuDetailInfo.period;
    }

    public final int getIntroDuration() {
        BillingPeriod billingPeriod;
        PlaySkuDetailInfo playSkuDetailInfo = this.playSkuDetails;
        // Returns 0 when there are no details or no intro period. Otherwise it returns the intro
        // period's day total from BillingPeriod.getTotalDays.
        if (playSkuDetailInfo == null || (billingPeriod = playSkuDetailInfo.introPeriod) == null) {
            return 0;
        }
        return billingPeriod.getTotalDays();
    }

    public final PriceInfo getPriceInfo() {
        PlaySkuDetailInfo playSkuDetailInfo = this.playSkuDetails;
        if (playSkuDetailInfo == null) {
            return null;
        }
        return playSkuDetailInfo.priceInfo;
    }

    public final boolean isDiscounted() {
        PlaySkuDetailInfo playSkuDetailInfo = this.playSkuDetails;
        // Only the isOnSale flag decides the result; discountPercent is not consulted.
        return playSkuDetailInfo != null && playSkuDetailInfo.isOnSale;
    }

    public final boolean hasIntroOffer() {
        PlaySkuDetailInfo playSkuDetailInfo = this.playSkuDetails;
        return playSkuDetailInfo != null && playSkuDetailInfo.hasIntroOffer;
    }

    @NonNull
    public final String toString() {
        // The field labels carry an m prefix that the field names do not have.
        return "Sku{mDiscountPercent=" + this.discountPercent + ", mSkuType=" + this.skuType + ", mSkuId='" + this.skuId + "', mPlaySkuDetails=" + this.playSkuDetails + '}';
    }
}
