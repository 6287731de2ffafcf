/*
 * Pairs the lists of active and inactive Play purchases, storing both lists as given rather than
 * copying them.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseChanges {
    public final List<Purchase> activePurchases;
    public final List<Purchase> inactivePurchases;

    public PurchaseChanges(@NonNull List<Purchase> list, @NonNull List<Purchase> list2) {
        this.activePurchases = list;
        this.inactivePurchases = list2;
    }
}
