/*
 * Styles an AlertDialog's buttons when it is shown, once the buttons exist. All three buttons lose
 * forced capitals, and the positive and negative buttons get colours from the builder. The
 * positive button may also get a click handler that replaces the default one.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.CommonDialog;

public final class DialogOnShowListener implements DialogInterface.OnShowListener {
    public final CommonDialog.Builder builder;
    public final AlertDialog dialog;

    public DialogOnShowListener(CommonDialog.Builder builder, AlertDialog alertDialog) {
        this.builder = builder;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CommonDialog.Builder builder = this.builder;
        AlertDialog alertDialog = this.dialog;
        Button button = alertDialog.getButton(-1);
        button.setAllCaps(false);
        if (builder.hasPositiveButtonColor) {
            button.setTextColor(builder.positiveButtonColor);
        }
        if (!builder.dismissOnPositiveClick) {
            // Keeps the dialog open when the positive button is clicked
            button.setOnClickListener(new MultiActionClickListener(0, builder, dialogInterface));
        }
        alertDialog.getButton(-3).setAllCaps(false);
        Button negativeButton = alertDialog.getButton(-2);
        negativeButton.setAllCaps(false);
        if (builder.hasNegativeButtonColor) {
            negativeButton.setTextColor(builder.negativeButtonColor);
        } else {
            negativeButton.setTextColor(builder.defaultNegativeButtonColor);
        }
    }
}
