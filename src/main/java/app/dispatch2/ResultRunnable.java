/*
 * Hands a BillingManager's cached offers to the listener of an EventPoster when the runnable is
 * run.
 */
package app.dispatch2;

import app.billing.BillingManager;
import app.billing.EventPoster;

/**
 * Posts the billing manager's query results to their listener (kind 28: the store's sku details).
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;

    public ResultRunnable(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Only kind 28 acts and other kinds do nothing; target and callback must match the casts,
        // or a ClassCastException follows.
        switch (kind) {
            case 28:
                ((EventPoster) callback).listener.onLoadItemsSuccess(((BillingManager) target).offerCache);
                break;
            default:
                break;
        }
    }
}
