package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.concurrent.CountDownLatch;

import app.billing2.BillingErrorCode;

/**
 * Hears how connecting to the store ended: records an error, if any, in the shared slot, moves the
 * manager to connected (4) or not connected (1), and opens the latch the connect waiter waits on.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final CountDownLatch latch;
    public final BillingErrorCode[] error;

    public BillingConnectionListener(BillingManager manager, CountDownLatch latch, BillingErrorCode[] error) {
        this.manager = manager;
        this.latch = latch;
        this.error = error;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        BillingManager.LOG.debug("onBillingSetupFinished, responseCode: " + responseCode);
        if (responseCode == 0) {
            manager.connectionState = 4;
        } else {
            // 3 is BILLING_UNAVAILABLE; any other failure counts as the service being unavailable.
            error[0] = responseCode == 3 ? BillingErrorCode.BILLING_UNAVAILABLE : BillingErrorCode.SERVICE_UNAVAILABLE;
            manager.connectionState = 1;
        }
        latch.countDown();
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager.LOG.debug("onBillingServiceDisconnected");
        manager.connectionState = 1;
    }
}
