/*
 * Click handler shared by the edit and print entries of MainMenuDialog. Mode 0 forwards the
 * document to the host's onEdit, and any other mode forwards it to onPrint. Both branches dismiss
 * the dialog afterwards, and a null owner throws NullPointerException through throw null.
 */
package app.bottomsheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.model.DocumentModel;

public final class DocumentSheetClickListener implements View.OnClickListener {
    public final FragmentActivity fragment;
    public final DocumentModel document;
    public final MainMenuDialog owner;
    /**
     * Fixed at construction: 0 means edit, and any other value means print.
     */
    public final int mode;

    public DocumentSheetClickListener(MainMenuDialog mainMenuDialog, FragmentActivity hostFragment, DocumentModel documentModel, int actionType) {
        mode = actionType;
        owner = mainMenuDialog;
        fragment = hostFragment;
        document = documentModel;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragment = this.fragment;
        switch (mode) {
            case 0: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = owner;
                if (mainMenuDialog != null) {
                    // Hosts without MainMenuListener are skipped without a call, and the dialog
                    // still closes.
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onEdit(document);
                    }
                    mainMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            // Reached for every mode except 0, so an unexpected mode prints rather than doing
            // nothing.
            default: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = owner;
                if (mainMenuDialog != null) {
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onPrint(document);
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
