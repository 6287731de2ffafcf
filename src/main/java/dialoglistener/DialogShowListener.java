package dialoglistener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import prefs.AppPreferences;

/**
 * Wires the OK button of the "Update Version Code" dialog once it is shown (getButton only returns
 * the button then): the number typed is stored as fresh_install_version_code, the dialog closes
 * and the info list is filled again.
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
        button.setOnClickListener(v -> {
            String text = versionInput.getText() == null ? "" : versionInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            MiscInfoDebugActivity activity = dialogFragment.getHostActivity();
            AppPreferences.store.putInt(dialog.getContext(), Integer.parseInt(text), "fresh_install_version_code");
            dialog.dismiss();
            if (activity != null) {
                activity.populateInfoList();
            }
        });
    }
}
