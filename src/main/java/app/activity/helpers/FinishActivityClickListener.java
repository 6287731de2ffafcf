/*
 * Handles a dialog button by closing the activity that hosts an exit confirmation, choosing the
 * dialog class by type code. Code 0 treats the fragment as the license upgrade ConfirmExitDialog
 * and finishes its AppLicenseUpgradeActivity. Every other code treats it as the sale
 * ConfirmExitDiscountDialog and finishes its ChristmasSaleActivity. The pressed button is not
 * checked, so whichever button this listener is attached to leaves the screen.
 */
package app.activity.helpers;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.ChristmasSaleActivity;

public final class FinishActivityClickListener implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final ThinkDialogFragment.ActivityDialogFragment fragment;

    public FinishActivityClickListener(ThinkDialogFragment.ActivityDialogFragment dialog, int bit) {
        this.type = bit;
        this.fragment = dialog;
    }

    @Override 
    public final void onClick(android.content.DialogInterface dialogInterface, int dialogButton) {
        int bit = this.type;
        Object property = this.fragment;
        switch (bit) {
            // Each branch casts both the fragment and its activity without checking, so the type
            // code must match the dialog that created this listener.
            case 0: {
                AppLicenseUpgradeActivity.ConfirmExitDialog confirmExitDialog = (AppLicenseUpgradeActivity.ConfirmExitDialog) property;
                int bit2 = AppLicenseUpgradeActivity.ConfirmExitDialog.defaultCode;
                FragmentActivity activity = confirmExitDialog.getActivity();
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) activity;
                appLicenseUpgradeActivity.finish();
                return;
            }
            default: {
                ChristmasSaleActivity.ConfirmExitDiscountDialog confirmExitDiscountDialog = (ChristmasSaleActivity.ConfirmExitDiscountDialog) property;
                int NO_FLAGS = ChristmasSaleActivity.ConfirmExitDiscountDialog.NO_FLAGS;
                FragmentActivity fragmentActivity = confirmExitDiscountDialog.getActivity();
                ChristmasSaleActivity christmasSaleActivity = (ChristmasSaleActivity) fragmentActivity;
                christmasSaleActivity.finish();
            }
        }
    }
}
