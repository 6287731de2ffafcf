/*
 * Receives the server's answer to verifying a new Play purchase and turns it into a saved license,
 * view updates and an analytics event. On success the config is stored in the LicenseManager first
 * and the progress indicator is hidden. An active config then shows the upgraded screens and sends
 * th_in_app_purchase_verified, with details built by BillingManager.buildBillingResult. On failure
 * the request data is kept as an unverified purchase unless the code is 400907, and the code
 * chooses which PurchaseErrorType the view shows.
 */
package app.license.purchase;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import ads2.PurchaseController;

import app.analytics.AnalyticsManager;
import app.billing.BillingManager;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PurchaseErrorType;
import app.billing2.Sku;
import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.ThLogger;
import app.tasks.PurchaseEvent;
import gm.PurchaseApiException;
import contract.PurchaseView;

import org.json.JSONObject;

public final class PurchaseConfirmCallback implements PurchaseController.VerifyCallback {

    public final LicenseManager store;
    public final Purchase purchase;
    public final Sku billing;
    /**
     * Passed to buildBillingResult for the analytics event; UpgradePurchaseListener fills it with
     * its own sku argument.
     */
    public final String skuGroup;
    public final BaseLicenseUpgradePresenter.UpgradeCallback view;
    /**
     * Kept only so onFailure can hand it to saveUnverifiedPurchase.
     */
    public final VerifyPurchaseParam purchaseData;

    public PurchaseConfirmCallback(LicenseManager store, Purchase purchase, Sku billing, String skuGroup,
                                   BaseLicenseUpgradePresenter.UpgradeCallback view, VerifyPurchaseParam data) {
        this.store = store;
        this.purchase = purchase;
        this.billing = billing;
        this.skuGroup = skuGroup;
        this.view = view;
        this.purchaseData = data;
    }

    @Override
    public void onSuccess(@NonNull SkuConfig license) {
        String skuGroup = this.skuGroup;
        String licenseSkuGroup = license.getSkuGroup();
        store.savePurchase(licenseSkuGroup, license);

        BaseLicenseUpgradePresenter.UpgradeCallback view = (BaseLicenseUpgradePresenter.UpgradeCallback) this.view;
        view.hideProgress();

        boolean active = license.isActive();
        JSONObject licenseJson = license.json;
        // An inactive config has still been saved above, but the user sees CONFIRM_ERROR and no
        // analytics event is sent.
        if (active) {
            license.getSkuType();
            ThLogger presenterLogger = BaseLicenseUpgradePresenter.logger;

            PurchaseView licenseView = (PurchaseView) view.presenter.view;
            if (licenseView != null) {

                licenseView.showLicenseUpgraded();

                LicenseManager.getInstance().getPurchase("default");
                licenseView.showUpgraded();
            }

            PlaySkuDetailInfo playSkuDetails = billing.playSkuDetails;
            BillingManager billingManager = BillingManager.getInstance();
            // The analytics sku id comes from the verified config's JSON, not from the Play
            // purchase.
            String skuId = licenseJson.optString("sku_id");
            PurchaseEvent purchaseEvent = billingManager.buildBillingResult(skuId, playSkuDetails, skuGroup, purchase);

            AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
            eventParams.putString("currency", purchaseEvent.currency);
            eventParams.putDouble("value", purchaseEvent.value);
            eventParams.putString("sku_id", purchaseEvent.skuId);
            eventParams.putString("iap_type", purchaseEvent.iapType);
            eventParams.putString("scene", purchaseEvent.scene);
            eventParams.putBoolean("discount_offer", purchaseEvent.discountOffer);
            eventParams.putBoolean("free_trial", purchaseEvent.freeTrial);
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.sendEvent("th_in_app_purchase_verified", eventParams.map);
        } else {
            String skuId = licenseJson.optString("sku_id");
            LicenseManager.logger.error("Purchase is inactive, " + skuId, (Throwable) null);
            PurchaseErrorType errorType = PurchaseErrorType.CONFIRM_ERROR;
            view.showError(errorType, (String) null);
        }

    }

    @Override
    public void onFailure(@NonNull PurchaseApiException exception) {
        int erorCode = exception.code;
        // Code 400907 is the one failure that is not stored as unverified.
        if (erorCode != 400907) {
            // 保存为未校验的购买，下次刷新授权时重新校验
            PurchaseController.getInstance().saveUnverifiedPurchase(purchaseData);
        }

        BaseLicenseUpgradePresenter.UpgradeCallback view = (BaseLicenseUpgradePresenter.UpgradeCallback) this.view;
        view.hideProgress();

        erorCode = exception.code;
        if (erorCode == 400907) {
            PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
            String detail = exception.getDetail();
            view.showError(errorType, detail);
        } else {
            // Code 400906 gives CONFIRM_NOT_PURCHASED, 422001 gives USER_TOKEN_INVALID, and any
            // other code gives CONFIRM_ERROR. Only the 400907 branch passes the server's detail
            // text.
            PurchaseErrorType errorType = PurchaseErrorType.CONFIRM_ERROR;
            if (erorCode == 400906) {
                errorType = PurchaseErrorType.CONFIRM_NOT_PURCHASED;
            } else if (erorCode == 422001) {
                errorType = PurchaseErrorType.USER_TOKEN_INVALID;
            }

            view.showError(errorType, (String) null);
        }
    }
}
