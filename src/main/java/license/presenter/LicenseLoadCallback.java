package license.presenter;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import app.analytics.AnalyticsManager;
import app.billing2.BillingErrorCode;
import app.common.MainThread;
import billing.BillingServiceError;
import iab.LoadItemsCallback;
import tasks.PostedTask;
import upgrade.LicenseUpgradeView;

public final class LicenseLoadCallback implements LoadItemsCallback {
    public final BaseLicenseUpgradePresenter presenter;
    public final boolean reloadOnFailure;

    public LicenseLoadCallback(BaseLicenseUpgradePresenter presenter, boolean reloadOnFailure) {
        this.presenter = presenter;
        this.reloadOnFailure = reloadOnFailure;
    }

    @Override
    public final void onLoadItemsFailed(@NonNull BillingErrorCode err) {
        BaseLicenseUpgradePresenter.logger.error("load pab iab items sku failed, error " + err, null);

        LicenseUpgradeView view = (LicenseUpgradeView) this.presenter.view;
        if (view == null) {
            return;
        }

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("scene", view.getScene());
        params.putString("result", "failure");
        analytics.sendEvent("iab_load_price", params.map);

        // The first two error codes mean the billing service could not be reached
        int ordinal = err.ordinal();
        BillingServiceError errorType = ordinal != 0 && ordinal != 1
                ? BillingServiceError.OTHER : BillingServiceError.BILLING_SERVICE_UNAVAILABLE;

        MainThread.post(new PostedTask(29, this, errorType));
    }
}
