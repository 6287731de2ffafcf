package com.facebook.login;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.license.LicenseDialogs;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog buttons of the licence dialogs; the case id says which.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                // "Downgrade to free": the user accepts the free version; the dialog closes.
                LicenseDialogs.DowngradeDialog downgradeDialog = (LicenseDialogs.DowngradeDialog) owner;
                FragmentActivity activity = downgradeDialog.getActivity();
                if (activity != null) {
                    downgradeDialog.dismissSafely(activity);
                }
                break;
            }
            case 2: {
                // Leaving the one-time offer: "Give up" closes the offer screen.
                FragmentActivity activity = ((DialogFragment) owner).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
