package ads2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.l1_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.q0_2;

import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.DeviceIds;
import app.common.AppLogger;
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

import pz.b0_2;
import pz.d0_2;
import pz.i0_2;
import pz.j0_2;
import pz.u_2;

public final class PurchaseApiClient {
    public static final AppLogger logger = new AppLogger("ThinkPurchaseApi");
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
            host = remoteConfig.getString(remoteConfig.getConfigValue("com_StoreApiServerHostName"), "store.vendor.example");
        }

        return l1_2.g("https://", host, "/api");
    }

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

        b0_2 okHttpClient = new b0_2();

        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("email", StringEncoder.encode(email));

        params.put("order_id", StringEncoder.encode(orderId));
        params.put("pay_key", StringEncoder.encode(payKey));
        params.put("pay_method", StringEncoder.encode(m_2.a(payMethod)));
        String deviceUuid = DeviceUtils.getAndroidId(context);
        params.put("device_uuid", StringEncoder.encode(deviceUuid));

        AdIdProvider adIdProvider = AdIdProvider.getInstance();
        String adId = adIdProvider.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            params.put("adid", adId);
        }

        String firebaseId = AdIdProvider.getInstance().fetchFirebaseId(context);
        if (!TextUtils.isEmpty(firebaseId)) {
            params.put("firebase_user_id", firebaseId);
        }

        StringBuilder requestBodyBuilder = new StringBuilder();
        u_2.a_2 formBuilder = new u_2.a_2();
        for (String key : params.keySet()) {
            String value = StringEncoder.encode(params.get(key));
            formBuilder.a(key, value);

            requestBodyBuilder.append(key).append("=").append(value).append(",");
        }

        u_2 requestBody = new u_2(formBuilder.b_3, formBuilder.c);

        /*server address*/
        String postUrl = getServerUrl() + "/v2/payment/track_purchase";
        d0_2.a_2 requestBuilder = new d0_2.a_2();
        requestBuilder.h(postUrl);
        requestBuilder.a("Accept", "application/json");
        requestBuilder.a("Content-Type", "application/json");
        requestBuilder.g(requestBody);
        d0_2 request = requestBuilder.b();

        logger.debug("track request: " + request + ", requestBody: " + requestBodyBuilder);
        try {
            i0_2 response = FirebasePerfOkHttpClient.execute(okHttpClient.a(request));
            try {
                j0_2 responseBody = response.g;
                if (responseBody == null) {
                    logger.debug("responseBody is null");
                    return false;
                }

                String json = responseBody.string();
                logger.debug("track response: " + json);

                JSONObject responseJson = new JSONObject(json);
                if (response.d == 200) {
                    return true;
                }

                int errorCode = responseJson.getInt("code");
                String errorMessage = responseJson.getString("message");

                logger.error("track UserPurchase failed, errorCode: "
                        + errorCode + ", errorMsg: " + errorMessage, null);
                return false;
            } finally {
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
        String orderId = param.signature;
        String skuId = param.skuId;

        if (param.skuType == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(purchaseToken)) {
            throw new IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null");
        }

        b0_2 okHttpClient = new b0_2();

        HashMap<String, String> params = q0_2.p("package_name", packageName);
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

        addCommonParams(params);

        StringBuilder requestBodyBuilder = new StringBuilder();
        u_2.a_2 formBuilder = new u_2.a_2();
        for (String key : params.keySet()) {
            String value = StringEncoder.encode(params.get(key));
            formBuilder.a(key, value);

            requestBodyBuilder.append(key).append("=").append(value).append(",");
        }

        u_2 requestBody = new u_2(formBuilder.b_3, formBuilder.c);

        /*server address*/
        String postUrl = getServerUrl() + "/purchase/verify";
        d0_2.a_2 requestBuilder = new d0_2.a_2();
        requestBuilder.h(postUrl);
        requestBuilder.a("Accept", "application/json");
        requestBuilder.a("Content-Type", "application/json");

        // Token
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.a("X-Think-User-Token", userToken);
        }
        requestBuilder.g(requestBody);

        d0_2 request = requestBuilder.b();
        logger.debug("verify request: " + request + ", requestBody: " + requestBodyBuilder);
        try {
            i0_2 response = FirebasePerfOkHttpClient.execute(okHttpClient.a(request));
            try {
                j0_2 responseBody = response.g;
                if (responseBody == null) {
                    logger.error("verify failed, responseBody is null", null);
                    throw new IOException("responseBody is null");
                }

                String json = responseBody.string();
                logger.debug("verify response: " + json);

                JSONObject responseJson = new JSONObject(json);
                if (response.d == 200) {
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
