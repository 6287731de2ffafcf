/*
 * Product for a one-time in-app purchase, so its SKU type is always IAP.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class InAppProduct extends Product {
    public InAppProduct(@NonNull String str, double d) {
        super(str, d);
    }

    @Override // app.billing2.Product
    public final PurchaseType getSkuType() {
        return PurchaseType.IAP;
    }
}
