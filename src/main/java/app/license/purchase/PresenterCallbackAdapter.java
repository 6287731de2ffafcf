package app.license.purchase;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import listener.PresenterCallback;

/**
 * Carries the store and upgrade callback to AlreadyPurchasedListener, which casts back to read
 * them. It adds no behaviour.
 */
public final class PresenterCallbackAdapter implements LicenseManager.Listener {

    public final LicenseManager store;
    public final PresenterCallback view;

    public PresenterCallbackAdapter(LicenseManager store, BaseLicenseUpgradePresenter.UpgradeCallback delegate) {
        this.store = store;
        this.view = delegate;
    }
}
