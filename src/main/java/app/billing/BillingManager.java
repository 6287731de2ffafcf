/*
 * Wraps one Play Billing client. It connects the client on demand, queries product details and the
 * user's purchases, and turns price data into app objects. Callers go through runWhenReady: it
 * runs the callback at once when connectionState is 4. Otherwise it queues the callback in
 * callbacks, and starts a connection only if the state is not already 2. Product lookups run one
 * QueryProductDetailsParams at a time, alternating between querySkuDetails and
 * ProductDetailsHandler, which fills offerCache keyed by product id. The static helpers parse
 * product JSON, split purchase changes into PurchaseInfo, and build purchase events from cached
 * offer details.
 */
package app.billing;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.BillingErrorCode;
import app.billing2.InAppProduct;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PriceInfo;
import app.billing2.Product;
import app.billing2.PurchaseChanges;
import app.billing2.PurchaseInfo;
import app.billing2.PurchaseType;
import app.billing2.SubscriptionProduct;
import app.common.ExecutorTask;
import app.common.MainThread;
import app.common.ThLogger;
import app.dispatch2.SdkTaskRunnable;
import app.screen.PurchasesResponseHandler;
import app.tasks.PurchaseEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;


public final class BillingManager {
    /**
     * Read and written from several threads without a lock. The constructor sets 1, runWhenReady
     * sets 2 before it starts a connection, and 4 is the value that lets callbacks run
     * immediately.
     */
    public volatile int connectionState;
    public final Context context;
    public final HashMap productCache = new HashMap();
    public final HashMap purchaseCache = new HashMap();
    /**
     * Filled by ProductDetailsHandler with a PlaySkuDetailInfo per product id, but only for
     * products whose details yielded a usable price.
     */
    public final HashMap offerCache = new HashMap();
    /**
     * Connection callbacks queued by runWhenReady, each wrapped in a ForwardingCallback.
     * Copy-on-write, so the list can be iterated while new entries are added.
     */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
    public final BillingClient store;
    public static final ThLogger LOG = new ThLogger(ThLogger.decrypt(""));
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * manager.
     */
    public static volatile BillingManager instance = null;

    /**
     * Purchases from activePurchases are tagged IAP and those from inactivePurchases SUBS, with
     * active ones first. A null or empty list adds nothing, so two empty lists give an empty
     * result.
     */
    @NonNull
    public static ArrayList getPurchases(@NonNull PurchaseChanges appChanges) {
        ArrayList arrayList = new ArrayList();
        List list = appChanges.activePurchases;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new PurchaseInfo((Purchase) it.next(), PurchaseType.IAP));
            }
        }
        List list2 = appChanges.inactivePurchases;
        if (list2 != null && !list2.isEmpty()) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                arrayList.add(new PurchaseInfo((Purchase) it2.next(), PurchaseType.SUBS));
            }
        }
        return arrayList;
    }

    /**
     * Sends a single product-details query. list holds the queries still to run, list2 collects
     * details across the whole chain, and map carries preferred offer ids per product. All three
     * go to ProductDetailsHandler, which calls back here for the next query.
     */
    public final void querySkuDetails(@NonNull QueryProductDetailsParams params, @NonNull List<QueryProductDetailsParams> list, @NonNull List<ProductDetails> list2, @NonNull Map<String, String> map, @NonNull QueryCallback queryCallback) {
        LOG.debug("querySkuDetailsAsyncInternal");
        BillingClient client = this.store;
        if (client != null) {
            client.queryProductDetailsAsync(params, new ProductDetailsHandler(this, queryCallback, list2, list, map));
        } else {
            LOG.error("mBillingClient is null, cancel call queryProductDetailsAsyncInternal", null);
            // Without a client the chain ends here: the callback is handed to a task posted on the
            // main thread instead of reaching ProductDetailsHandler.
            MainThread.post(new androidx.activity.d_2(queryCallback, 28));
        }
    }

    /**
     * Waits for a connection first. A connection error goes straight to listener.onError;
     * otherwise purchases are queried asynchronously and the response is handled by
     * PurchasesResponseHandler.
     */
    public final void queryUserInventory(@NonNull InventoryCallback listener) {
        runWhenReady(new ConnectionCallback() {
            @Override
            public final void onError(@NonNull BillingErrorCode billingErrorCode) {
                listener.onError(billingErrorCode);
            }

            @Override
            public final void onSuccess() {
                BillingManager billingManager = BillingManager.this;
                BillingManager.LOG.debug("doQueryUserInventoryAsync");
                BillingClient client = billingManager.store;
                if (client == null) {
                    BillingManager.LOG.error("mBillingClient is null, cancel call doQueryUserInventoryAsync", null);
                    // A missing client is reported as BillingErrorCode.MISC through NotifyTask on
                    // the main thread.
                    MainThread.post(new NotifyTask(listener, 0));
                    return;
                }
                BillingManager.LOG.debug("query subs skus");
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType("");
                client.queryPurchasesAsync(paramsBuilder.build(), new PurchasesResponseHandler(6, billingManager, listener, client));
            }
        });
    }

    public interface BillingListener {
    }

    /**
     * price is the original price when the offer is on sale and has one, otherwise the base
     * amount. Subscriptions add the base amount once on top of price as a renewal estimate, while
     * other types use price alone. Example: amount 4.99, on sale with original 9.99, type subs
     * gives price 9.99 and estimatedPrice 14.98.
     */
    public static PurchaseEvent buildBillingResult(@NonNull String source, @NonNull PlaySkuDetailInfo skuDetailInfo, @Nullable String extraInfo, Purchase purchase) {
        PriceInfo priceInfo = skuDetailInfo.priceInfo;
        String currencyCode = priceInfo.currencyCode;
        boolean supportIntroPrice = skuDetailInfo.isOnSale;
        double basicPrice = priceInfo.amount;
        PriceInfo introPriceInfo;
        double price;
        if (supportIntroPrice && (introPriceInfo = skuDetailInfo.originalPriceInfo) != null) {
            price = introPriceInfo.amount;
        } else {
            price = basicPrice;
        }
        ProductDetails productDetails = skuDetailInfo.productDetails;
        String status = productDetails.getProductType();
        // Any product type other than inapp or subs, compared case-insensitively, is reported as
        // unknown.
        String skuType = "inapp";
        if (!"inapp".equalsIgnoreCase(status)) {
            skuType = "subs".equalsIgnoreCase(status) ? "subs" : "unknown";
        }
        if (skuDetailInfo.hasIntroOffer && com.moloco.sdk.internal.scheduling.a_2.j()) {
            com.moloco.sdk.internal.scheduling.a_2.b_3.getClass();
        }
        double estimatedPrice;
        if ("subs".equalsIgnoreCase(productDetails.getProductType())) {
            if (com.moloco.sdk.internal.scheduling.a_2.j()) {
                com.moloco.sdk.internal.scheduling.a_2.b_3.getClass();
            }
            LOG.debug("Get Subs Renew Estimate Times: 1.0");
            estimatedPrice = basicPrice * 1.0d + price;
        } else {
            estimatedPrice = price;
        }
        return new PurchaseEvent(currencyCode, price, source, skuType, extraInfo, skuDetailInfo.hasIntroOffer, skuDetailInfo.isOnSale, estimatedPrice, purchase);
    }

    public interface InventoryCallback {
        void onInventory(@NonNull PurchaseChanges appChanges);

        void onError(@NonNull BillingErrorCode billingErrorCode);
    }

    public interface ConnectionCallback {
        void onSuccess();

        void onError(@NonNull BillingErrorCode billingErrorCode);
    }

    public interface PurchaseListener {
        void onError(int i);

        void onPurchased(@NonNull Purchase purchase);

        void onPending();

        void onCancelled();
    }

    /**
     * Callers may arrive in any state. State 4 is the only one that skips the queue; every other
     * caller waits in callbacks.
     */
    public final void runWhenReady(@NonNull ConnectionCallback callback) {
        if (this.connectionState == 4) {
            callback.onSuccess();
            return;
        }
        // Queued before the state-2 check, so a caller arriving while a connection is already
        // being started is held with the others instead of being dropped.
        this.callbacks.add(new ForwardingCallback(callback));
        if (this.connectionState == 2) {
            return;
        }
        LOG.debug("startIabClient");
        this.connectionState = 2;
        // The latch and the one-slot error array are shared between BillingConnectionListener and
        // the SdkTaskRunnable run on ExecutorTask.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        BillingErrorCode[] billingErrorCodeArr = {null};
        this.store.startConnection(new BillingConnectionListener(this, countDownLatch, billingErrorCodeArr));
        new ExecutorTask(new SdkTaskRunnable(13, this, countDownLatch, billingErrorCodeArr)).execute();
    }

    public interface QueryCallback {
    }

    /**
     * Both the field and the client use the application context. Pending purchases are enabled for
     * one-time products only, and state 1 is what runWhenReady sees before its first connection
     * attempt.
     */
    public BillingManager(@NonNull Application application) {
        this.context = application.getApplicationContext();
        cn.hutool.core.lang.k_2 billingListener = new cn.hutool.core.lang.k_2(this, 13);
        Context context = application.getApplicationContext();
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(billingListener);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        this.store = builder.build();
        this.connectionState = 1;
    }

    public interface PurchaseResultListener {
        void onResult(String itemId, boolean success);
    }

    /**
     * Lazily builds the single manager from MainThread.application under a class lock. The second
     * check inside the lock stops two racing callers from each creating one.
     */
    @NonNull
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(MainThread.application);
                }
            }
        }
        return instance;
    }

    /**
     * iab_item_type and product_item_id are required; if either is missing, getString throws, the
     * error is logged and null is returned. discount_percent defaults to 0.0, and subscriptions
     * take offer_id, which optString returns as empty when absent. A type matching neither check
     * is logged and yields null.
     */
    @Nullable
    public static Product parseProduct(@NonNull JSONObject skuJson) {
        try {
            String property = skuJson.getString("iab_item_type");
            String value = skuJson.getString("product_item_id");
            double d2 = skuJson.optDouble("discount_percent", 0.0d);
            if ("subs".equalsIgnoreCase(property)) {
                return new SubscriptionProduct(value, d2, skuJson.optString("offer_id"));
            }
            if ("".equalsIgnoreCase(property)) {
                return new InAppProduct(value, d2);
            }
            LOG.error("Unknown iabItemType: " + property, null);
            return null;
        } catch (JSONException e2) {
            LOG.error(null, e2);
            return null;
        }
    }
}
