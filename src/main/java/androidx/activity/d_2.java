package androidx.activity;

import app.billing.BillingManager;
import app.billing.EventPoster;
import app.billing2.BillingErrorCode;

/**
 * Main-thread notices of the billing manager; the case id says which.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28:
                // No store client: the sku query fails.
                ((EventPoster) (BillingManager.QueryCallback) target).listener.onLoadItemsFailed(BillingErrorCode.MISC);
                break;
            default:
                break;
        }
    }
}
