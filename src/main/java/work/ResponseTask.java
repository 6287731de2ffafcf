package work;

import app.billing.BillingManager;

/**
 * Tells a purchase listener, on the thread that runs it, that the store answered with an error
 * response code.
 */
public final class ResponseTask implements Runnable {
    public final BillingManager.PurchaseListener listener;
    public final int responseCode;
    public final int kind;

    public ResponseTask(BillingManager.PurchaseListener listener, int responseCode, int kind) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onError(responseCode);
    }
}
