package dialoglistener;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.bottomsheet.MiscInfoDialogClickListener;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * getButton only returns the button once the dialog is shown, which is why this waits for onShow:
 * the "Update Version Code" dialog's OK button then saves the typed version code
 * (MiscInfoDialogClickListener's version-code mode) and does not close the dialog by itself.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final MiscInfoDebugActivity.UpdateVersionCodeDialog dialogFragment;
    public final AlertDialog dialog;
    public final MaterialEditText versionInput;

    public DialogShowListener(MiscInfoDebugActivity.UpdateVersionCodeDialog dialogFragment, AlertDialog dialog,
                              MaterialEditText versionInput) {
        this.dialogFragment = dialogFragment;
        this.dialog = dialog;
        this.versionInput = versionInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new MiscInfoDialogClickListener(dialogFragment, versionInput, dialog, 2));
    }
}
