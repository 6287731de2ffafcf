/*
 * Click handler for the PDF menu's Compress row: it hands the stored document to the host's
 * onCompressRequested and then closes the menu.
 */
package app.dialog.sheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.model.DocumentModel;

public final class DetailClickListener implements View.OnClickListener {

    public final PdfMenuDialog dialog;
    public final FragmentActivity host;
    public final DocumentModel document;

    public DetailClickListener(PdfMenuDialog dialog, FragmentActivity host,
                                DocumentModel document) {
        this.dialog = dialog;
        this.host = host;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        int defaultValue = PdfMenuDialog.defaultValue;
        PdfMenuDialog dialog = this.dialog;
        FragmentActivity hostActivity = this.host;
        // A host that does not implement PdfMenuListener gets no callback, but the dialog is still
        // dismissed below.
        if (hostActivity instanceof PdfMenuDialog.PdfMenuListener) {
            ((PdfMenuDialog.PdfMenuListener) hostActivity).onCompressRequested(this.document);
        }
        dialog.dismiss();
    }
}
