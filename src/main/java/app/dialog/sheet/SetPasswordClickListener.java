/*
 * Handles the OK button of SetPasswordSheet. It compares the password and confirmation fields and,
 * when they match, reports the password to the host activity and closes the sheet.
 */
package app.dialog.sheet;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.main.ui.view.XEditText;

public final class SetPasswordClickListener implements View.OnClickListener {
    public final SetPasswordSheet owner;
    public final XEditText passwordInput;
    public final XEditText confirmInput;
    public final TextView errorHint;
    public final FragmentActivity activity;

    public SetPasswordClickListener(SetPasswordSheet bottomSheetDialogFragment, XEditText xEditText, XEditText xEditText2, TextView textView, FragmentActivity fragmentActivity) {
        owner = bottomSheetDialogFragment;
        passwordInput = xEditText;
        confirmInput = xEditText2;
        errorHint = textView;
        activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SetPasswordSheet.DEFAULT_FLAG;
        owner.getClass();
        String textEx = passwordInput.getTextEx();
        String textEx2 = confirmInput.getTextEx();
        // Both fields must be non-empty and equal; for example, "abc" and "abd" show the error
        // hint and leave the sheet open with no callback.
        if (textEx.isEmpty() || textEx2.isEmpty() || !textEx.equals(textEx2)) {
            errorHint.setVisibility(View.VISIBLE);
            return;
        }
        FragmentActivity fragmentActivity = activity;
        // An activity that does not implement SetPasswordListener receives no value, but the sheet
        // is still dismissed.
        if (fragmentActivity instanceof SetPasswordSheet.SetPasswordListener) {
            ((SetPasswordSheet.SetPasswordListener) fragmentActivity).onPasswordSet(textEx);
        }
        owner.dismiss();
    }
}
