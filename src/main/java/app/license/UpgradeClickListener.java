/*
 * Handles the renew button of DowngradeDialog. It builds an Intent whose target class depends on a
 * check, starts it when the dialog still has an activity, and then dismisses the dialog.
 */
package app.license;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {
	public final LicenseDialogs.DowngradeDialog downgradeDialog;

	public UpgradeClickListener(LicenseDialogs.DowngradeDialog downgradeDialog) {
		this.downgradeDialog = downgradeDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int defaultType = LicenseDialogs.DowngradeDialog.DOWNGRADE_TYPE_DEFAULT;
		Activity activity = this.downgradeDialog.getActivity();
		// Without the check passing, the intent is built with no target class.
		Class<AppLicenseUpgradeActivity> targetClass;
		if (!com.moloco.sdk.internal.scheduling.a_2.j()) {
			targetClass = null;
		} else {
			targetClass = AppLicenseUpgradeActivity.class;
		}
		Intent intent = new Intent(activity, targetClass);
		// getActivity is null once the dialog is detached; then nothing is started.
		if (activity != null) {
			activity.startActivity(intent);
		}
		// The dialog is dismissed whether or not an activity was started.
		downgradeDialog.dismiss();
	}
}
