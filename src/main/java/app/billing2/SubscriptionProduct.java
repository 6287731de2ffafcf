/*
 * Product for a subscription that also carries an offer id, so its SKU type is always SUBS.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class SubscriptionProduct extends Product {
    public final String offerId;

    public SubscriptionProduct(@NonNull String str, double d, @NonNull String str2) {
        super(str, d);
        this.offerId = str2;
    }

    @Override // app.billing2.Product
    public final PurchaseType getSkuType() {
        return PurchaseType.SUBS;
    }
}
