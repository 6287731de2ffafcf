/*
 * Turns the store's answer to a purchases query into one call to the inventory listener. It sends
 * either an error or the inventory, never both, and always posts that call to the main thread
 * rather than calling the listener on the billing client's thread.
 */
package app.screen;

import androidx.annotation.NonNull;

import app.billing.BillingManager;
import app.billing2.BillingErrorCode;
import app.billing2.PurchaseChanges;
import app.common.MainThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Merged purchases-query callbacks; kind picks the body. Kind 6: BillingManager.queryUserInventory's
 * subscription query, whose purchases reach the listener on the main thread as the inventory's
 * subscription list (no one-time purchases), or an error when the store did not answer OK.
 */
public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final int kind;
    public final BillingManager manager;
    public final BillingManager.InventoryCallback listener;
    public final BillingClient client;

    public PurchasesResponseHandler(int kind, BillingManager manager, BillingManager.InventoryCallback listener, BillingClient client) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
        this.client = client;
    }

    @Override
    public final void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        switch (kind) {
            case 6:
            // Case 6 falls through into default, so every kind runs this same body.
            default: {
                BillingManager.LOG.debug("query subs skus response: " + billingResult.getResponseCode());
                // Any code other than OK, including user-cancelled or service-disconnected,
                // becomes the generic MISC error, and the purchase list is ignored.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    MainThread.post(() -> listener.onError(BillingErrorCode.MISC));
                    return;
                }
                // A null list is treated as an empty one, so the listener gets an empty
                // subscription list rather than null.
                List<Purchase> subsPurchases = purchases == null ? new ArrayList<>() : purchases;
                // The first list is left empty because this query returns subscriptions only.
                PurchaseChanges changes = new PurchaseChanges(new ArrayList<>(), subsPurchases);
                MainThread.post(() -> listener.onInventory(changes));
                break;
            }
        }
    }
}
