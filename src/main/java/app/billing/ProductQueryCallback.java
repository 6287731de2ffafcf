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

import p7.n_2;

public final class ProductQueryCallback implements BillingManager.ConnectionCallback {
    public final BillingManager.QueryCallback callback;
    public final BillingManager manager;
    public final List products;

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
        for (Product billingProduct : (List<Product>) this.products) {
            PurchaseType type = billingProduct.getType();
            if (type == PurchaseType.SUBS) {
                SubscriptionProduct product2 = (SubscriptionProduct) billingProduct;
                n_2.b.a_2 productBuilder = new n_2.b.a_2();
                productBuilder.a = product2.productId;
                productBuilder.b = "subs";
                arrayList.add(productBuilder.a());
                String info = product2.offerId;
                if (!TextUtils.isEmpty(info)) {
                    offerCache.put(billingProduct.productId, info);
                }
            } else {
                n_2.b.a_2 productBuilder = new n_2.b.a_2();
                productBuilder.a = billingProduct.productId;
                productBuilder.b = "inapp";
                arrayList2.add(productBuilder.a());
            }
        }
        ArrayList arrayList3 = new ArrayList();
        if (!arrayList.isEmpty()) {
            n_2.a_2 paramsBuilder = new n_2.a_2();
            paramsBuilder.a(arrayList);
            if (paramsBuilder.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            arrayList3.add(new n_2(paramsBuilder));
        }
        if (!arrayList2.isEmpty()) {
            n_2.a_2 paramsBuilder = new n_2.a_2();
            paramsBuilder.a(arrayList2);
            if (paramsBuilder.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            arrayList3.add(new n_2(paramsBuilder));
        }
        ArrayList<p7.j_2> copy = new ArrayList<>();
        if (!arrayList3.isEmpty()) {
            ArrayList arrayList4 = new ArrayList(arrayList3);
            if (!arrayList4.isEmpty()) {
                n_2 params = (n_2) arrayList4.get(0);
                arrayList4.remove(0);
                billingManager.querySkuDetails(params, arrayList4, copy, offerCache, queryCallback);
                return;
            }
            return;
        }
        MainThread.post(new EventRunnable(queryCallback, 16));
    }

    public ProductQueryCallback(BillingManager manager, List list, EventPoster eventPoster) {
        this.manager = manager;
        this.products = list;
        this.callback = eventPoster;
    }
}
