/*
 * Carries the purchase request built in PurchaseStarter (the starter, the delayed task, the
 * listener, the activity, the product info and the offer id) into the AdIdProvider callback that
 * IdFetchTask receives once the billing connection is ready.
 */
package app.billing;

import android.app.Activity;

import ads2.AdIdProvider;

import app.billing2.PlaySkuDetailInfo;

public final class PurchaseFlowCallback implements AdIdProvider.Callback {
    public final PurchaseStarter starter;
    public final DelayedTask manager;
    public final BillingManager.PurchaseListener listener;
    public final Activity activity;
    public final PlaySkuDetailInfo productInfo;
    public final String offerId;

    public PurchaseFlowCallback(PurchaseStarter starter, DelayedTask delayedTask, BillingManager.PurchaseListener listener, Activity activity, PlaySkuDetailInfo productInfo, String offerId) {
        this.starter = starter;
        this.manager = delayedTask;
        this.listener = listener;
        this.activity = activity;
        this.productInfo = productInfo;
        this.offerId = offerId;
    }
}
