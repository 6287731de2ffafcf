/*
 * Runnable posted to report an inventory failure: whatever the code, run calls listener.onError
 * with BillingErrorCode.MISC. BillingManager posts it with code 0 when the billing client is
 * missing.
 */
package app.billing;

import app.billing2.BillingErrorCode;

public final class NotifyTask implements Runnable {
    public final BillingManager.InventoryCallback listener;
    public final int code;

    @Override
    public final void run() {
        switch(this.code) {
            case 0:
                this.listener.onError(BillingErrorCode.MISC);
                break;
            case 1:
                this.listener.onError(BillingErrorCode.MISC);
                break;
            default:
                this.listener.onError(BillingErrorCode.MISC);
                break;
        }
    }

    public NotifyTask(BillingManager.InventoryCallback listener, int code) {
        this.code = code;
        this.listener = listener;
    }
}
