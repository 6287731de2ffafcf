/*
 * Handles the inventory read that follows a purchase attempt refused because the item is already
 * owned. It finds the matching owned purchase, asks the server to verify it, and reports the
 * result to the upgrade view. onInventory scans the purchases from BillingManager. On a match it
 * builds a VerifyPurchaseParam and passes an anonymous VerifyCallback to PurchaseController, and a
 * verified config is saved into the LicenseManager before the view is touched. The constructor
 * accepts only a PresenterCallbackAdapter, which keeps every cast of callback back to that type
 * valid.
 */
package app.license.purchase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import ads2.PurchaseController;

import app.billing.BillingManager;
import app.billing2.BillingErrorCode;
import app.billing2.PurchaseChanges;
import app.billing2.PurchaseErrorType;
import app.billing2.PurchaseInfo;
import app.billing2.PurchaseType;
import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.ThLogger;
import gm.PurchaseApiException;
import contract.PurchaseView;

import java.util.List;
import java.util.ArrayList;
import java.util.Iterator;

public final class AlreadyPurchasedListener implements BillingManager.InventoryCallback {

    public final LicenseManager store;
    public final LicenseManager.Listener callback;
    /**
     * Compared, ignoring case, with the first product id of each owned purchase, and also sent as
     * the verify request's skuId. UpgradePurchaseListener fills this with the Sku's id.
     */
    public final String skuGroup;
    /**
     * Sent as the verify request's userToken; nothing else in this class reads it.
     */
    public final String sku;

    public AlreadyPurchasedListener(LicenseManager store, PresenterCallbackAdapter callback,
                                    String skuGroup, String sku) {
        this.store = store;
        this.callback = callback;
        this.skuGroup = skuGroup;
        this.sku = sku;
    }

    /**
     * A failed inventory query is not reported as its own error. Progress is hidden and the same
     * SKU_ALREADY_PURCHASED error is shown with no detail, exactly as when no matching purchase is
     * found.
     */
    @Override
    public void onError(@NonNull BillingErrorCode code) {
        BaseLicenseUpgradePresenter.UpgradeCallback view = ((PresenterCallbackAdapter) callback).view;

        BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback = (BaseLicenseUpgradePresenter.UpgradeCallback) view;
        upgradeCallback.hideProgress();
        PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
        upgradeCallback.showError(errorType, (String) null);
    }

    @Override
    public void onInventory(@NonNull PurchaseChanges purchaseChanges) {
        String skuGroup = this.skuGroup;
        ArrayList<PurchaseInfo> purchases = BillingManager.getPurchases(purchaseChanges);
        Iterator<PurchaseInfo> iterator = purchases.iterator();

        String purchaseToken = null;
        String signature = null;
        PurchaseType skuType = null;
        // Stops at the first purchase whose first product id equals skuGroup, ignoring case.
        // Purchases with an empty product list are skipped, and products after the first are never
        // checked. Example: products ["Pro_Yearly"] match skuGroup "pro_yearly".
        while (iterator.hasNext()) {
            PurchaseInfo purchaseInfo = iterator.next();

            List<String> sdkIds = purchaseInfo.purchase.getProducts();
            if (!sdkIds.isEmpty() && sdkIds.get(0).equalsIgnoreCase(skuGroup)) {
                Purchase purchase = purchaseInfo.purchase;
                purchaseToken = purchase.getPurchaseToken();
                // The order id, not a Play signature, fills the signature field of the verify
                // request.
                signature = purchase.getOrderId();
                skuType = purchaseInfo.type;
                break;
            }
        }

        // Verification starts only when a match was found and both its token and type are
        // non-null; otherwise the else branch shows the already-purchased error.
        if (purchaseToken != null && skuType != null) {
            final PurchaseType skuType2 = skuType;

            final String purchaseToken2 = purchaseToken;

            // 开始校验
            final VerifyPurchaseParam purchaseData = new VerifyPurchaseParam.Builder().param;
            purchaseData.purchaseToken = purchaseToken2;
            purchaseData.signature = signature;
            purchaseData.skuId = skuGroup;
            purchaseData.skuType = skuType2;
            purchaseData.userToken = sku;
            // The package name comes from the application held by the LicenseManager, not from the
            // purchase.
            purchaseData.packageName = store.application.getPackageName();
            PurchaseController purchaseController = PurchaseController.getInstance();
            purchaseController.verifyPurchase(purchaseData, new PurchaseController.VerifyCallback() {

                @Override
                public void onSuccess(@NonNull SkuConfig license) {
                    // The config is saved under the group it reports itself, which need not equal
                    // skuGroup, and this happens before the view is updated.
                    store.savePurchase(license.getSkuGroup(), license);
                    PresenterCallbackAdapter adapter = ((PresenterCallbackAdapter) callback);
                    BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback =
                            (BaseLicenseUpgradePresenter.UpgradeCallback) adapter.view;
                    upgradeCallback.hideProgress();

                    // The outcome shown depends on whether a config is stored under the "default"
                    // key after the save. If there is none, the already-purchased error is shown
                    // while the verified config stays saved.
                    SkuConfig defaultLicense = adapter.store.getPurchase("default");
                    if (defaultLicense != null) {
                        defaultLicense.getSkuType();
                        ThLogger presenterLogger = BaseLicenseUpgradePresenter.logger;

                        PurchaseView licenseView = (PurchaseView) upgradeCallback.presenter.view;
                        // The presenter's view may be null, so the upgraded screens appear only
                        // while a view is attached.
                        if (licenseView != null) {

                            licenseView.showLicenseUpgraded();
                            LicenseManager.getInstance().getPurchase("default");
                            licenseView.showUpgraded();
                        }
                    } else {
                        PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
                        upgradeCallback.showError(errorType, (String) null);
                    }
                }

                @Override
                public void onFailure(@NonNull PurchaseApiException exception) {
                    // For code 400907 the server's detail text is passed to showError when
                    // TextUtils finds it non-empty; a null or empty detail is sent as null.
                    if (exception.code == 400907) {
                        String detail = exception.getDetail();
                        boolean detailEmpty = TextUtils.isEmpty(detail);
                        PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
                        if (!detailEmpty) {
                            PresenterCallbackAdapter adapter = (PresenterCallbackAdapter) callback;
                            BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback =
                                    (BaseLicenseUpgradePresenter.UpgradeCallback) adapter.view;
                            upgradeCallback.hideProgress();
                            upgradeCallback.showError(errorType, detail);
                        } else {
                            PresenterCallbackAdapter adapter = (PresenterCallbackAdapter) callback;
                            BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback =
                                    (BaseLicenseUpgradePresenter.UpgradeCallback) adapter.view;
                            upgradeCallback.hideProgress();
                            upgradeCallback.showError(errorType, (String) null);
                        }
                    }
                }
            });

        } else {
            // No owned purchase matched, so the user is told the item is already purchased, with
            // no detail.
            PresenterCallbackAdapter adapter = (PresenterCallbackAdapter) this.callback;
            BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback =
                    (BaseLicenseUpgradePresenter.UpgradeCallback) adapter.view;
            upgradeCallback.hideProgress();
            PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
            upgradeCallback.showError(errorType, (String) null);
        }

    }
}
