/*
 * Runs on the main thread after a successful item load. It hides the loading indicator, shows the
 * sku list with the listener that tracks selection, and, when refresh is set, asks the presenter
 * reached through the callback to refresh the licence status.
 */
package license.presenter;

import java.util.ArrayList;
import java.util.List;

import app.billing2.ProductListener;
import contract.PurchaseView;

public final class LicenseUpgradeTask implements Runnable {
    public final PurchaseView view;
    public final LicenseLoadCallback presenter;
    public final List items;
    public final ProductListener product;
    public final boolean refresh;

    public LicenseUpgradeTask(LicenseLoadCallback presenter, PurchaseView view, ArrayList items, ProductListener product, boolean refresh) {
        this.presenter = presenter;
        this.view = view;
        this.items = items;
        this.product = product;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        PurchaseView view = this.view;
        view.hideLoading();
        view.showProducts(this.items, this.product);

        if (this.refresh) {
            this.presenter.presenter.refreshLicenseStatus(false);
        }
    }
}
