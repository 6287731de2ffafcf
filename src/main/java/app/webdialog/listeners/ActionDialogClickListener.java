/*
 * Handles a dialog button press in one of two ways chosen by kind. With kind 0 the target is a
 * JsPromptResult and the prompt is cancelled. With any other kind the target is a license
 * downgrade dialog: its activity is sent to the license upgrade screen and the dialog is then
 * dismissed.
 */
package app.webdialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;

import app.license.LicenseDialogs;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * 对话框按钮点击事件监听器：取消 JS 提示框，或打开许可升级页面并关闭对话框。
 */
public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 cancels a JS prompt, and every other value treats target as
     * a LicenseDialogs.DowngradeDialog; a target of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((JsPromptResult) target).cancel();
                break;
            default:
                LicenseDialogs.DowngradeDialog licenseDialog = (LicenseDialogs.DowngradeDialog) target;
                Activity activity = licenseDialog.getActivity();
                Class<AppLicenseUpgradeActivity> activityClass;
                if (!com.moloco.sdk.internal.scheduling.a_2.j()) {
                    activityClass = null;
                } else {
                    activityClass = AppLicenseUpgradeActivity.class;
                }
                Intent intent = new Intent(activity, activityClass);
                // The intent is built even when the dialog has no activity. In that case only the
                // launch is skipped, and the dialog is still dismissed.
                if (activity != null) {
                    activity.startActivity(intent);
                }
                licenseDialog.dismiss();
                break;
        }
    }
}
