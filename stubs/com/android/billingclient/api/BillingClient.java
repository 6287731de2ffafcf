// Stand-in for Google Play Billing (com.android.billingclient:billing): the store is never reached
// here, so every answer is "unpaid": no purchases and no product details.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Ignores the context and the purchases listener, so onPurchasesUpdated is never called.
         * The library's client binds to the Play Store service instead.
         */
        public BillingClient build() {
            return new Unpaid();
        }
    }

    /** The client that answers from this machine: connected, nothing bought, nothing for sale. */
    private static final class Unpaid extends BillingClient {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Always reports OK once the main looper runs, and onBillingServiceDisconnected is
            // never called, unlike the library, whose connection can fail or drop.
            handler.post(() -> listener.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.OK).build()));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            handler.post(() -> listener.onQueryPurchasesResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.OK).build(), new ArrayList<>()));
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            handler.post(() -> listener.onProductDetailsResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.ITEM_UNAVAILABLE)
                    .setDebugMessage("Item is not available for purchase.").build(), new ArrayList<>()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Nothing was bought here, so there is nothing to acknowledge.
            handler.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.ITEM_NOT_OWNED).build()));
        }
    }
}
