/*
 * Decides whether the app is licensed for a SKU family by reading stored purchase data, with a
 * remote-config list of device ids that forces a licensed result. savePurchase writes a new
 * purchase only when its JSON differs from what is stored: it keeps the previous one under a
 * separate key if it was still active, encrypts the new JSON with DES into hex, stores it, then
 * posts a BillingConstants event on the default EventBus. getPurchase and hasLicenseFor read it
 * back as a SkuConfig, and pickActivePurchase chooses which of several purchases counts.
 */
package app.license.purchase;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.billing2.BillingConstants;
import app.billing2.PurchaseType;
import app.billing2.SkuConfig;
import app.common.MainThread;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.device.HexUtils;

import ads2.LicenseConverter;
import ads2.PurchaseDataStore;

import config.RemoteConfig;

import crypto.SecretKeyHelper;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseManager {
    /**
     * Double-checked singleton; volatile makes the instance built inside the lock visible to
     * threads that skip the lock.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile LicenseManager instance;

    public static final ThLogger logger = new ThLogger(ThLogger.decrypt(""));

    public final LicenseRefresher purchaseStore = new LicenseRefresher();
    /**
     * Read from MainThread.application at construction, so that field must already be set before
     * getInstance is first called.
     */
    public final Application application = MainThread.application;
    public final LicenseConverter store = new LicenseConverter(application);

    // A device whose locally generated id is listed in the remote config counts as licensed
    public static boolean isTestDevice() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] deviceIds =
                remoteConfig.getStringArray(
                        remoteConfig.getConfigValue("com_TestProLicenseDeviceId"), null);
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                // The local test id is generated lazily, only once a non-null listed id has to be
                // compared, and saved to preferences so the same id is used on every later check;
                // a missing or empty list never creates one.
                if (deviceId != null) {
                    PreferenceStore profile = PurchaseDataStore.profile;
                    String testDeviceId = profile.getString(MainThread.application, "test_device_id", null);
                    if (TextUtils.isEmpty(testDeviceId)) {
                        testDeviceId = UUID.randomUUID().toString();
                        profile.putString(MainThread.application, "test_device_id", testDeviceId);
                    }
                    if (deviceId.equals(testDeviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    // A one-time purchase wins; otherwise the subscription that expires last
    public static SkuConfig pickActivePurchase(List<SkuConfig> configs) {
        // Null or empty input yields null.
        if (configs == null || configs.isEmpty()) {
            return null;
        }

        SkuConfig temporaryPurchase = null;
        SkuConfig finalPurchase = null;
        for (SkuConfig config : configs) {
            PurchaseType skuType = config.getSkuType();
            // The first IAP entry ends the scan and is returned even if subscriptions come earlier
            // in the list.
            if (skuType == PurchaseType.IAP) {
                finalPurchase = config;
                break;
            }
            if (skuType == PurchaseType.SUBS) {
                // Keeps the subscription with the larger expires_timestamp, where a missing value
                // reads as 0 via optLong. Example: entries expiring at 100 and 200 leave the 200
                // one; on equal timestamps the earlier entry stays because the test is strict.
                // Entries of any other type are ignored, so a list holding only such entries
                // returns null.
                if (temporaryPurchase == null
                        || temporaryPurchase.json.optLong("expires_timestamp") * 1000L
                        < config.json.optLong("expires_timestamp") * 1000L) {
                    temporaryPurchase = config;
                }
            }
        }

        if (finalPurchase != null) {
            return finalPurchase;
        }

        return temporaryPurchase;
    }

    public static boolean savePurchase(@NonNull String skuFamily,
                                       @Nullable SkuConfig purchase) {
        // Null when nothing is stored; if the new purchase is also null the two compare equal and
        // nothing is written.
        String previousPurchaseJsonString = PurchaseDataStore.loadPurchaseData(skuFamily);
        String newPurchaseJsonString =
                purchase == null ? null : purchase.json.toString();
        logger.debug("save, previousPurchaseJsonString: "
                + previousPurchaseJsonString + ", newPurchaseJsonString: "
                + newPurchaseJsonString);

        // Returns false without touching storage or posting an event when the JSON text is
        // identical, so repeated saves of the same purchase cause no event.
        if (TextUtils.equals(previousPurchaseJsonString, newPurchaseJsonString)) {
            logger.debug("Purchase data not changed.");
            return false;
        }

        SkuConfig previousPurchase = null;
        if (previousPurchaseJsonString != null) {
            try {
                previousPurchase = new SkuConfig(new JSONObject(previousPurchaseJsonString));
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }

        // An unparsable or inactive previous purchase is not kept; only a still-active one is
        // copied to the previous_active_purchase_data_ key before being overwritten.
        if (previousPurchase != null && previousPurchase.isActive()) {
            PurchaseDataStore.profile.putString(MainThread.application,
                    "previous_active_purchase_data_" + skuFamily, previousPurchaseJsonString);
        }

        // Stays null when the purchase is null, no key can be created, or the cipher throws; in
        // each case null is written below, replacing whatever was stored.
        String encryptedPurchaseData = null;
        if (newPurchaseJsonString != null) {
            SecretKey secretKey = SecretKeyHelper.createKey(PurchaseDataStore.profileKey);
            if (secretKey != null) {
                try {
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    // The ciphertext of the UTF-8 bytes is stored as a hex string so it fits in a
                    // string preference.
                    encryptedPurchaseData = HexUtils.bytesToHex(
                            cipher.doFinal(newPurchaseJsonString.getBytes("UTF8")));
                } catch (Exception e) {
                    SecretKeyHelper.logger.error(e.getMessage(), e);
                }
            }
        }

        PurchaseDataStore.profile.putString(MainThread.application, "purchase_data_" + skuFamily,
                encryptedPurchaseData);
        // The event is posted only after the write, so subscribers that read the purchase back see
        // the new value.
        BillingConstants event = new BillingConstants();
        EventBus.getDefault().post(event);
        logger.debug("License saved");

        return true;
    }

    /**
     * Returns null when there is no purchase or it is not flagged is_paused.
     */
    public String getPausedMessage(@NonNull String skuFamily) {
        SkuConfig license = getPurchase(skuFamily);
        if (license == null) {
            return null;
        }

        JSONObject json = license.json;
        if (json.optBoolean("is_paused")) {
            return json.optString("");
        }

        return null;
    }

    public SkuConfig getPurchase(String skuFamily) {
        // On a listed test device a synthetic purchase is built from the package name instead of
        // reading storage.
        if (isTestDevice()) {
            SkuConfig.Builder builder = new SkuConfig.Builder();
            builder.putString("package_name", application.getPackageName());
            builder.putBoolean("is_consumable", true);
            builder.putString("type", "");
            return new SkuConfig(builder.json);
        }
        // Parse failures are logged and give null, the same result as no stored data.
        String purchaseDataString = PurchaseDataStore.loadPurchaseData(skuFamily);
        if (purchaseDataString == null) {
            return null;
        }

        SkuConfig license = null;
        try {
            license = new SkuConfig(new JSONObject(purchaseDataString));
        } catch (JSONException e) {
            logger.error(null, e);
        }

        return license;
    }

    public final boolean hasLicense() {
        // Test devices short-circuit before any storage read.
        if (isTestDevice()) {
            return true;
        }
        return hasLicenseFor("default");
    }

    public final boolean hasLicenseFor(@NonNull String skuFamily) {
        if (isTestDevice()) {
            return true;
        }
        SkuConfig license = getPurchase(skuFamily);
        // A purchase only counts when SkuConfig reports it active; stored but inactive data yields
        // false.
        return license != null && license.isActive();
    }

    public interface Listener {

    }

}
