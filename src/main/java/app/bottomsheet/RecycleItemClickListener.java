/*
 * Handles a sheet row click for two different sheets, chosen by mode. Mode 0 treats the host as a
 * RecycleBinDialog and the payload as a File, and asks the activity to restore it. Any other mode
 * treats the host as a PdfMenuDialog and the payload as a DocumentModel, and asks the activity to
 * split it. In both branches the callback is made only if the activity implements the matching
 * listener, and the sheet is dismissed either way.
 */
package app.bottomsheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;
import app.dialog.sheet.PdfMenuDialog;

import docreader.lib.model.DocumentModel;

import java.io.File;

/**
 * Click handler shared by the recycle-bin restore row ({@code mode} 0) and
 * a {@link PdfMenuDialog} row: notifies the host activity if it implements
 * the matching listener, then dismisses the sheet.
 */
public final class RecycleItemClickListener implements View.OnClickListener {
    public final int mode;
    public final DelegatingDialogFragment.HostDialogFragment host;
    public final FragmentActivity fragment;
    /**
     * Holds a File in mode 0 and a DocumentModel otherwise; the type must match the mode or the
     * cast in onClick throws ClassCastException.
     */
    public final Object payload;

    /**
     * The mode is the last argument, after the payload, unlike listeners that take their int
     * first.
     */
    public RecycleItemClickListener(DelegatingDialogFragment.HostDialogFragment host, FragmentActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.fragment = activity;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is tested; every other value, such as 1, falls into the PdfMenuDialog branch.
        switch (mode) {
            case 0:{
                RecycleBinDialog dialog = (RecycleBinDialog) host;
                File file = (File) this.payload;
                int kind = RecycleBinDialog.KIND;
                // An activity that does not implement RecycleBinListener gets no callback, but the
                // sheet still closes.
                if (this.fragment instanceof RecycleBinDialog.RecycleBinListener) {
                    ((RecycleBinDialog.RecycleBinListener) this.fragment).onRestoreFile(file);
                }
                dialog.dismiss();
                return;
            }
            default:{
                // Here the host must be a PdfMenuDialog, so passing a recycle-bin sheet with a
                // non-zero mode throws ClassCastException.
                PdfMenuDialog pdfDialog = (PdfMenuDialog) host;
                DocumentModel model = (DocumentModel) this.payload;
                int kind = PdfMenuDialog.defaultValue;
                if (this.fragment instanceof PdfMenuDialog.PdfMenuListener) {
                    ((PdfMenuDialog.PdfMenuListener) this.fragment).onSplitRequested(model);
                }
                // Dismissal happens after the listener call, so the activity is notified while the
                // sheet is still attached.
                pdfDialog.dismiss();
            }

        }
    }
}
