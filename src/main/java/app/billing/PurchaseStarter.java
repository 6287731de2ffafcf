/*
 * Continues a purchase after BillingManager.runWhenReady reports on the connection. On success it
 * runs an IdFetchTask on ExecutorTask with the AdIdProvider, the manager's application context,
 * and a PurchaseFlowCallback holding everything needed to go on. On failure it reports error 3 to
 * the purchase listener.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads2.AdIdProvider;
import ads2.IdFetchTask;

import app.billing2.BillingErrorCode;
import app.billing2.PlaySkuDetailInfo;
import app.common.ExecutorTask;
import app.license.purchase.UpgradePurchaseListener;

public final class PurchaseStarter implements BillingManager.ConnectionCallback {
    public final BillingManager manager;
    public final DelayedTask bridgeManager;
    public final BillingManager.PurchaseListener listener;
    public final Activity activity;
    public final PlaySkuDetailInfo productInfo;
    public final String offerId;

    @Override
    public final void onError(@NonNull BillingErrorCode billingErrorCode) {
        // The billing error code is not passed on; every connection failure becomes 3.
        this.listener.onError(3);
    }

    @Override
    public final void onSuccess() {
        AdIdProvider provider = AdIdProvider.getInstance();
        Context context = this.manager.context;
        PurchaseFlowCallback flowCallback = new PurchaseFlowCallback(this, this.bridgeManager, this.listener, this.activity, this.productInfo, this.offerId);
        new ExecutorTask(new IdFetchTask(provider, context, flowCallback)).execute();
    }

    /**
     * The UpgradePurchaseListener is stored as a BillingManager.PurchaseListener.
     */
    public PurchaseStarter(BillingManager manager, DelayedTask delayedTask, UpgradePurchaseListener listener, Activity activity, PlaySkuDetailInfo productInfo, String offerId) {
        this.manager = manager;
        this.bridgeManager = delayedTask;
        this.listener = listener;
        this.activity = activity;
        this.productInfo = productInfo;
        this.offerId = offerId;
    }
}
