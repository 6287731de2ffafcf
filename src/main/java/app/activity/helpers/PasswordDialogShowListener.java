/*
 * Puts the password check on the developer dialog's positive button once the dialog is shown.
 * getButton(-1) asks for DialogInterface.BUTTON_POSITIVE, which is available once the dialog is
 * showing, so the wiring happens in onShow. The new click listener runs DialogActionClickListener
 * code 0 with the fragment, the field and the dialog. It takes the place of the button's default
 * behaviour, so the dialog is not closed automatically.
 */
package app.activity.helpers;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import docreader.lib.main.ui.activity.AboutActivity;

public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final AboutActivity.HelloDialog dialogFragment;
    public final MaterialEditText passwordInput;

    public PasswordDialogShowListener(AboutActivity.HelloDialog helloDialog, AlertDialog alertDialog, MaterialEditText materialEditText) {
        this.dialogFragment = helloDialog;
        this.dialog = alertDialog;
        this.passwordInput = materialEditText;
    }

    @Override 
    public final void onShow(DialogInterface dialogInterface) {
        int bit = AboutActivity.HelloDialog.defaultCode;
        AboutActivity.HelloDialog helloDialog = this.dialogFragment;
        helloDialog.getClass();
        AlertDialog alertDialog = this.dialog;
        Button button = alertDialog.getButton(-1);
        MaterialEditText materialEditText = this.passwordInput;
        DialogActionClickListener dialogActionClickListener = new DialogActionClickListener(0, helloDialog, materialEditText, alertDialog);
        button.setOnClickListener(dialogActionClickListener);
    }
}
