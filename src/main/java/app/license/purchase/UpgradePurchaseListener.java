/*
 * Reacts to the outcome of a Play purchase flow started from the license upgrade screen. A
 * completed purchase is checked for an order id, product id and token. It is then cached in
 * preferences, recorded through TrackPurchaseTask and sent for server verification, with
 * PurchaseConfirmCallback handling the reply. Cancel and pending only close the preparing dialog.
 * Errors lead to PAYMENT_CANCELLED, PLAY_IAB_ERROR or the already-owned path. When mode and
 * skuGroup allow, that path reads the inventory again through AlreadyPurchasedListener to verify
 * the purchase the user already owns.
 */
package app.license.purchase;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import ads2.PurchaseController;
import ads2.TrackPurchaseTask;

import app.billing.BillingManager;
import app.billing2.PurchaseErrorType;
import app.billing2.PurchaseType;
import app.billing2.Sku;
import app.billing2.VerifyPurchaseParam;
import app.common.ExecutorTask;
import contract.PurchaseView;

import java.util.List;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradePurchaseListener implements BillingManager.PurchaseListener {
    public final LicenseManager store;
    public final Sku billing;
    public final BaseLicenseUpgradePresenter.UpgradeCallback view;
    /**
     * Compared only with 1, in onError: mode 1 turns an already-owned error straight into
     * SKU_ALREADY_PURCHASED instead of checking the inventory again.
     */
    public final int mode;
    /**
     * Must be non-null for the already-owned check. It is passed to AlreadyPurchasedListener in
     * the position that becomes that listener's userToken.
     */
    public final String skuGroup;
    /**
     * Forwarded to PurchaseConfirmCallback, where it serves as the group for the analytics event.
     */
    public final String sku;

    public UpgradePurchaseListener(LicenseManager store, Sku billing, int mode, String skuGroup,
                                   BaseLicenseUpgradePresenter.UpgradeCallback view, String sku) {
        this.store = store;
        this.billing = billing;
        this.mode = mode;
        this.skuGroup = skuGroup;
        this.view = view;
        this.sku = sku;
    }

    @Override
    public void onPurchased(@NonNull Purchase purchase) {
        LicenseManager store = this.store;
        Sku billing = this.billing;
        BaseLicenseUpgradePresenter.UpgradeCallback view = this.view;
        String sku = this.sku;
        String orderId = purchase.getOrderId();

        String sdkId = null;
        List<String> sdkIds = purchase.getProducts();
        // Only the first product is used; an empty list leaves sdkId null, which fails the check
        // below.
        if (!sdkIds.isEmpty()){
            sdkId = sdkIds.get(0);
        }
        String purchaseToken = purchase.getPurchaseToken();

        // If the order id, the first product or the purchase token is empty, the flow stops with
        // OTHER and nothing is cached or verified.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(sdkId) || TextUtils.isEmpty(purchaseToken)) {
            PurchaseErrorType errorType = PurchaseErrorType.OTHER;
            ((BaseLicenseUpgradePresenter.UpgradeCallback) view).showError(errorType, (String) null);
        } else {
            String orderIdVar;
            orderIdVar = purchase.getOrderId();

            String sdkIdVar1;
            List<String> sdkIdList;
            sdkIdList = purchase.getProducts();
            if (!sdkIdList.isEmpty()){
                sdkIdVar1 = sdkIdList.get(0);
            } else {
                sdkIdVar1 = null;
            }

            String purchaseTokenVar1;
            purchaseTokenVar1 = purchase.getPurchaseToken();

            if (TextUtils.isEmpty(orderIdVar) || TextUtils.isEmpty(sdkIdVar1) || TextUtils.isEmpty(purchaseTokenVar1)) {
                PurchaseErrorType errorType = PurchaseErrorType.PLAY_IAB_ERROR;
                ((BaseLicenseUpgradePresenter.UpgradeCallback) view).showError(errorType, (String) null);
            } else {
                BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback = (BaseLicenseUpgradePresenter.UpgradeCallback) view;
                PurchaseView licenseView = (PurchaseView) upgradeCallback.presenter.view;
                // The confirming dialog appears only while a view is attached; caching, tracking
                // and verification run either way.
                if (licenseView != null) {
                    licenseView.showConfirmingPurchaseDialog();
                }

                PurchaseType skuType = billing.skuType;

                // 保存购买信息
                PurchaseController cacheController = PurchaseController.getInstance();
                Application application = cacheController.application;
                JSONObject object = new JSONObject();
                String cachedPurchaseJson;
                try {
                    object.put("PURCHASE_TOKEN", purchaseTokenVar1);
                    object.put("ORDER_ID", orderIdVar);
                    object.put("SKU_ID", sdkIdVar1);
                    cachedPurchaseJson = object.toString();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Token, order id and product id are written as JSON under cached_purchase_data
                // before tracking or verification starts.
                cacheController.profile.putString(application, "cached_purchase_data", cachedPurchaseJson);

                // 记录购买
                PurchaseController trackController = PurchaseController.getInstance();
                // Track type 3 is used for IAP and 2 for any other sku type. ExecutorTask runs the
                // task, and its outcome is not awaited here.
                int trackType = skuType == PurchaseType.IAP ? 3 : 2;
                new ExecutorTask(new TrackPurchaseTask(trackController, trackType, orderIdVar, purchaseTokenVar1)).execute();

                // 开始校验
                VerifyPurchaseParam.Builder builder = new VerifyPurchaseParam.Builder();
                String packageName = purchase.getPackageName();
                VerifyPurchaseParam purchaseData = builder.param;
                // The package name comes from the purchase itself, while skuType comes from the
                // Sku, not the purchase.
                purchaseData.packageName = packageName;
                purchaseData.purchaseToken = purchaseTokenVar1;
                purchaseData.skuType = skuType;
                purchaseData.skuId = sdkIdVar1;
                // The signature field carries the same order id value that was checked above.
                purchaseData.signature = orderIdVar;
                PurchaseController purchaseController = PurchaseController.getInstance();
                // The same VerifyPurchaseParam object goes to PurchaseConfirmCallback, so a failed
                // verify can save exactly what was sent.
                purchaseController.verifyPurchase(purchaseData, new PurchaseConfirmCallback(store, purchase, billing, sku, upgradeCallback, purchaseData));
            }
        }
    }

    /**
     * Closes the preparing dialog, if a view is attached, without showing any error; onPending
     * does the same.
     */
    @Override
    public void onCancelled() {
        PurchaseView licenseView = (PurchaseView) ((BaseLicenseUpgradePresenter.UpgradeCallback) view).presenter.view;
        if (licenseView != null) {
            licenseView.dismissPreparingPurchaseDialog();
        }

    }

    @Override
    public void onPending() {
        PurchaseView licenseView = (PurchaseView) ((BaseLicenseUpgradePresenter.UpgradeCallback) view).presenter.view;
        if (licenseView != null) {
            licenseView.dismissPreparingPurchaseDialog();
        }
    }

    @Override
    public void onError(int errorCode) {
        LicenseManager store = this.store;
        Sku billing = this.billing;
        BaseLicenseUpgradePresenter.UpgradeCallback view = this.view;
        int mode = this.mode;
        String skuGroup = this.skuGroup;

        // The Sku's id, not this.sku, is what AlreadyPurchasedListener matches against owned
        // products.
        String sku = billing.skuId;
        // 7：商品已拥有
        if (errorCode == 7) {
            if (mode != 1 && skuGroup != null) {
                BaseLicenseUpgradePresenter.UpgradeCallback upgradeCallback = (BaseLicenseUpgradePresenter.UpgradeCallback) view;
                PurchaseView licenseView = (PurchaseView) upgradeCallback.presenter.view;

                if (licenseView != null) {
                    licenseView.showConfirmingPurchaseDialog();
                }

                PresenterCallbackAdapter callback = new PresenterCallbackAdapter(store, upgradeCallback);

                String sdkId = sku;
                // The argument order puts the Sku's id into AlreadyPurchasedListener's skuGroup
                // field and this.skuGroup into its sku field. That listener reports back to this
                // view through the adapter.
                BillingManager.getInstance().queryUserInventory(new AlreadyPurchasedListener(store, callback, sdkId, skuGroup));
            } else {
                PurchaseErrorType errorType = PurchaseErrorType.SKU_ALREADY_PURCHASED;
                ((BaseLicenseUpgradePresenter.UpgradeCallback) view).showError(errorType, (String) null);
            }
        // 1：用户取消
        } else if (errorCode == 1) {
            PurchaseErrorType errorType = PurchaseErrorType.PAYMENT_CANCELLED;
            ((BaseLicenseUpgradePresenter.UpgradeCallback) view).showError(errorType, (String) null);
        } else {
            // Every other billing error code shows PLAY_IAB_ERROR.
            PurchaseErrorType errorType = PurchaseErrorType.PLAY_IAB_ERROR;
            ((BaseLicenseUpgradePresenter.UpgradeCallback) view).showError(errorType, (String) null);
        }
    }

}
