package license.presenter;

import java.util.ArrayList;
import java.util.List;

import app.billing2.ProductListener;
import upgrade.LicenseUpgradeView;

public final class LicenseUpgradeTask implements Runnable {
    public final LicenseUpgradeView view;
    public final LicenseLoadCallback presenter;
    public final List items;
    public final ProductListener product;
    public final boolean refresh;

    public LicenseUpgradeTask(LicenseLoadCallback presenter, LicenseUpgradeView view, ArrayList items, ProductListener product, boolean refresh) {
        this.presenter = presenter;
        this.view = view;
        this.items = items;
        this.product = product;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        LicenseUpgradeView view = this.view;
        view.hideLoading();
        view.showPriceItems(this.items, this.product);

        if (this.refresh) {
            this.presenter.presenter.refresh(false);
        }
    }
}
