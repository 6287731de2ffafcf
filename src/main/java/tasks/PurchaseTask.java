package tasks;

import com.android.billingclient.api.Purchase;

import app.billing.BillingManager;

/**
 * Tells a purchase listener, on the main thread, that its purchase went through (kind 27).
 */
public final class PurchaseTask implements Runnable {
    public final int kind;
    public final BillingManager.PurchaseListener listener;
    public final Purchase purchase;

    public PurchaseTask(int kind, BillingManager.PurchaseListener listener, Purchase purchase) {
        this.kind = kind;
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        listener.onPurchased(purchase);
    }
}
