/*
 * Reports the result of a verify or consume request on a purchase to the user. Each instance holds
 * the debug activity and the sku id it was built with. Success shows that sku id in a long toast
 * and failure shows the exception's message. Both use the activity's application context.
 */
package app.purchase.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import ads2.PurchaseController;

import gm.PurchaseApiException;

import app.billing2.SkuConfig;

public final class ConsumeCallback implements PurchaseController.VerifyCallback {
    public final LicenseDebugActivity activity;
    public final String skuId;

    public ConsumeCallback(
            LicenseDebugActivity activity, String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }

    @Override
    public final void onSuccess(@NonNull SkuConfig skuConfig) {
        Toast.makeText(activity.getApplicationContext(), "Consume success, skuId: " + skuId, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(@NonNull PurchaseApiException error) {
        Toast.makeText(activity.getApplicationContext(), "Consume error " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
