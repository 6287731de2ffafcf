/*
 * Converts a license record from the store server's JSON into a SkuConfig, the shape the billing
 * code uses for a purchase. Only one-time purchases (type 1) and subscriptions (type 2) are
 * converted; any other type gives null. Subscriptions take their begin and end text dates, turned
 * into epoch milliseconds by parseDate; one-time purchases get zero for both. The constructor ties
 * the instance to the application context, whose package name is copied into each result, and
 * derives a per-device profile key.
 */
package ads2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.billing2.PurchaseType;
import app.billing2.SkuConfig;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.device.DeviceUtils;
import app.device.StringEncoder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ml.SecretCodec;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseConverter {
    public static final ThLogger logger = new ThLogger(ThLogger.decrypt(""));
    public static final String suffix = SecretCodec.decode(SecretCodec.secretKey, "");

    public final Context context;

    public final PreferenceStore profile;
    public final String profileKey;

    public LicenseConverter(Application application) {
        context = application.getApplicationContext();
        profile = new PreferenceStore("LicenseProfile");
        // The key is the encoded Android ID with a fixed suffix appended, so it differs from one
        // device to the next.
        profileKey = StringEncoder.encode(DeviceUtils.getAndroidId(context)) + suffix;
    }

    /**
     * Reads the text in the device's default time zone and returns epoch milliseconds. Null, empty
     * or unparseable text all give 0, so callers cannot tell a missing date from a failed parse; a
     * failed parse is also logged.
     */
    public static long parseDate(String timeStr) {
        if (timeStr == null || TextUtils.isEmpty(timeStr)) {
            return 0;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = dateFormat.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            logger.error("ParseException: ", e);
        }

        return 0;
    }

    @Nullable
    public final SkuConfig toPurchaseData(JSONObject skuDetailJo) throws JSONException {
        /*Get the correct type*/
        int licenseType = skuDetailJo.getInt("type");
        PurchaseType purchaseType = null;
        // Type 1 maps to a one-time purchase and type 2 to a subscription; a missing type throws
        // JSONException from getInt before this point.
        if (licenseType == 1) {
            purchaseType = PurchaseType.IAP;
        } else if (licenseType == 2) {
            purchaseType = PurchaseType.SUBS;
        }

        if (purchaseType == null) {
            logger.debug("Not pro license, return null as PurchaseData, json: " + skuDetailJo);
            return null;
        }

        // optString yields an empty string rather than throwing when the key is absent, which is
        // why the emptiness check can fall back to the subscription field.
        String skuId = skuDetailJo.optString("product_id");/*IAP License*/
        if (TextUtils.isEmpty(skuId)) {
            skuId = skuDetailJo.optString("subscription_product_id");/*subscription license*/
        }

        SkuConfig.Builder builder = new SkuConfig.Builder();
        builder.putString("type", purchaseType.value);
        // One-time purchases are always active. For subscriptions the server's validity flag
        // decides, and getBoolean throws if that flag is missing.
        builder.putBoolean("is_active", purchaseType != PurchaseType.SUBS || skuDetailJo.getBoolean("purchase_state_valid"));
        builder.putBoolean("is_consumable", purchaseType == PurchaseType.IAP);
        builder.putBoolean("is_renewable", purchaseType == PurchaseType.SUBS);
        builder.putBoolean("is_in_auto_renewing", true);
        builder.putBoolean("is_in_free_trial", false);

        // Only subscriptions carry dates: a one-time purchase stores 0 here and for the purchase
        // time, and an unparseable end_date also ends up as 0.
        long expiresTimeMillis = purchaseType == PurchaseType.SUBS ? parseDate(skuDetailJo.getString("end_date")) : 0;
        // The timestamps are written straight into the builder's backing JSON object, which is
        // also the object the result is built from.
        JSONObject json = builder.json;
        try {
            json.put("expires_timestamp", expiresTimeMillis);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        long purchaseTimeMillis = purchaseType == PurchaseType.SUBS ? parseDate(skuDetailJo.getString("begin_date")) : 0;
        try {
            json.put("purchase_timestamp", purchaseTimeMillis);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        builder.putString("", skuId);
        builder.putString("sku_group", "default");
        builder.putBoolean("is_paused", false);
        builder.putString("package_name", context.getPackageName());
        // The result wraps that same JSON object.
        return new SkuConfig(json);
    }

}
