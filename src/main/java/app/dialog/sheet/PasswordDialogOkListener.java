/*
 * Checks the password typed into a RemovePasswordSheet against the PDF at filePath before
 * reporting it. Empty or incorrect input shows the error hint and keeps the sheet open. A correct
 * password is passed to the host's onPasswordRemoved, and then the sheet closes.
 */
package app.dialog.sheet;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.main.ui.view.XEditText;

import app.files2.FileUtils;

/**
 * OK button of {@link RemovePasswordSheet}: shows the error hint for an
 * empty or wrong password, otherwise passes the password to the host and
 * dismisses the sheet.
 */
public final class PasswordDialogOkListener implements View.OnClickListener {

    public final FragmentActivity host;
    public final RemovePasswordSheet dialog;
    public final TextView errorHint;
    public final XEditText passwordInput;
    public final String filePath;

    public PasswordDialogOkListener(RemovePasswordSheet dialog,
                                    XEditText passwordInput,
                                    TextView errorHint,
                                    String filePath,
                                    FragmentActivity host) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.errorHint = errorHint;
        this.filePath = filePath;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        int defaultFlag = RemovePasswordSheet.DEFAULT_FLAG;
        RemovePasswordSheet dialog = this.dialog;
        // A null context means the sheet is detached; it closes without checking the password or
        // calling the host.
        if (dialog.getContext() == null) {
            dialog.dismiss();
            return;
        }
        XEditText passwordInput = this.passwordInput;
        // Empty input shows the hint without opening the file.
        if (passwordInput.getTextEx().isEmpty()) {
            this.errorHint.setVisibility(View.VISIBLE);
            return;
        }
        // FileUtils opens the PDF with the typed password; a result of true means the password is
        // wrong, and the sheet stays open.
        if (FileUtils.isPdfPasswordIncorrect(this.filePath,
                passwordInput.getTextEx())) {
            this.errorHint.setVisibility(View.VISIBLE);
            return;
        }
        FragmentActivity hostActivity = this.host;
        // A host without RemovePasswordListener gets no callback, but the sheet still closes
        // below.
        if (hostActivity instanceof RemovePasswordSheet.RemovePasswordListener) {
            ((RemovePasswordSheet.RemovePasswordListener) hostActivity).onPasswordRemoved(passwordInput.getTextEx());
        }
        // Only a password that passed both checks reaches this dismissal.
        dialog.dismiss();
    }
}
