/*
 * Dispatches a click on an integer action code. Code 0 toggles a page in the organizer's selected
 * set, redraws that row and refreshes the bottom bar. Code 1 asks the activity to remove a
 * document from recents, code 2 hands it a result path to copy, and any other code opens a PDF
 * detail sheet. Every branch except 0 dismisses its dialog, and an activity callback runs only
 * when the activity implements the matching listener interface.
 */
package app.list2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.FileDetailBottomSheet;
import app.bottomsheet.ResultSuccessDialog;
import app.bottomsheet.MainMenuDialog;

import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.model.DocumentModel;

import app.dialog.sheet.PdfMenuDialog;

public final class DialogClickListener implements View.OnClickListener {
    private final int action;
    private final Object owner;
    private final Object first;
    private final Object second;

    public DialogClickListener(int action, Object owner, Object first, Object second) {
        this.action = action;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                PageOrganizeAdapter adapter = (PageOrganizeAdapter) owner;
                PageOrganizeAdapter.PageViewHolder holder = (PageOrganizeAdapter.PageViewHolder) first;
                PreviewPageModel page = (PreviewPageModel) second;

                // The row at this adapter position is redrawn after the toggle so its selected
                // look follows the change.
                int pos = holder.getAdapterPosition();
                // selectedPages holds page objects, so the toggle adds or removes this page itself
                // rather than an index.
                if (adapter.isSelected(page)) adapter.selectedPages.remove(page);
                else adapter.selectedPages.add(page);

                adapter.notifyItemChanged(pos);
                adapter.updateBottomBar();
            }
            case 1 -> {
                com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (MainMenuDialog) owner;
                FragmentActivity fragmentActivity = (FragmentActivity) first;
                DocumentModel documentModel = (DocumentModel) second;

                if (fragmentActivity instanceof MainMenuDialog.MainMenuListener listener) {
                    listener.onRemoveFromRecent(documentModel);
                }

                dialog.dismiss();
            }
            case 2 -> {
                com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (ResultSuccessDialog) owner;
                FragmentActivity fragmentActivity = (FragmentActivity) first;
                String path = (String) second;

                if (fragmentActivity instanceof ResultSuccessDialog.ResultSuccessListener listener) {
                    listener.onPathCopied(path);
                }
                dialog.dismiss();
            }
            default -> {
                com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (PdfMenuDialog) owner;
                DocumentModel documentModel = (DocumentModel) first;
                FragmentActivity fragment = (FragmentActivity) second;

                // Unlike the other branches, here the document comes from first and the activity
                // from second.
                FileDetailBottomSheet.newInstance(documentModel).showSafely(fragment, "pdf_detail");
                dialog.dismiss();
            }
        }
    }
}
