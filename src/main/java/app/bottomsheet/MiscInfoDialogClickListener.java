/*
 * One click handler class serves three buttons, chosen by mode, with loosely typed fields that
 * each branch casts. Modes 0 and 1 treat the host as a MainMenuDialog, the callback as the host
 * activity and the payload as a DocumentModel, forward to onUnlock or onCompress, and then
 * dismiss. Any other mode serves the version-code dialog of MiscInfoDebugActivity, where the
 * callback is the input field and the payload is the AlertDialog to close on success.
 */
package app.bottomsheet;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import prefs.AppPreferences;
import androidx.appcompat.app.AlertDialog;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import docreader.lib.model.DocumentModel;
import logging.LogUtils;

import pdf.reader.editor.office.R;

public final class MiscInfoDialogClickListener implements View.OnClickListener {
    public final DialogFragment host;
    public final KeyEvent.Callback target;
    public final Object payload;
    /**
     * 0 is unlock, 1 is compress, and anything else is the version-code dialog; a mode that does
     * not match the argument types ends in ClassCastException.
     */
    public final int mode;

    public MiscInfoDialogClickListener(DialogFragment dialog, KeyEvent.Callback callback, Object payload, int mode) {
        this.mode = mode;
        host = dialog;
        target = callback;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        DialogFragment dialogHost = this.host;
        Object value = this.payload;
        switch (mode) {
            case 0: {
                int targetId = MainMenuDialog.KIND;
                // The cast throws ClassCastException if the host is not a MainMenuDialog; a null
                // host passes the cast and then reaches throw null.
                com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialogFragment = (MainMenuDialog) dialogHost;
                if (bottomSheetDialogFragment != null) {
                    // The callback must be a FragmentActivity or null for this cast to succeed. A
                    // host without MainMenuListener gets no call but is still dismissed.
                    if (((FragmentActivity) callback) instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) ((FragmentActivity) callback)).onUnlock((DocumentModel) value);
                    }
                    bottomSheetDialogFragment.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            case 1: {
                int logger2 = MainMenuDialog.KIND;
                com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialogFragment2 = (MainMenuDialog) dialogHost;
                if (bottomSheetDialogFragment2 != null) {
                    if (((FragmentActivity) callback) instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) ((FragmentActivity) callback)).onCompress((DocumentModel) value);
                    }
                    bottomSheetDialogFragment2.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            default: {
                // A null host ends in throw null. Otherwise its activity supplies the animation
                // context and the preferences target.
                Fragment dialogFragment = (MiscInfoDebugActivity.UpdateVersionCodeDialog) dialogHost;
                if (dialogFragment != null) {
                    MaterialEditText freshInstallVersionCodeEditText = (MaterialEditText) callback;
                    
                    AlertDialog dialog = (AlertDialog) value;
                    
                    String freshInstallVersionCodeStr = freshInstallVersionCodeEditText.getText().toString();
                    // Empty input shakes the field and leaves the dialog open.
                    if (TextUtils.isEmpty(freshInstallVersionCodeStr)) {
                        freshInstallVersionCodeEditText
                                .startAnimation(AnimationUtils.loadAnimation(dialogFragment.getActivity(), R.anim.shake));
                    } else {
                        LogUtils.logConcat("version code: ", freshInstallVersionCodeStr, MiscInfoDebugActivity.logger);
                        try {
                            // Example: "42" stores 42 under fresh_install_version_code. Inputs
                            // such as "4x", or "3000000000", which exceeds int, throw
                            // NumberFormatException and only shake the field.
                            int freshInstallVersionCode = Integer.parseInt(freshInstallVersionCodeStr);
                            FragmentActivity activity = dialogFragment.getActivity();
                            AppPreferences.store.putInt(activity, freshInstallVersionCode, "fresh_install_version_code");
                            ((MiscInfoDebugActivity) dialogFragment.getActivity()).populateInfoList();
                            dialog.dismiss();
                        } catch (NumberFormatException ignored) {
                            freshInstallVersionCodeEditText.startAnimation(AnimationUtils
                                    .loadAnimation(dialogFragment.getActivity(), R.anim.shake));
                        }
                    }
                    break;
                } else {
                    throw null;
                }
            }
        }
    }
}
