/*
 * Pairs the LicenseManager with an upgrade view, so inventory listeners can reach that view
 * through a LicenseManager.Listener reference.
 */
package app.license.purchase;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;


public final class PresenterCallbackAdapter implements LicenseManager.Listener {

    public final LicenseManager store;
    public final BaseLicenseUpgradePresenter.UpgradeCallback view;

    public PresenterCallbackAdapter(LicenseManager store, BaseLicenseUpgradePresenter.UpgradeCallback delegate) {
        this.store = store;
        this.view = delegate;
    }
}
