/*
 * Tags a Play Purchase with whether it is a subscription or a one-time in-app purchase.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public final class PurchaseInfo {
    public final Purchase purchase;
    public final PurchaseType type;

    public PurchaseInfo(@NonNull Purchase purchase, @NonNull PurchaseType purchaseType) {
        this.purchase = purchase;
        this.type = purchaseType;
    }
}
