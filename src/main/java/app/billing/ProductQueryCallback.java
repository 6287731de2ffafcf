/*
 * Once the billing connection is ready, turns a list of app products into Play product-details
 * queries and starts the query chain in BillingManager. Subscription ids go into one query and
 * in-app ids into another. The subscription query is sent first, and the rest is left in a pending
 * list for ProductDetailsHandler. Preferred offer ids of subscriptions travel alongside so the
 * handler can choose between offers.
 */
package app.billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.billing2.BillingErrorCode;
import app.billing2.Product;
import app.billing2.PurchaseType;
import app.billing2.SubscriptionProduct;
import app.common.MainThread;
import app.events.EventRunnable;
import license.presenter.LicenseLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

public final class ProductQueryCallback implements BillingManager.ConnectionCallback {
    public final BillingManager.QueryCallback callback;
    public final BillingManager manager;
    public final List products;

    /**
     * A connection failure reaches the listener behind the EventPoster as a failed item load.
     * callback must be an EventPoster whose listener is a LicenseLoadCallback, or the casts throw.
     */
    @Override
    public final void onError(@NonNull BillingErrorCode billingErrorCode) {
        ((LicenseLoadCallback) ((EventPoster) this.callback).listener).onLoadItemsFailed(billingErrorCode);
    }

    @Override
    public final void onSuccess() {
        BillingManager.QueryCallback queryCallback = this.callback;
        BillingManager billingManager = this.manager;
        HashMap<String, String> offerCache = new HashMap<>();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Every product whose sku type is not SUBS is queried as inapp.
        for (Product billingProduct : (List<Product>) this.products) {
            PurchaseType type = billingProduct.getSkuType();
            if (type == PurchaseType.SUBS) {
                SubscriptionProduct product2 = (SubscriptionProduct) billingProduct;
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId(product2.skuId);
                productBuilder.setProductType("subs");
                arrayList.add(productBuilder.build());
                String info = product2.offerId;
                // Only non-empty offer ids are recorded; the handler treats other subscriptions as
                // having no preference.
                if (!TextUtils.isEmpty(info)) {
                    offerCache.put(billingProduct.skuId, info);
                }
            } else {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId(billingProduct.skuId);
                productBuilder.setProductType("inapp");
                arrayList2.add(productBuilder.build());
            }
        }
        // Holds at most two queries, subscriptions before in-app, and none for an empty product
        // list.
        ArrayList arrayList3 = new ArrayList();
        if (!arrayList.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(arrayList);
            arrayList3.add(paramsBuilder.build());
        }
        if (!arrayList2.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(arrayList2);
            arrayList3.add(paramsBuilder.build());
        }
        ArrayList<ProductDetails> copy = new ArrayList<>();
        if (!arrayList3.isEmpty()) {
            // A fresh mutable copy is handed over because the handler removes entries as the chain
            // advances.
            ArrayList arrayList4 = new ArrayList(arrayList3);
            if (!arrayList4.isEmpty()) {
                QueryProductDetailsParams params = (QueryProductDetailsParams) arrayList4.get(0);
                arrayList4.remove(0);
                billingManager.querySkuDetails(params, arrayList4, copy, offerCache, queryCallback);
                return;
            }
            return;
        }
        // With nothing to query, the callback is notified through an EventRunnable on the main
        // thread without contacting the store.
        MainThread.post(new EventRunnable(queryCallback, 16));
    }

    public ProductQueryCallback(BillingManager manager, List list, EventPoster eventPoster) {
        this.manager = manager;
        this.products = list;
        this.callback = eventPoster;
    }
}
