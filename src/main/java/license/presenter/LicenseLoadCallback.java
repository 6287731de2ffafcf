/*
 * Receives the result of loading store details for the licence upgrade screen. On failure it logs,
 * sends an "iab_load_price" failure event and posts a PostedTask carrying the mapped error type to
 * the main thread. On success it builds the sku list, sends the success event and posts a
 * LicenseUpgradeTask that shows the list. Both paths stop early, with no event, when the presenter
 * has no view. The presenter's selection is written here, on the callback's thread, before the
 * task that reads it is posted.
 */
package license.presenter;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import app.analytics.AnalyticsManager;
import app.billing2.BillingErrorCode;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.Product;
import app.billing2.Sku;

import java.util.ArrayList;
import java.util.Map;
import app.common.MainThread;
import billing.BillingServiceError;
import iab.LoadItemsCallback;
import tasks.PostedTask;
import contract.PurchaseView;

public final class LicenseLoadCallback implements LoadItemsCallback {
    public final BaseLicenseUpgradePresenter presenter;
    /**
     * On success this becomes LicenseUpgradeTask's refresh flag, which decides whether the licence
     * status is refreshed after the products are shown.
     */
    public final boolean reloadOnFailure;

    public LicenseLoadCallback(BaseLicenseUpgradePresenter presenter, boolean reloadOnFailure) {
        this.presenter = presenter;
        this.reloadOnFailure = reloadOnFailure;
    }

    @Override
    public final void onLoadItemsFailed(@NonNull BillingErrorCode err) {
        BaseLicenseUpgradePresenter.logger.error("load pab iab items sku failed, error " + err, null);

        PurchaseView view = this.presenter.view;
        if (view == null) {
            return;
        }

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("scene", view.getPurchaseScene());
        params.putString("result", "failure");
        analytics.sendEvent("iab_load_price", params.map);

        // The first two error codes mean the billing service could not be reached
        int ordinal = err.ordinal();
        // The mapping depends on the declaration order of BillingErrorCode's constants, so
        // reordering them changes which errors count as unavailable.
        BillingServiceError errorType = ordinal != 0 && ordinal != 1
                ? BillingServiceError.OTHER : BillingServiceError.BILLING_SERVICE_UNAVAILABLE;

        MainThread.post(new PostedTask(29, this, errorType));
    }

    /**
     * Shows the skus the store knows, in the config's order, with the recommended one selected,
     * and then (with reloadOnFailure) refreshes the licence.
     */
    @Override
    public final void onLoadItemsSuccess(@NonNull Map<String, PlaySkuDetailInfo> detailsBySkuId) {
        PurchaseView view = this.presenter.view;
        if (view == null) {
            return;
        }
        ArrayList<Sku> items = new ArrayList<>();
        for (Product product : this.presenter.products) {
            PlaySkuDetailInfo info = detailsBySkuId.get(product.skuId);
            if (info != null) {
                if (product.skuId.equals(this.presenter.recommendedSkuId)) {
                    // Set before the add, so it is the index the recommended sku will have. For
                    // example, products A, B, C with only A and C known and C recommended give
                    // items [A, C] and index 1. If the recommended sku is not returned, the index
                    // keeps its earlier value.
                    this.presenter.selection.selectedIndex = items.size();
                }
                items.add(new Sku(product.getSkuType(), product.skuId, product.price, info));
            }
        }
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("scene", view.getPurchaseScene());
        params.putString("result", "success");
        analytics.sendEvent("iab_load_price", params.map);
        MainThread.post(new LicenseUpgradeTask(this, view, items, this.presenter.selection, this.reloadOnFailure));
    }
}
