package com.welvelix.license.ui.presenter;

/**
 * The presenter the purchase and sale screens bind.
 */
public final class LicenseUpgradePresenter extends BaseLicenseUpgradePresenter {
}
