/*
 * Keeps the stored license for a SKU group in step with Google Play purchases and the verification
 * server, and reports what changed to a LicenseRefreshCallback through MainThread.post.
 * refreshLicense checks the network, a once-a-day throttle and the user token. It then re-verifies
 * any purchase left unverified in preferences and calls queryAndHandle, which reads the Play
 * inventory through BillingManager and hands the purchases to a task run by ExecutorTask.
 * processPurchases verifies a purchase list with toLicense, picks one config through
 * LicenseManager and routes to one of four handle methods. Those methods save the chosen config
 * and post a ChangeType.
 */
package app.license.purchase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.a9_2;

import ads2.PurchaseController;
import ads2.PurchaseDataStore;

import app.billing.BillingManager;
import app.billing2.ChangeType;
import app.billing2.BillingErrorCode;
import app.billing2.PurchaseChanges;
import app.billing2.PurchaseInfo;
import app.billing2.PurchaseType;
import app.billing2.RefreshLicenseParam;
import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.ExecutorTask;
import app.common.MainThread;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.device.DeviceUtils;
import gm.PurchaseApiException;
import app.license.LicenseRefreshCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责更新授权信息
 */
public final class LicenseRefresher {

    public static final ThLogger logger = new ThLogger("LicenseRefresher");

    /**
     * Taken from MainThread.application at construction; in this class it is used only for the
     * network check.
     */
    public final Application context;

    public LicenseRefresher() {
        context = MainThread.application;
    }

    /**
     * Does nothing when callback is null. Otherwise onRefreshLicenseFailed is delivered through
     * MainThread.post with a null third argument.
     */
    public static void postError(final int code, @Nullable final LicenseRefreshCallback callback, final String skuGroup) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicenseFailed(code, skuGroup, null);
                }
            });
        }
    }

    /**
     * Delivered the same way as postError, but calls onRefreshLicense with the given change type
     * and no paused message.
     */
    public static void postResult(@Nullable final LicenseRefreshCallback callback,
                                  @NonNull final ChangeType changeType,
                                  final String skuGroup) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicense(skuGroup, changeType, null);
                }
            });
        }
    }

    /**
     * The result depends only on whether the product list is empty. An empty list gives false and
     * anything else gives true.
     */
    public static boolean isValidPurchase(Purchase purchase) {
        List<String> sdkIds = purchase.getProducts();
        if (sdkIds.isEmpty()) {
            return false;
        }

        String sdkId = sdkIds.get(0);
        if (com.moloco.sdk.internal.scheduling.a_2.j()) {
            com.moloco.sdk.internal.scheduling.a_2.b_3.getClass();
        }
        return true;
    }

    /**
     * A null or empty list gives false. Otherwise it returns true as soon as one entry is active
     * and its group equals skuGroup, ignoring case.
     */
    public static boolean containsActiveSku(@NonNull String skuGroup, @Nullable ArrayList<SkuConfig> skuConfigs) {
        if (skuConfigs != null && !skuConfigs.isEmpty()) {
            for (SkuConfig skuConfig : skuConfigs) {
                if (skuConfig.isActive() && skuGroup.equalsIgnoreCase(skuConfig.getSkuGroup())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Verifies one purchase with the server and returns the resulting config. It returns null when
     * the product list is empty. A failed verify throws PurchaseApiException to the caller.
     */
    public static SkuConfig toLicense(@NonNull PurchaseInfo purchaseInfo, @NonNull RefreshLicenseParam param) throws PurchaseApiException {
        if (!isValidPurchase(purchaseInfo.purchase)) {
            return null;
        }

        Purchase purchase = purchaseInfo.purchase;
        List<String> sdkIds = purchase.getProducts();
        if (sdkIds.isEmpty()) {
            return null;
        }

        String purchaseInfoJson = purchase.getOriginalJson();
        logger.debug("purchase json: " + purchaseInfoJson);

        VerifyPurchaseParam.Builder builder = new VerifyPurchaseParam.Builder();
        String purchaseToken = purchase.getPurchaseToken();
        VerifyPurchaseParam purchaseData = builder.param;
        purchaseData.purchaseToken = purchaseToken;
        // As elsewhere in this package, the order id travels in the signature field.
        purchaseData.signature = purchase.getOrderId();
        // Only the first product is verified; any further entries are not sent.
        purchaseData.skuId = sdkIds.get(0);
        purchaseData.userToken = param.userToken;
        purchaseData.skuType = purchaseInfo.type;
        purchaseData.packageName = param.packageName;

        PurchaseController purchaseController = PurchaseController.getInstance();
        // Unlike the callback form used in refreshLicense, this returns the config directly and
        // lets PurchaseApiException reach the caller.
        return purchaseController.api.verifyPurchase(purchaseData);
    }

    /**
     * Verifies purchases one at a time. A PurchaseApiException from any of them ends the whole batch,
     * and the callback is never told.
     */
    public static void processPurchases(@NonNull List<PurchaseInfo> purchases, @NonNull RefreshLicenseParam param, boolean isIgnoreDowngrade, @NonNull LicenseRefreshCallback callback) throws PurchaseApiException {
        ArrayList<SkuConfig> licenses = new ArrayList<>();
        for (PurchaseInfo purchaseInfo : purchases) {
            // 解析下 purchase 信息
            SkuConfig license = toLicense(purchaseInfo, param);
            // Configs for other groups are dropped, and a null from toLicense is skipped. Example:
            // with skuGroup "pro", configs for "PRO" and "ads" leave only the "PRO" one.
            if (license != null && license.getSkuGroup().equalsIgnoreCase(param.skuGroup)) {
                licenses.add(license);
            }
        }

        // 取出当前最有效的配置信息
        SkuConfig currentLicense = null;
        // pickActivePurchase is called only with a non-empty list; when nothing matched,
        // currentLicense stays null.
        if (!licenses.isEmpty()) {
            LicenseManager store = LicenseManager.getInstance();
            currentLicense = store.pickActivePurchase(licenses);
        }

        // With isIgnoreDowngrade set, a null or inactive pick goes to handleDowngrade with a
        // singleton list, or with null when nothing matched. An active pick goes to
        // handleNotDowngrade.
        if (isIgnoreDowngrade) {
            if (currentLicense == null || !currentLicense.isActive()) {
                // 降级
                List<SkuConfig> result = currentLicense != null ? Collections.singletonList(currentLicense) : null;
                handleDowngrade(param.skuGroup, result, callback);

            } else {
                handleNotDowngrade(param.skuGroup, Collections.singletonList(currentLicense), callback);
            }

        } else {
            // Without the flag, a null or inactive pick sends the whole filtered list to
            // handleNotUpgrade, and an active pick is reported as UPGRADE by handleUpgrade.
            if (currentLicense == null || !currentLicense.isActive()) {
                handleNotUpgrade(param.skuGroup, licenses, callback);
            } else {
                handleUpgrade(param.skuGroup, Collections.singletonList(currentLicense), callback);
            }
        }
    }

    /**
     * Each early exit still answers through the callback: code 3 with no network, NO_CHANGE inside
     * the throttle window, and code 6 when this user type lacks a token.
     */
    public void refreshLicense(@NonNull RefreshLicenseParam param, @Nullable LicenseRefreshCallback callback) {
        logger.debug("==> refreshLicense, skuGroup: " + param.skuGroup + ", param: " + param);

        if (!DeviceUtils.isNetworkAvailable(context)) {
            logger.debug("No network, skuGroup: " + param.skuGroup);
            postError(3, callback, param.skuGroup);
            return;
        }

        // forceRefresh skips the throttle entirely.
        if (!param.forceRefresh) {
            long lastRefreshTime = PurchaseDataStore.profile.getLong(MainThread.application,
                    "last_refresh_license_time_" + param.skuGroup, 0L);
            // The window is 86,400,000 ms (24 hours) since the time stored for this group.
            // Example: a refresh 3,600,000 ms ago falls inside it and returns NO_CHANGE. A stored
            // 0 makes the interval the whole current time, far past the window. A stored time in
            // the future gives a negative interval. Both of those proceed.
            long interval = System.currentTimeMillis() - lastRefreshTime;
            if (interval > 0 && interval <= 86400000L) {
                logger.debug("In delay interval, return no changes, skuGroup: " + param.skuGroup);
                postResult(callback, ChangeType.NO_CHANGE, param.skuGroup);
                return;
            }
        }

        // 该用户类型需要 user token
        if (param.userType == 2 && param.userToken == null) {
            logger.debug("No user token, skuGroup: " + param.skuGroup);
            postError(6, callback, param.skuGroup);
            return;
        }

        // 校验
        PurchaseController purchaseController = PurchaseController.getInstance();
        Application application = purchaseController.application;
        PreferenceStore preferences = purchaseController.profile;
        VerifyPurchaseParam verifyPurchaseParam = null;
        // A pending unverified purchase is rebuilt from the JSON keys PACKAGE_NAME, USER_TOKEN,
        // PURCHASE_TOKEN, LICENSE_TYPE and SKU_ID. optString returns missing keys as empty
        // strings, not null.
        String unverifiedJson = preferences.getString(application, "unverified_purchase_data", null);
        if (unverifiedJson != null) {
            try {
                JSONObject object = new JSONObject(unverifiedJson);
                verifyPurchaseParam = new VerifyPurchaseParam();
                verifyPurchaseParam.packageName = object.optString("PACKAGE_NAME");
                verifyPurchaseParam.userToken = object.optString("USER_TOKEN");
                verifyPurchaseParam.purchaseToken = object.optString("PURCHASE_TOKEN");
                verifyPurchaseParam.skuType = PurchaseType.fromName(object.optString("LICENSE_TYPE"));
                verifyPurchaseParam.skuId = object.optString("SKU_ID");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Both verify callbacks end in queryAndHandle, so the inventory is read whether or not the
        // pending purchase verifies.
        if (verifyPurchaseParam != null) {
            purchaseController.verifyPurchase(verifyPurchaseParam, new PurchaseController.VerifyCallback() {

                @Override
                public void onSuccess(@NonNull SkuConfig license) {
                    LicenseManager store = LicenseManager.getInstance();
                    store.savePurchase(license.getSkuGroup(), license);

                    // The pending purchase is cleared only after the verified config has been
                    // saved.
                    PurchaseController.getInstance().saveUnverifiedPurchase(null);
                    queryAndHandle(param, callback);
                }

                @Override
                public void onFailure(@NonNull PurchaseApiException exception) {
                    // Code 422001 also discards the pending purchase. Any other failure leaves it
                    // in place for the next refreshLicense call.
                    if (exception.code == 422001) {
                        PurchaseController.getInstance().saveUnverifiedPurchase(null);
                    }
                    queryAndHandle(param, callback);
                }
            });
        } else {
            queryAndHandle(param, callback);
        }
    }

    /**
     * When checkUpgrade is off and the LicenseManager holds no license for the group, the Play
     * inventory is never queried and NO_CHANGE is reported.
     */
    public void queryAndHandle(final RefreshLicenseParam param, final LicenseRefreshCallback callback) {
        if (!param.checkUpgrade && !LicenseManager.getInstance().hasLicenseFor(param.skuGroup)) {
            logger.debug("Don't handle free to pro, pass, skuGroup: " + param.skuGroup);
            postResult(callback, ChangeType.NO_CHANGE, param.skuGroup);
            return;
        }

        BillingManager.getInstance().queryUserInventory(new BillingManager.InventoryCallback() {

            @Override
            public void onError(@NonNull BillingErrorCode code) {
                logger.debug("Failed to get user inventory, error: " + code);
                int errorCode;
                // Service or billing unavailability maps to error 1; every other BillingErrorCode
                // maps to 2.
                if (code == BillingErrorCode.SERVICE_UNAVAILABLE || code == BillingErrorCode.BILLING_UNAVAILABLE) {
                    errorCode = 1;
                } else {
                    errorCode = 2;
                }
                postError(errorCode, callback, param.skuGroup);
            }

            @Override
            public void onInventory(@NonNull PurchaseChanges purchaseChanges) {
                final ArrayList<PurchaseInfo> purchases = BillingManager.getPurchases(purchaseChanges);
                logger.debug("onQueryInventoryFinished, purchase size: " + purchases.size() + ", skuGroup: " + param.skuGroup);

                // This loop only logs product ids, skipping purchases with no products; the list
                // passed on is not filtered.
                for (PurchaseInfo purchaseInfo : purchases) {
                    if (purchaseInfo.purchase.getProducts().isEmpty()) {
                        continue;
                    }

                    String sdkId = (String) purchaseInfo.purchase.getProducts().get(0);
                    logger.debug("sdk id: " + sdkId);
                }

                // 执行查询结果处理
                a9_2 task = new a9_2(6, this, param, purchases, callback);
                // The full list, this anonymous InventoryCallback (not the LicenseRefresher),
                // param and callback go into the task, which ExecutorTask runs.
                new ExecutorTask(task).execute();
            }
        });
    }

    /**
     * The picked config is saved before the change type is computed, because getChangeType reads
     * the current config back from the LicenseManager. Reversing the order would compare against
     * the old value. currentSkuConfigs is null when processPurchases found no matching config. The
     * paused message is read from the store and posted along with the result.
     */
    public static void handleDowngrade(String skuGroup, List<SkuConfig> currentSkuConfigs, final LicenseRefreshCallback callback) {
        logger.debug("onDowngrade, skuGroup: " + skuGroup);

        LicenseManager store = LicenseManager.getInstance();
        SkuConfig currentConfig = store.pickActivePurchase(currentSkuConfigs);
        // 保存当前的 Purchase
        store.savePurchase(skuGroup, currentConfig);

        final ChangeType changeType = getChangeType(skuGroup);
        final String pausedMessage = store.getPausedMessage(skuGroup);

        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicense(skuGroup, changeType, pausedMessage);
                }
            });
        }
    }

    /**
     * Compares the snapshot stored under previous_active_purchase_data_<group> with the config now
     * in the LicenseManager. If the previous config was missing or inactive and the current one is
     * active, the result is UPGRADE. Inactive both times, or active both times, gives NO_CHANGE
     * when the configs are equal and DATA_CHANGE otherwise. Active before and not now is a
     * downgrade, tested in this order: paused, lifetime IAP, expired subscription, other reason.
     */
    private static ChangeType getChangeType(String skuGroup) {
        LicenseManager store = LicenseManager.getInstance();
        PreferenceStore preferences = PurchaseDataStore.profile;
        Application application = MainThread.application;
        SkuConfig previousConfig = null;
        String previousJson = preferences.getString(application, "previous_active_purchase_data_" + skuGroup, null);
        if (previousJson != null) {
            try {
                previousConfig = new SkuConfig(new JSONObject(previousJson));
            } catch (JSONException e) {
                // An unreadable snapshot is logged and treated as no previous config.
                LicenseManager.logger.error(null, e);
            }
        }
        SkuConfig currentConfig = store.getPurchase(skuGroup);
        ChangeType changeType;
        if (previousConfig == null || !previousConfig.isActive()) {
            if (currentConfig != null && currentConfig.isActive()) {
                changeType = ChangeType.UPGRADE;
            } else {
                if (Objects.equals(previousConfig, currentConfig)) {
                    changeType = ChangeType.NO_CHANGE;
                } else {
                    changeType = ChangeType.DATA_CHANGE;
                }
            }
        } else {
            if (currentConfig != null && currentConfig.isActive()) {
                if (previousConfig.equals(currentConfig)) {
                    changeType = ChangeType.NO_CHANGE;
                } else {
                    changeType = ChangeType.DATA_CHANGE;
                }
            } else {
                if (currentConfig != null && currentConfig.isActive()) {
                    throw new IllegalArgumentException("current purchase is active. Not downgrade");
                } else {
                    if (currentConfig != null && currentConfig.json.optBoolean("is_paused")) {
                        changeType = ChangeType.DOWNGRADE_SUBS_PAUSED;

                    } else {
                        if (previousConfig.getSkuType() == PurchaseType.IAP) {
                            changeType = ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE;

                        } else {
                            // expires_timestamp is stored in seconds and scaled to milliseconds.
                            // Example: 1,000 s becomes 1,000,000 ms, and any current time after
                            // that gives DOWNGRADE_SUBS_EXPIRED. A missing key reads as 0, which
                            // also counts as expired.
                            long expiresTimestamp = previousConfig.json.optLong("expires_timestamp");
                            if (System.currentTimeMillis() - expiresTimestamp * 1000L > 0) {
                                changeType = ChangeType.DOWNGRADE_SUBS_EXPIRED;

                            } else {
                                changeType = ChangeType.DOWNGRADE_OTHER_REASON;
                            }
                        }
                    }
                }
            }
        }
        return changeType;
    }

    /**
     * The boolean returned by savePurchase decides between DATA_CHANGE and NO_CHANGE.
     */
    public static void handleNotDowngrade(String skuGroup, List<SkuConfig> currentSkuConfigs, LicenseRefreshCallback callback) {
        logger.debug("onNotDowngrade, skuGroup: " + skuGroup);

        LicenseManager store = LicenseManager.getInstance();
        SkuConfig purchase = store.pickActivePurchase(currentSkuConfigs);
        if (store.savePurchase(skuGroup, purchase)) {
            postResult(callback, ChangeType.DATA_CHANGE, skuGroup);
        } else {
            postResult(callback, ChangeType.NO_CHANGE, skuGroup);
        }
    }

    /**
     * Follows the same save-and-report rule as handleNotDowngrade, but receives every matching
     * config, so pickActivePurchase makes the choice here.
     */
    public static void handleNotUpgrade(String skuGroup, ArrayList<SkuConfig> currentSkuConfigs, LicenseRefreshCallback callback) {
        logger.debug("onNotUpgrade, skuGroup: " + skuGroup);

        LicenseManager store = LicenseManager.getInstance();
        SkuConfig purchase = store.pickActivePurchase(currentSkuConfigs);
        if (store.savePurchase(skuGroup, purchase)) {
            postResult(callback, ChangeType.DATA_CHANGE, skuGroup);
        } else {
            postResult(callback, ChangeType.NO_CHANGE, skuGroup);
        }
    }

    /**
     * Reports UPGRADE whatever savePurchase returns.
     */
    public static void handleUpgrade(String skuGroup, List<SkuConfig> currentSkuConfigs, LicenseRefreshCallback callback) {
        logger.debug("onUpgrade, skuGroup: " + skuGroup);

        LicenseManager store = LicenseManager.getInstance();
        SkuConfig currentConfig = store.pickActivePurchase(currentSkuConfigs);
        store.savePurchase(skuGroup, currentConfig);
        postResult(callback, ChangeType.UPGRADE, skuGroup);
    }
}
