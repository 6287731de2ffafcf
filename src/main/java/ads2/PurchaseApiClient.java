/*
 * Talks to the store API server over HTTPS for purchase tracking and verification, and supplies
 * the shared URL and device fields that PurchaseController reuses for its license query. Each
 * request gathers its fields in a HashMap, passes every value through StringEncoder.encode into an
 * OkHttp form body, and POSTs it through Firebase's OkHttp wrapper. The server address comes from
 * getServerUrl on every call, so a change to the staging flag or the remote setting applies to the
 * next request. Responses are read as JSON first; a 200 status counts as success, and any other
 * status reads the server's code and message fields. The instance holds only the application
 * context and is created by PurchaseController, which stores it in the shared field.
 */
package ads2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.DeviceIds;
import app.common.ThLogger;
import app.device.DeviceUtils;
import app.device.LocaleHelper;
import app.device.StringEncoder;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import config.RemoteConfig;

import docreader.lib.application.ApplicationDelegateManager;

import gm.PurchaseApiException;

import prefs.AppPreferences;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PurchaseApiClient {
    public static final ThLogger logger = new ThLogger("ThinkPurchaseApi");
    /**
     * Shared instance, filled in by PurchaseController under a lock on this class; volatile makes
     * the double-checked creation publish a fully built object.
     */
    public static volatile PurchaseApiClient instance;
    public final Context context;

    public PurchaseApiClient(Application application) {
        context = application.getApplicationContext();
    }

    /*Base URL of the store API server*/
    public static String getServerUrl() {
        boolean staging = false;
        if (com.moloco.sdk.internal.scheduling.a_2.j()) {
            Context appContext = ((ApplicationDelegateManager.Callback) com.moloco.sdk.internal.scheduling.a_2.b_3).manager.context;
            staging = AppPreferences.store.getBoolean(appContext, "use_staging_server", false);
        }

        String host;
        if (staging) {
            host = "store-test.vendor.example";
        } else {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The store server is not reached here: the setting's default is this machine, where
            // nothing answers, so every verify and query is refused.
            host = remoteConfig.getString(remoteConfig.getConfigValue("com_StoreApiServerHostName"), "127.0.0.1:8788");
        }

        return "https://" + host + "/api";
    }

    /**
     * Adds the fields every server call shares to the caller's map, overwriting entries with the
     * same keys. When the app version lookup returns null, both version fields become empty
     * strings rather than being left out.
     */
    public final void addCommonParams(HashMap<String, String> params) {
        // Version
        DeviceUtils.AppVersionInfo appVersionInfo = DeviceUtils.getAppVersion(context, context.getPackageName());
        params.put("dcid", DeviceIds.deviceId(context));
        params.put("region", DeviceUtils.getCountryCode(context));

        // Language
        params.put("language", StringEncoder.encode(
                        LocaleHelper.getOverrideLocale().getLanguage() + "_" + LocaleHelper.getOverrideLocale().getCountry()));

        // Device and app
        params.put("device_model", StringEncoder.encode(Build.MODEL));
        params.put("os_version", StringEncoder.encode(Build.VERSION.RELEASE));
        params.put("app_version", appVersionInfo == null ? "" : appVersionInfo.versionName);
        params.put("app_version_code", appVersionInfo == null ? "" : String.valueOf(appVersionInfo.versionCode));

        // Market
        params.put("platform", "android");
        params.put("market", "google_play");
    }

    /*track*/
    public final boolean trackPurchase(int payMethod, String orderId, String payKey, String email) throws IOException {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || payMethod == 0) {
            return false;
        }

        OkHttpClient okHttpClient = new OkHttpClient();

        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("email", StringEncoder.encode(email));

        params.put("order_id", StringEncoder.encode(orderId));
        params.put("pay_key", StringEncoder.encode(payKey));
        params.put("pay_method", StringEncoder.encode(String.valueOf(payMethod)));
        String deviceUuid = DeviceUtils.getAndroidId(context);
        params.put("device_uuid", StringEncoder.encode(deviceUuid));

        // The advertising ID and Firebase ID are added only when non-empty, so the server may
        // receive either, both or neither.
        AdIdProvider adIdProvider = AdIdProvider.getInstance();
        String adId = adIdProvider.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            params.put("adid", adId);
        }

        String firebaseId = AdIdProvider.getInstance().fetchFirebaseId(context);
        if (!TextUtils.isEmpty(firebaseId)) {
            params.put("firebase_user_id", firebaseId);
        }

        // This text copy of the fields feeds only the debug log and ends with a trailing comma.
        StringBuilder requestBodyBuilder = new StringBuilder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // HashMap iteration order is unspecified, so fields reach the form in no fixed order.
        for (String key : params.keySet()) {
            String value = StringEncoder.encode(params.get(key));
            formBuilder.add(key, value);

            requestBodyBuilder.append(key).append("=").append(value).append(",");
        }

        FormBody requestBody = formBuilder.build();

        /*server address*/
        String postUrl = getServerUrl() + "/v2/payment/track_purchase";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(postUrl);
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        logger.debug("track request: " + request + ", requestBody: " + requestBodyBuilder);
        try {
            Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    logger.debug("responseBody is null");
                    return false;
                }

                String json = responseBody.string();
                logger.debug("track response: " + json);

                // The body is parsed before the status is checked, so a 200 with a non-JSON body
                // throws JSONException and ends as false, not true.
                JSONObject responseJson = new JSONObject(json);
                if (response.code() == 200) {
                    return true;
                }

                // A non-200 body without code or message also throws JSONException, which is
                // logged and gives false.
                int errorCode = responseJson.getInt("code");
                String errorMessage = responseJson.getString("message");

                logger.error("track UserPurchase failed, errorCode: "
                        + errorCode + ", errorMsg: " + errorMessage, null);
                return false;
            } finally {
                // The response is closed on every path out of the inner block, including returns
                // and exceptions.
                if (response != null) {
                    response.close();
                }
            }
        } catch (JSONException e) {
            logger.error("JSONException when track UserPurchased: ", e);
            return false;
        }
    }

    /*verify*/
    @NonNull
    public final SkuConfig verifyPurchase(@NonNull VerifyPurchaseParam param) throws PurchaseApiException {
        logger.debug("verify, purchaseVerifyParam: " + param);
        String packageName = param.packageName;
        String userToken = param.userToken;
        String purchaseToken = param.purchaseToken;
        // The param's signature field is what is sent as the order ID.
        String orderId = param.signature;
        String skuId = param.skuId;

        if (param.skuType == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(purchaseToken)) {
            throw new IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null");
        }

        OkHttpClient okHttpClient = new OkHttpClient();

        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("type", param.skuType.value);
        params.put("purchase_token", purchaseToken);
        params.put("order_id", orderId);
        params.put("", skuId);

        AdIdProvider adIdProvider = AdIdProvider.getInstance();
        String adId = adIdProvider.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            params.put("adid", adId);
        }

        String firebaseId = AdIdProvider.getInstance().fetchFirebaseId(context);
        if (!TextUtils.isEmpty(firebaseId)) {
            params.put("firebase_user_id", firebaseId);
        }

        // The common fields are added after the identity fields, so any shared key would take the
        // common value.
        addCommonParams(params);

        StringBuilder requestBodyBuilder = new StringBuilder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = StringEncoder.encode(params.get(key));
            formBuilder.add(key, value);

            requestBodyBuilder.append(key).append("=").append(value).append(",");
        }

        FormBody requestBody = formBuilder.build();

        /*server address*/
        String postUrl = getServerUrl() + "/purchase/verify";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(postUrl);
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");

        // Token
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader("X-Think-User-Token", userToken);
        }
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        logger.debug("verify request: " + request + ", requestBody: " + requestBodyBuilder);
        try {
            Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    logger.error("verify failed, responseBody is null", null);
                    // Thrown as IOException so the outer handler reports it with code 1000, like
                    // other network failures.
                    throw new IOException("responseBody is null");
                }

                String json = responseBody.string();
                logger.debug("verify response: " + json);

                JSONObject responseJson = new JSONObject(json);
                if (response.code() == 200) {
                    // optJSONObject returns null both when data is absent and when it is not an
                    // object; both cases reach the 1001 exception.
                    JSONObject dataJo = responseJson.optJSONObject("data");
                    if (dataJo != null) {
                        return new SkuConfig(dataJo);
                    }
                    throw new PurchaseApiException(1001, "Verify success but data is null", null);
                }

                // Failed: the response code is not 200.
                int errorCode = responseJson.getInt("code");
                String errorMessage = responseJson.getString("message");
                JSONObject jo = responseJson.optJSONObject("data");

                logger.error("Verify failed, errorCode: " + errorCode, null);
                throw new PurchaseApiException(errorCode, errorMessage, jo);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        } catch (JSONException e) {
            logger.error("Verify failed, ", e);
            throw new PurchaseApiException(1001, e);
        } catch (IOException e) {
            logger.error("Verify failed, ", e);
            throw new PurchaseApiException(1000, e);
        }
    }

}
