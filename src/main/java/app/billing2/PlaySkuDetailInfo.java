/*
 * Immutable bundle of a Play product's price, billing periods, offer, sale and intro flags, and
 * sort order, which Sku reads through its getters. The short constructor fills only the price,
 * period, product details and offer. It leaves both flags false, the intro period, fallback period
 * and original price null, and the sort order 0.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

public final class PlaySkuDetailInfo {
    public final BillingPeriod fallbackPeriod;
    public final boolean hasIntroOffer;
    public final BillingPeriod introPeriod;
    public final boolean isOnSale;
    public final Sku.SubscriptionOfferInfo offerInfo;
    public final PriceInfo originalPriceInfo;
    public final BillingPeriod period;
    public final PriceInfo priceInfo;
    public final ProductDetails productDetails;
    public final int sortOrder;

    public PlaySkuDetailInfo(@NonNull PriceInfo priceInfo2, @Nullable BillingPeriod billingPeriod, @NonNull ProductDetails productDetails, Sku.SubscriptionOfferInfo subscriptionOfferInfo) {
        this(priceInfo2, billingPeriod, productDetails, subscriptionOfferInfo, false, null, false, null, null, 0);
    }

    @NonNull
    public final String toString() {
        // Prints only the price, offer and product details, leaving out the periods, flags and
        // sort order.
        return "PlaySkuDetailInfo{priceInfo=" + this.priceInfo + ", subscriptionOfferInfo=" + this.offerInfo + ", productDetails=" + this.productDetails + '}';
    }

    /**
     * Assigns each argument to its own field: z sets hasIntroOffer, billingPeriod2 the intro
     * period, z2 isOnSale, billingPeriod3 the fallback period, priceInfo3 the original price and i
     * the sort order.
     */
    public PlaySkuDetailInfo(@NonNull PriceInfo priceInfo2, @Nullable BillingPeriod billingPeriod, @NonNull ProductDetails productDetails, @Nullable Sku.SubscriptionOfferInfo subscriptionOfferInfo, boolean z, @Nullable BillingPeriod billingPeriod2, boolean z2, @Nullable BillingPeriod billingPeriod3, @Nullable PriceInfo priceInfo3, int i) {
        this.priceInfo = priceInfo2;
        this.period = billingPeriod;
        this.productDetails = productDetails;
        this.offerInfo = subscriptionOfferInfo;
        this.hasIntroOffer = z;
        this.introPeriod = billingPeriod2;
        this.isOnSale = z2;
        this.fallbackPeriod = billingPeriod3;
        this.originalPriceInfo = priceInfo3;
        this.sortOrder = i;
    }
}
