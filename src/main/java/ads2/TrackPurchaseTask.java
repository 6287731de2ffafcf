/*
 * Runnable that reports a completed payment through the controller's API client. Email is always
 * null, the boolean result is ignored, and only IOException is caught and logged, so runtime
 * exceptions escape run.
 */
package ads2;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class TrackPurchaseTask implements Runnable {

    @NonNull
    public final PurchaseController controller;
    public final int payMethod;
    public final String orderId;
    public final String payKey;
    public final String email;

    public TrackPurchaseTask(@NonNull PurchaseController controller, int payMethod, String orderId, String payKey) {
        this.controller = controller;
        this.payMethod = payMethod;
        this.orderId = orderId;
        this.payKey = payKey;
        this.email = null;
    }

    @Override
    public final void run() {
        int payMethod = this.payMethod;
        String orderId = this.orderId;
        String payKey = this.payKey;
        String email = this.email;

        PurchaseController controller = this.controller;

        try {
            controller.api.trackPurchase(payMethod, orderId, payKey, email);
        } catch (IOException e) {
            PurchaseController.logger.error("failed to track purchase for network io error ", e);
        }
    }
}
