/*
 * Runs the upgrade screen's billing work for a bound PurchaseView that can be null, so each entry
 * point and every async callback re-reads the view and stops when it is gone. loadSkuList parses
 * the screen's JSON sku config into products and a recommended id, then either shows the upgraded
 * state at once or queries the store through BillingManager, with results routed to
 * LicenseLoadCallback. purchase caches an UpgradePurchaseListener and the purchase scene under the
 * sku id before starting the store flow, and UpgradeCallback carries progress and failures back to
 * the view. refreshLicenseStatus asks the licence store to re-check the group and maps the
 * reported change to the view.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.billing.BillingManager;
import app.billing.EventPoster;
import app.billing.ProductQueryCallback;
import app.billing.PurchaseStarter;
import app.billing2.ChangeType;
import app.billing2.Product;
import app.billing2.ProductListener;
import app.billing2.ProrationReason;
import app.billing2.PurchaseErrorType;
import app.billing2.RefreshLicenseParam;
import app.billing2.Sku;
import app.billing2.SkuConfig;
import app.common.ThLogger;
import app.license.LicenseRefreshCallback;
import app.license.purchase.LicenseManager;
import app.license.purchase.UpgradePurchaseListener;
import app.presenter.BasePresenter;
import billing.BillingAvailability;
import billing.BillingServiceError;
import contract.PurchasePresenterContract;
import contract.PurchaseView;
import license.presenter.LicenseLoadCallback;

/**
 * The purchase screens' presenter: loads the screen's skus with their store prices, buys one, and
 * refreshes the licence of the "default" sku group, telling the screen each outcome.
 */
public class BaseLicenseUpgradePresenter extends BasePresenter<PurchaseView> implements PurchasePresenterContract {
    /**
     * Shared logger; every purchase failure is written through it with the error type's value and
     * any detail.
     */
    public static final ThLogger logger = new ThLogger("BaseLicenseUpgradePresenter");
    /**
     * The one sku group this presenter checks, refreshes and buys into; a licence already held for
     * it makes loadSkuList skip the store query.
     */
    public static final String SKU_GROUP = "default";

    /** The skus of the screen's config, in its order. */
    public final ArrayList<Product> products = new ArrayList<>();
    /** How the loaded skus are shown: the recommended one is selected. */
    public final ProductListener selection = new ProductListener();
    /**
     * Cleared on each load, then set from recommended_iab_item_id; stays null when that key is
     * absent or the config fails to parse first.
     */
    @Nullable
    public String recommendedSkuId;

    /**
     * The purchase flow's link back to this presenter's screen.
     */
    public final class UpgradeCallback {
        /**
         * Points at the enclosing presenter so each call reads the view bound at that moment, not
         * one captured when the purchase began.
         */
        public final BaseLicenseUpgradePresenter presenter = BaseLicenseUpgradePresenter.this;

        /**
         * Closes only the confirming-purchase dialog and does nothing once no view is bound.
         */
        public void hideProgress() {
            PurchaseView view = presenter.view;
            if (view != null) {
                view.dismissConfirmingPurchaseDialog();
            }
        }

        /**
         * Logs every failure, then, only if a view is bound, closes both purchase dialogs and maps
         * the type to a message: SKU_ALREADY_PURCHASED gives a toast, NO_USER_TOKEN and
         * USER_TOKEN_INVALID become the matching billing-availability states, and any type not
         * listed falls to the generic pay-failed message.
         */
        public void showError(@NonNull PurchaseErrorType errorType, @Nullable String detail) {
            logger.error("Purchase failed: " + errorType.value + (detail == null ? "" : ", " + detail), null);
            PurchaseView view = presenter.view;
            if (view == null) {
                return;
            }
            view.dismissPreparingPurchaseDialog();
            view.dismissConfirmingPurchaseDialog();
            switch (errorType) {
                // A cancel by the user shows nothing beyond closing the dialogs.
                case PAYMENT_CANCELLED:
                    break;
                case SKU_ALREADY_PURCHASED:
                    view.showAlreadyPurchasedToast();
                    break;
                case CONFIRM_NOT_PURCHASED:
                    view.showNoProPurchased();
                    break;
                case NO_USER_TOKEN:
                    view.onBillingAvailabilityChecked(BillingAvailability.NO_USER_TOKEN);
                    break;
                case USER_TOKEN_INVALID:
                    view.onBillingAvailabilityChecked(BillingAvailability.USER_TOKEN_INVALID);
                    break;
                default:
                    view.showPayFailed();
                    break;
            }
        }
    }

    /**
     * Resets the list, recommendation and selection first so a reload never mixes with the
     * previous config. Items for which BillingManager.parseProduct returns null are skipped and
     * the rest keep config order. A JSON error shows a generic billing error and stops; a licence
     * already held shows the upgraded state with no store query; otherwise the view shows loading
     * and the query runs, with reloadOnFailure handed on to LicenseLoadCallback.
     */
    @Override
    public void loadSkuList(String skuListConfigJson, boolean reloadOnFailure) {
        PurchaseView view = this.view;
        if (view == null) {
            return;
        }
        products.clear();
        recommendedSkuId = null;
        selection.selectedIndex = 0;
        try {
            JSONObject config = new JSONObject(skuListConfigJson);
            JSONArray items = config.getJSONArray("iab_product_items");
            for (int i = 0; i < items.length(); i++) {
                Product product = BillingManager.parseProduct(items.getJSONObject(i));
                if (product != null) {
                    products.add(product);
                }
            }
            recommendedSkuId = config.optString("recommended_iab_item_id", null);
        } catch (JSONException e) {
            logger.error("Invalid sku list config: " + skuListConfigJson, e);
            view.showBillingError(BillingServiceError.OTHER);
            return;
        }
        // Checked after parsing, so the product list is filled even when the screen only shows the
        // upgraded state.
        if (LicenseManager.getInstance().hasLicenseFor(SKU_GROUP)) {
            view.showUpgraded();
            return;
        }
        view.showLoading();
        BillingManager manager = BillingManager.getInstance();
        // The query gets this presenter's own products list, the same list the screen's selection
        // is built from.
        manager.runWhenReady(new ProductQueryCallback(manager, products,
                new EventPoster(new LicenseLoadCallback(this, reloadOnFailure))));
    }

    /**
     * With forced false the refresh is quiet: no progress dialog, and failures or a missing
     * licence show nothing, so only an upgrade, a downgrade or a held licence reach the view. With
     * forced true a progress dialog shows and every outcome is reported. Both ask for an upgrade
     * check of the default group under the app's package name.
     */
    @Override
    public void refreshLicenseStatus(boolean forced) {
        PurchaseView view = this.view;
        if (view == null) {
            return;
        }
        if (forced) {
            view.showRefreshingLicenseDialog();
        }
        Context context = view.getContext();
        // The builder's param is taken directly and filled field by field below.
        RefreshLicenseParam param = new RefreshLicenseParam.Builder().param;
        param.skuGroup = SKU_GROUP;
        param.forceRefresh = forced;
        param.checkUpgrade = true;
        param.packageName = context.getPackageName();
        // Both callbacks re-read the view because it can be unbound while the refresh runs, and
        // both close the refreshing dialog first, even on a quiet refresh that never showed it.
        LicenseManager.getInstance().purchaseStore.refreshLicense(param, new LicenseRefreshCallback() {
            @Override
            public void onRefreshLicenseFailed(int errorCode, @NonNull String skuGroup, @Nullable String errorMsg) {
                PurchaseView view = BaseLicenseUpgradePresenter.this.view;
                if (view == null) {
                    return;
                }
                view.refreshingLicenseDismiss();
                // A quiet refresh reports no failure to the user.
                if (!forced) {
                    return;
                }
                // 3 no network, 1 billing unavailable, 6 no user token, anything else other.
                if (errorCode == 3) {
                    view.showNetworkError();
                } else if (errorCode == 1) {
                    view.onBillingAvailabilityChecked(BillingAvailability.BILLING_SERVICE_UNAVAILABLE);
                } else if (errorCode == 6) {
                    view.onBillingAvailabilityChecked(BillingAvailability.NO_USER_TOKEN);
                } else {
                    view.onBillingAvailabilityChecked(BillingAvailability.OTHER);
                }
            }

            @Override
            public void onRefreshLicense(@NonNull String skuGroup, @NonNull ChangeType changeType, @Nullable String message) {
                PurchaseView view = BaseLicenseUpgradePresenter.this.view;
                if (view == null) {
                    return;
                }
                view.refreshingLicenseDismiss();
                // UPGRADE shows the upgraded notice and then the upgraded state; the four
                // downgrade kinds report the lost sku; any other change just reflects whether a
                // licence is held.
                switch (changeType) {
                    case UPGRADE:
                        view.showLicenseUpgraded();
                        view.showUpgraded();
                        break;
                    case DOWNGRADE_LIFE_TIME_TO_FREE:
                    case DOWNGRADE_SUBS_PAUSED:
                    case DOWNGRADE_SUBS_EXPIRED:
                    case DOWNGRADE_OTHER_REASON: {
                        // For example DOWNGRADE_SUBS_PAUSED gives SUBS_TO_FREE_PAUSED, while
                        // DOWNGRADE_OTHER_REASON falls through every test to OTHER_REASON.
                        ProrationReason reason = changeType == ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE ? ProrationReason.LIFE_TIME_TO_FREE
                                : changeType == ChangeType.DOWNGRADE_SUBS_PAUSED ? ProrationReason.SUBS_TO_FREE_PAUSED
                                : changeType == ChangeType.DOWNGRADE_SUBS_EXPIRED ? ProrationReason.SUBS_TO_FREE_EXPIRED
                                : ProrationReason.OTHER_REASON;
                        SkuConfig license = LicenseManager.getInstance().getPurchase(skuGroup);
                        // With no stored purchase for the group the sku id is empty, and optString
                        // likewise gives an empty string when sku_id is missing.
                        String skuId = license == null ? "" : license.json.optString("sku_id");
                        view.onLicenseDowngraded(skuId, reason);
                        break;
                    }
                    default:
                        // No licence on a quiet refresh leaves the screen unchanged.
                        if (LicenseManager.getInstance().hasLicenseFor(skuGroup)) {
                            view.showUpgraded();
                        } else if (forced) {
                            view.showNoProPurchased();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Does nothing without a view or sku, and refuses a sku with no store details. Otherwise it
     * shows the preparing dialog, builds a listener for the default group wired to a fresh
     * UpgradeCallback, caches it and the view's purchase scene by sku id, and starts the store
     * flow.
     */
    @Override
    public void purchase(Sku sku) {
        PurchaseView view = this.view;
        if (view == null || sku == null) {
            return;
        }
        if (sku.playSkuDetails == null) {
            // The store gave no details of this sku, so it cannot be bought.
            view.showBillingError(BillingServiceError.OTHER);
            return;
        }
        view.showPreparingPurchaseDialog();
        BillingManager manager = BillingManager.getInstance();
        UpgradePurchaseListener listener = new UpgradePurchaseListener(LicenseManager.getInstance(), sku, 0, SKU_GROUP,
                new UpgradeCallback(), sku.skuId);
        // The store's purchase update finds the listener and the scene by the sku id.
        manager.purchaseCache.put(sku.skuId, listener);
        manager.productCache.put(sku.skuId, view.getPurchaseScene());
        // The offer id is null when the store details carry no offer info.
        String offerId = sku.playSkuDetails.offerInfo == null ? null : sku.playSkuDetails.offerInfo.offerId;
        // The view's context is cast to Activity, so the view must belong to an Activity or this
        // throws.
        manager.runWhenReady(new PurchaseStarter(manager, null, listener, (Activity) view.getContext(),
                sku.playSkuDetails, offerId));
    }
}
