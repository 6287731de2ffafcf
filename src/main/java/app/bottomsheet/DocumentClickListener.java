/*
 * Handles the share entry of MainMenuDialog. On click it hands the document to the host's onShare
 * when the host implements MainMenuListener and then dismisses the dialog; a null owner throws
 * NullPointerException through throw null.
 */
package app.bottomsheet;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import docreader.lib.model.DocumentModel;

public final class DocumentClickListener implements View.OnClickListener {
    public final MainMenuDialog owner;
    public final FragmentActivity fragment;
    public final DocumentModel document;

    public DocumentClickListener(MainMenuDialog mainMenuDialog, FragmentActivity hostFragment, DocumentModel documentModel) {
        owner = mainMenuDialog;
        fragment = hostFragment;
        document = documentModel;
    }

    @Override
    public final void onClick(View view) {
        int targetId = MainMenuDialog.KIND;
        MainMenuDialog mainMenuDialog = owner;
        if (mainMenuDialog != null) {
            FragmentActivity fragment = this.fragment;
            // The dismiss below runs even when the host lacks the listener interface.
            if (fragment instanceof MainMenuDialog.MainMenuListener) {
                ((MainMenuDialog.MainMenuListener) fragment).onShare(document);
            }
            mainMenuDialog.dismiss();
            return;
        }
        throw null;
    }
}
