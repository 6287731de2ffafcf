/*
 * Logs the response code the billing library returns after a purchase is acknowledged; the result
 * is only logged and nothing else reacts to it.
 */
package handlers;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import app.billing.BillingManager;

/**
 * The store's answer to acknowledging a purchase (kind 25): logged.
 */
public final class ResultHandler implements AcknowledgePurchaseResponseListener {
    /**
     * Stored only; the callback below does not read it.
     */
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        BillingManager.LOG.debug("Acknowledge purchase, responseCode: " + billingResult.getResponseCode());
    }
}
