/*
 * Declares every callback the licence-upgrade presenter makes on a purchase screen: loading state
 * and product list, network and billing errors, progress dialogs for preparing, confirming and
 * refreshing, and outcome notices such as a failed payment, an existing purchase, an upgrade or a
 * downgrade.
 */
package contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.billing2.ProductListener;
import app.billing2.ProrationReason;
import app.billing2.Sku;
import billing.BillingAvailability;
import billing.BillingServiceError;
import mvp.BaseView;

/**
 * A purchase or upgrade screen, as the licence-upgrade presenter drives it.
 */
public interface PurchaseView extends BaseView {

    /**
     * Marked nullable, so the presenter must cope with a screen that gives no scene.
     */
    @Nullable
    String getPurchaseScene();

    String getSkuListConfig();

    void showLoading();

    void hideLoading();

    /**
     * The listener is handed over with the list and gets the user's pick among these skus.
     */
    void showProducts(List<Sku> skus, ProductListener selection);

    /** The user is already licensed; screens without an upgraded state show nothing more. */
    default void showUpgraded() {
    }

    void showNetworkError();

    void showBillingError(BillingServiceError error);

    void onBillingAvailabilityChecked(BillingAvailability billingAvailability);

    void showPreparingPurchaseDialog();

    void dismissPreparingPurchaseDialog();

    void showConfirmingPurchaseDialog();

    void dismissConfirmingPurchaseDialog();

    void showRefreshingLicenseDialog();

    void refreshingLicenseDismiss();

    void showPayFailed();

    void showAlreadyPurchasedToast();

    void showNoProPurchased();

    void showLicenseUpgraded();

    void showResumeDialog(String skuId);

    /**
     * Both the sku id and the reason are marked non-null.
     */
    void onLicenseDowngraded(@NonNull String skuId, @NonNull ProrationReason reason);
}
