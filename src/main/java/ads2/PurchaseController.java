/*
 * Coordinates purchase state for the app: it owns the shared API client, queries the server for
 * the licenses of a sku group, keeps one unverified purchase in preferences, and starts
 * verification off the caller's path. Both the controller and its API client are lazily created
 * singletons, and both take the application from MainThread, so that must be set before the first
 * getInstance call. queryPurchases builds its request in the same way as PurchaseApiClient and
 * reuses its server URL, common fields and logger. Results and failures use the same
 * PurchaseApiException codes as verification: 1000 for network trouble and 1001 for unreadable
 * JSON.
 */
package ads2;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.QueryLicenseParam;
import app.billing2.SkuConfig;
import app.billing2.VerifyPurchaseParam;
import app.common.ExecutorTask;
import app.common.MainThread;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.device.StringEncoder;

import com.applovin.impl.e8_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import gm.PurchaseApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PurchaseController {
    public static volatile PurchaseController instance;

    public static final ThLogger logger = new ThLogger("ThinkPurchaseController");

    /**
     * A field initializer, so it runs before the constructor body and is already set when the API
     * client is created from it.
     */
    public final Application application = MainThread.application;

    public final PreferenceStore profile;

    public final PurchaseApiClient api;

    public PurchaseController() {
        profile = new PreferenceStore("PurchaseProfile");

        // Double-checked creation of the shared API client under a lock on its class; the volatile
        // field keeps other threads from seeing a partly built client.
        if (PurchaseApiClient.instance == null) {
            synchronized (PurchaseApiClient.class) {
                if (PurchaseApiClient.instance == null) {
                    PurchaseApiClient.instance = new PurchaseApiClient(application);
                }
            }
        }

        api = PurchaseApiClient.instance;
    }

    public static PurchaseController getInstance() {
        if (instance == null) {
            synchronized (PurchaseController.class) {
                if (instance == null) {
                    instance = new PurchaseController();
                }
            }
        }

        return instance;
    }

    @Nullable
    public final ArrayList<SkuConfig> queryPurchases(@NonNull QueryLicenseParam queryLicenseParam
    ) throws PurchaseApiException {
        ArrayList<SkuConfig> skuConfigList = null;
        PurchaseApiClient apiClient = api;
        PurchaseApiClient.logger.debug("query, skuGroup: " + queryLicenseParam.mSkuGroup + ", queryParam: " + queryLicenseParam);

        String packageName = queryLicenseParam.mPackageName;
        String userToken = queryLicenseParam.mUserToken;
        String purchaseToken = queryLicenseParam.mPurchaseToken;
        boolean useAdidAndFirebaseId = queryLicenseParam.mUseAdidAndFirebaseId;

        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("Package name must not be null. queryParam: " + queryLicenseParam);
        }

        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        String getUrl = PurchaseApiClient.getServerUrl() + "/purchase/query";/*server address*/
        requestBuilder.url(getUrl);

        HashMap<String, String> params = new HashMap<>();/*Request field*/
        params.put("package_name", queryLicenseParam.mPackageName);
        // Extra package names are joined with commas, e.g. "a" and "b" become "a,b"; a null or
        // empty array leaves the field out.
        String[] otherPackageNames = queryLicenseParam.mOtherPackageNames;
        if (otherPackageNames != null && otherPackageNames.length > 0) {
            params.put("other_package_names",
                    String.join(",", otherPackageNames));
        }
        params.put("sku_group", queryLicenseParam.mSkuGroup);

        // Only one identity is sent, taken in this order: a user token header, then a purchase
        // token field, then the device IDs if allowed.
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader("X-Think-User-Token", userToken);
        } else if (!TextUtils.isEmpty(purchaseToken)) {
            params.put("purchase_token", purchaseToken);
        } else if (useAdidAndFirebaseId) {
            String adId = AdIdProvider.getInstance().fetchAdvertisingId(apiClient.context);
            if (!TextUtils.isEmpty(adId)) {
                params.put("adid", adId);
            }
            String firebaseId = AdIdProvider.getInstance().fetchFirebaseId(apiClient.context);
            if (!TextUtils.isEmpty(firebaseId)) {
                params.put("firebase_user_id", firebaseId);
            }
        } else {
            throw new IllegalArgumentException("QueryParam is not proper. queryParam: " + queryLicenseParam);
        }

        apiClient.addCommonParams(params);

        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");

        StringBuilder stringBuilder = new StringBuilder();/*Build network requests*/
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = StringEncoder.encode(params.get(key));
            formBuilder.add(key, value);
            stringBuilder.append(key).append("=").append(value).append(",");
        }

        FormBody formBody = formBuilder.build();
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();/*Construction request*/

        PurchaseApiClient.logger.debug("query request: "
                + request + ", requestBody: " + stringBuilder);
        try {
            Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            /*Determine whether the request succeeds*/
            try {
                ResponseBody body = response.body();
                // A null body fails here straight away with code 1000, without passing through the
                // IOException handler.
                if (body == null) {
                    PurchaseApiClient.logger.error("verify failed, responseBody is null", null);
                    throw new PurchaseApiException(1000, "responseBody is null", null);
                }

                String responseBody = body.string();
                PurchaseApiClient.logger.debug("query response: " + responseBody);

                // Parsed before the status check, so any body that is not JSON ends as code 1001
                // whatever the status.
                JSONObject jo = new JSONObject(responseBody);
                if (response.code() == 200) {/* 200 response code*/
                    JSONArray joArray = jo.optJSONArray("data");
                    if (joArray != null && joArray.length() > 0) {
                        skuConfigList = new ArrayList<>();

                        for (int i = 0; i < joArray.length(); ++i) {
                            JSONObject item = joArray.getJSONObject(i);
                            SkuConfig skuConfig = new SkuConfig(item);
                            // Keep only licenses of the requested sku group
                            if (skuConfig.getSkuGroup().equalsIgnoreCase(queryLicenseParam.mSkuGroup)) {
                                skuConfigList.add(skuConfig);
                            }
                        }
                    }
                } else {
                    /*Parse request error message*/
                    int errorCode = jo.getInt("code");
                    String errorMessage = jo.getString("message");
                    JSONObject
                            errorData = jo.optJSONObject("data");

                    PurchaseApiClient.logger.error("Query failed, errorCode: " + errorCode, null);
                    throw new PurchaseApiException(errorCode, errorMessage, errorData);
                }

            } finally {
                if (response != null) {
                    response.close();
                }
            }

        } catch (JSONException jsonException) {
            PurchaseApiClient.logger.error("Query failed, " + jsonException, null);
            throw new PurchaseApiException(1001, jsonException);
        } catch (IOException ioException) {
            PurchaseApiClient.logger.error("Query failed, " + ioException, null);
            throw new PurchaseApiException(1000, ioException);
        }

        return skuConfigList;
    }

    /**
     * Stores the purchase as a JSON string under the unverified_purchase_data key so it can be
     * checked later; passing null writes null under the same key. A param with a null sku type
     * throws NullPointerException while the JSON is built.
     */
    public final void saveUnverifiedPurchase(@Nullable VerifyPurchaseParam verifyPurchaseParam) {
        String unverifiedPurchaseDataStr = null;

        if (verifyPurchaseParam != null) {
            JSONObject params = new JSONObject();

            try {
                params.put("PACKAGE_NAME", verifyPurchaseParam.packageName);//Package name
                params.put("USER_TOKEN", verifyPurchaseParam.userToken);
                params.put("PURCHASE_TOKEN", verifyPurchaseParam.purchaseToken);
                params.put("LICENSE_TYPE", verifyPurchaseParam.skuType.value);
                params.put("", verifyPurchaseParam.skuId);

                // Only set when every put succeeds; the JSONException is rethrown unchecked.
                unverifiedPurchaseDataStr = params.toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        profile.putString(application, "unverified_purchase_data", unverifiedPurchaseDataStr);
    }

    /**
     * Receives the outcome of verifyPurchase: the server's license data on success, or the
     * PurchaseApiException explaining the failure.
     */
    public interface VerifyCallback {
        void onSuccess(@NonNull SkuConfig skuConfig);

        void onFailure(@NonNull PurchaseApiException exception);
    }

    /**
     * Wraps the controller, the param and the callback in an e8_2 task with the value 10 and
     * starts it through ExecutorTask; nothing is returned here, so the callback is the only route
     * for the result.
     */
    public final void verifyPurchase(
            VerifyPurchaseParam verifyParam
            , @NonNull
            PurchaseController.VerifyCallback callback) {
        (new ExecutorTask(
                new e8_2(
                        10, this, verifyParam, callback
                )
        )).execute();

    }
}
