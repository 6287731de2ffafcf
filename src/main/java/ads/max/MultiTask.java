package ads.max;

import com.android.billingclient.api.BillingResult;

import adtype.AdType;
import app.billing.BillingManager;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import logging.LogUtils;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects the behaviour
 * where one method serves more than one use. (The BidMachine and media-player lambdas merged in
 * here, library code that no caller asks for, are left out.)
 */
public final class MultiTask implements
        AdsHost.Callback,
        AcknowledgePurchaseResponseListener
{
    /**
     * The kind the caller built this with.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(final BillingResult result) {
        MultiTask task = this;
        BillingManager billingManager = BillingManager.instance;
        // A response code of 0 is BillingClient's OK. Any other code, including a transient one,
        // counts as a failure.
        if (result.getResponseCode() == 0) {
            LogUtils.logWithValue("AcknowledgePurchase success, token: ", (String) task.second, BillingManager.LOG);
        } else {
            BillingManager.LOG.error("AcknowledgePurchase failed: " + result.getResponseCode() +
                    ", token: " + (String) task.second, null);
        }
        ((BillingManager.PurchaseResultListener) task.first).onResult((String) task.second, result.getResponseCode() == 0);
    }

    @Override
    public final void onAdEvent(final b.c_2 adManager) {
        final MultiTask v3 = this;
        final AdType adType = AdType.Banner;
        // impressionId is read when the listener is notified, not when this task is created, so it
        // reflects the latest onAdLoaded at that moment.
        adManager.b(adType, (String) v3.second, ((MaxBannerAdListener) v3.first).provider.impressionId);
    }

    public MultiTask(String token, Object provider, int kind) {
        this.kind = kind;
        this.second = token;
        this.first = provider;
    }
}
