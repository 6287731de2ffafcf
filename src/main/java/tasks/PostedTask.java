/*
 * Reports a billing error to the purchase screen, which it reaches through the callback's
 * presenter, hiding the screen's loading state first.
 */
package tasks;

import billing.BillingServiceError;
import contract.PurchaseView;
import license.presenter.LicenseLoadCallback;

/**
 * Shows, on the main thread, that a screen's prices could not be loaded (kind 29).
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final LicenseLoadCallback callback;
    public final BillingServiceError error;

    public PostedTask(int kind, LicenseLoadCallback callback, BillingServiceError error) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        PurchaseView view = callback.presenter.view;
        // A null view means no screen is attached, and the error is then dropped.
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showBillingError(error);
    }
}
