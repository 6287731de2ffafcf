package revenue;

import app.billing.BillingManager;

/**
 * Tells a purchase listener, on the thread that runs it, that the purchase failed verification.
 */
public final class BillingFailureTask implements Runnable {
    /** Play Billing's ERROR response code. */
    public static final int ERROR = 6;

    public final BillingManager.PurchaseListener listener;
    public final int kind;

    public BillingFailureTask(BillingManager.PurchaseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onError(ERROR);
    }
}
