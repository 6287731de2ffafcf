/*
 * One click listener shared by several screens; the action number picks the branch and decides how
 * host and payload are cast. Action 0 handles a dialog's positive button, 1 toggles a page in a
 * grid, 2 opens a locked file, 3 sorts by name, and any other value picks a page in a preview
 * strip. Host and payload must be created with the matching types, because each branch casts them
 * without checking.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.dialog.CommonDialog;

import app.bottomsheet.SortTypeDialog;
import app.extract.PageGridAdapter;
import lockfiles.LockFileAdapter;
import app.pagepreview.PdfPagesPreviewAdapter;
import docreader.lib.model.DocumentModel;
import extract.PagesCallbackStub;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object payload;

    public MultiActionClickListener(int action, Object host, Object payload) {
        this.action = action;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                // Positive button: host is the dialog builder, payload the dialog
                CommonDialog.Builder builder = (CommonDialog.Builder) host;
                // The dialog is not dismissed here; the listener receives BUTTON_POSITIVE and must
                // close the dialog if that is needed.
                DialogInterface dialog = (DialogInterface) payload;
                DialogInterface.OnClickListener positiveListener = builder.positiveClickListener;
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                break;

            case 1:
                // Toggles the selection of the clicked page and notifies the listener
                PageGridAdapter adapter = (PageGridAdapter) host;
                RecyclerView.ViewHolder viewHolder = (PageGridAdapter.PageViewHolder) payload;
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                SparseBooleanArray sparseBooleanArray = adapter.selected;
                // The copy is taken before toggling, so the diff callback can compare the old
                // selection with the new one.
                SparseBooleanArray oldSelected = sparseBooleanArray.clone();
                // Selected positions are stored as true; deselecting removes the key rather than
                // storing false.
                if (sparseBooleanArray.get(adapterPosition, false)) {
                    sparseBooleanArray.delete(adapterPosition);
                } else {
                    sparseBooleanArray.put(adapterPosition, true);
                }
                DiffUtil.calculateDiff(new PageGridAdapter.PageDiffCallback(adapter.pages, oldSelected, sparseBooleanArray)).dispatchUpdatesTo(adapter);
                PageGridAdapter.PageSelectionListener pageSelectionListener = adapter.listener;
                adapter.getSelectedCount();
                // The listener is cast to PagesCallbackStub, and its activity's title bar is
                // refreshed after each toggle.
                PagesCallbackStub pagesCallback = (PagesCallbackStub) pageSelectionListener;
                pagesCallback.activity.updateTitleBar();
                break;

            case 2:
                LockFileAdapter lockFileAdapter = (LockFileAdapter) host;
                DocumentModel model = (DocumentModel) payload;
                lockFileAdapter.listener.onItemClick(model);
                break;

            case 3:
                SortTypeDialog sortTypeDialog = (SortTypeDialog) host;
                View anchorView = (View) payload;
                // Sorting receives the clicked view and a fixed name-ascending order string.
                sortTypeDialog.applySort(anchorView, "name ASC");
                break;

            default:
                // Moves the viewer to the clicked page and updates the highlighted item
                PdfPagesPreviewAdapter previewAdapter = (PdfPagesPreviewAdapter) host;
                RecyclerView.ViewHolder previewHolder = (PdfPagesPreviewAdapter.PageViewHolder) payload;
                // With no listener, the click changes nothing, not even the highlight.
                if (previewAdapter.listener != null) {
                    int position = previewHolder.getBindingAdapterPosition();
                    // The viewer moves its page view to the clicked page.
                    previewAdapter.listener.onPageSelected(position);
                    // Both the old and the new position are notified, so the old highlight clears
                    // and the new one draws. For example, with item 2 selected, a tap on item 5
                    // rebinds items 2 and 5.
                    int selectedPosition = previewAdapter.selectedPosition;
                    previewAdapter.selectedPosition = position;
                    previewAdapter.notifyItemChanged(selectedPosition);
                    previewAdapter.notifyItemChanged(previewAdapter.selectedPosition);
                }
                break;
        }
    }
}
