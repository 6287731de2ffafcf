/*
 * Wraps a ConnectionCallback and passes onSuccess and onError straight through. runWhenReady
 * queues callers inside this wrapper rather than adding them directly.
 */
package app.billing;

import androidx.annotation.NonNull;

import app.billing2.BillingErrorCode;

public final class ForwardingCallback implements BillingManager.ConnectionCallback {
    public final BillingManager.ConnectionCallback callback;

    @Override
    public final void onError(@NonNull BillingErrorCode code) {
        this.callback.onError(code);
    }

    @Override
    public final void onSuccess() {
        this.callback.onSuccess();
    }

    public ForwardingCallback(BillingManager.ConnectionCallback callback) {
        this.callback = callback;
    }
}
