/*
 * Dialog button listener that closes the dialog, whichever button was clicked.
 */
package app.purchase.ui;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
