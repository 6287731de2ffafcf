/*
 * Click handler for three actions on two dialog types, chosen by mode. Mode 0 passes a
 * DocumentModel to MainMenuDialog's host through onExtract. Mode 1 passes a File to
 * RecycleBinDialog's host through onDeleteFile. Any other mode passes a DocumentModel to
 * PdfMenuDialog's host through onExtractRequested. Each branch casts the owner and the payload to
 * the types it needs, notifies the host only if it implements the matching listener, and dismisses
 * the dialog.
 */
package app.bottomsheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.sheet.PdfMenuDialog;
import app.ui.dialog.DelegatingDialogFragment;

import docreader.lib.model.DocumentModel;

import java.io.File;

public final class MultiActionListener implements View.OnClickListener {
    public final DelegatingDialogFragment.HostDialogFragment owner;
    public final FragmentActivity fragment;
    public final Object payload;
    /**
     * The mode must agree with the owner's class and the payload's class, or the casts below throw
     * ClassCastException.
     */
    public final int mode;

    public MultiActionListener(DelegatingDialogFragment.HostDialogFragment dialog, FragmentActivity hostFragment, Object payload, int mode) {
        this.mode = mode;
        owner = dialog;
        this.fragment = hostFragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragment = this.fragment;
        Object value = payload;
        DelegatingDialogFragment.HostDialogFragment owner = this.owner;
        switch (mode) {
            case 0: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = (MainMenuDialog) owner;
                if (mainMenuDialog != null) {
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onExtract((DocumentModel) value);
                    }
                    mainMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            case 1: {
                int targetId = RecycleBinDialog.KIND;
                RecycleBinDialog recycleBinDialog = (RecycleBinDialog) owner;
                // The payload is cast before the owner's null check, so a wrong payload type fails
                // even when the owner is null.
                File file = (File) value;
                if (recycleBinDialog != null) {
                    if (fragment instanceof RecycleBinDialog.RecycleBinListener) {
                        ((RecycleBinDialog.RecycleBinListener) fragment).onDeleteFile(file);
                    }
                    recycleBinDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            // Every mode other than 0 and 1 lands here, so the owner must then be a PdfMenuDialog.
            default: {
                int targetId = PdfMenuDialog.defaultValue;
                PdfMenuDialog pdfMenuDialog = (PdfMenuDialog) owner;
                if (pdfMenuDialog != null) {
                    if (fragment instanceof PdfMenuDialog.PdfMenuListener) {
                        ((PdfMenuDialog.PdfMenuListener) fragment).onExtractRequested((DocumentModel) value);
                    }
                    pdfMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
        }
    }
}
