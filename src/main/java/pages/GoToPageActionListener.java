package pages;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.RenameDialog;
import app.bottomsheet.SortTypeDialog;
import app.core3.FeatureRouter;
import app.dialog.sheet.PdfMenuDialog;
import app.extract.SingleSelectManager;
import app.list3.FileListAdapter3;
import docreader.lib.model.DocumentModel;

/**
 * The app's click listeners built as new GoToPageActionListener(kind, owner, argument): each kind
 * is one button of one screen or sheet.
 */
public final class GoToPageActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public GoToPageActionListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // A single-select item: it becomes the selected one and the listener hears of it.
                SingleSelectManager manager = (SingleSelectManager) owner;
                SingleSelectManager.SelectableItem item = (SingleSelectManager.SelectableItem) argument;
                manager.updateSelection(item.position);
                if (manager.listener != null) {
                    manager.listener.onSelected(item.position);
                }
                break;
            }
            case 3:
                // A search result's menu button.
                ((FileListAdapter3) owner).showOperationMenu((DocumentModel) argument);
                break;
            case 4:
                // The home tab's lock entry.
                FeatureRouter.routeFeature((Activity) argument, "lock");
                break;
            case 5: {
                // The rename sheet's OK button hands the name to the host.
                RenameDialog<?> dialog = (RenameDialog<?>) owner;
                FragmentActivity activity = (FragmentActivity) argument;
                if (activity instanceof RenameDialog.RenameListener) {
                    ((RenameDialog.RenameListener) activity).onRenameConfirmed(dialog.renameField.getText().toString(), dialog);
                }
                break;
            }
            case 6: {
                // The sort sheet's confirm button keeps the chosen order (every file list reads it
                // back) and hands it to the host.
                SortTypeDialog<?> dialog = (SortTypeDialog<?>) owner;
                FragmentActivity activity = (FragmentActivity) argument;
                androidx.lifecycle.t_2.c.putString(activity, "sort_type", dialog.sortOrder);
                if (activity instanceof SortTypeDialog.SortTypeListener) {
                    ((SortTypeDialog.SortTypeListener) activity).onSortChanged(dialog.sortOrder);
                }
                dialog.dismiss();
                break;
            }
            case 8: {
                // The PDF menu's "go to page" row: the host opens the jump sheet.
                PdfMenuDialog<?> dialog = (PdfMenuDialog<?>) owner;
                FragmentActivity activity = (FragmentActivity) argument;
                dialog.dismiss();
                if (activity instanceof PdfMenuDialog.PdfMenuListener) {
                    ((PdfMenuDialog.PdfMenuListener) activity).onDismissed();
                }
                break;
            }
            default:
                break;
        }
    }
}
