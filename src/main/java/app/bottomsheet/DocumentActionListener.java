/*
 * Click handler shared by two entries of MainMenuDialog. Mode 0 passes the document to the host's
 * onMerge, and any other mode passes it to onSplit. Either way the dialog is dismissed afterwards.
 */
package app.bottomsheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.model.DocumentModel;

public final class DocumentActionListener implements View.OnClickListener {
    public final FragmentActivity fragment;
    public final DocumentModel document;
    public final MainMenuDialog owner;
    /**
     * 0 selects merge; every other value, negatives included, falls into the split branch.
     */
    public final int mode;

    public DocumentActionListener(MainMenuDialog mainMenuDialog, FragmentActivity fragment, DocumentModel document, int n) {
        mode = n;
        owner = mainMenuDialog;
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragment = this.fragment;
        switch (mode) {
            case 0: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = owner;
                // A null owner ends in a NullPointerException from throw null, before the host is
                // told anything.
                if (mainMenuDialog != null) {
                    // A host that does not implement MainMenuListener gets no call, but the dialog
                    // is still dismissed.
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onMerge(document);
                    }
                    mainMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            default: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = owner;
                if (mainMenuDialog != null) {
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onSplit(document);
                    }
                    mainMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
        }
    }
}
