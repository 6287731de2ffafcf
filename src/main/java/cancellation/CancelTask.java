package cancellation;

import app.billing.BillingManager;

/**
 * Tells a pending purchase listener, on the thread that runs it, that the purchase flow ended with no
 * purchase; the store's response code rides along.
 */
public final class CancelTask implements Runnable {
    public final BillingManager.PurchaseListener listener;
    public final int responseCode;
    public final int kind;

    public CancelTask(BillingManager.PurchaseListener listener, int responseCode, int kind) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onCancelled();
    }
}
