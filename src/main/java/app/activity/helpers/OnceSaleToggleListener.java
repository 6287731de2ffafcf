/*
 * Switches the sale screen's chosen SKU between the first trial SKU and the first normal SKU as
 * the switch toggles. The price and claim texts are refreshed only when no license is active, so
 * licensed users keep their current texts.
 */
package app.activity.helpers;

import android.widget.CompoundButton;

import app.billing2.Sku;
import app.core3.LicenseStatusReceiver;
import docreader.lib.main.ui.activity.OnceSaleActivity;

public final class OnceSaleToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final OnceSaleActivity activity;
    public OnceSaleToggleListener(OnceSaleActivity onceSaleActivity) {
        this.activity = onceSaleActivity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OnceSaleActivity onceSaleActivity = this.activity;
        // Both lists must hold at least one entry, since get(0) on an empty list throws.
        if (z) {
            onceSaleActivity.mSku = (Sku) onceSaleActivity.trialSkus.get(0);
        } else {
            onceSaleActivity.mSku = (Sku) onceSaleActivity.normalSkus.get(0);
        }
        if (!LicenseStatusReceiver.isLicensed()) {
            onceSaleActivity.updatePriceText(onceSaleActivity.mSku);
            onceSaleActivity.setClaimPrice(onceSaleActivity.mSku);
        }
    }
}
