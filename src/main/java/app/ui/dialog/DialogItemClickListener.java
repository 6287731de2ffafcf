/*
 * Bridges a list inside an AlertDialog to the builder's item listener: a tapped row's position is
 * passed as the which argument, and the dialog is then dismissed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.CommonDialog;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final CommonDialog.Builder builder;
    public final Dialog dialog;

    public DialogItemClickListener(CommonDialog.Builder builder, AlertDialog alertDialog) {
        this.builder = builder;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogInterface.OnClickListener onClickListener = this.builder.itemClickListener;
        // With no item listener set, taps do nothing and the dialog stays open.
        if (onClickListener != null) {
            Dialog dialog = this.dialog;
            onClickListener.onClick(dialog, position);
            dialog.dismiss();
        }
    }
}
