/*
 * Routes a click to one of several behaviours chosen by the integer action code. Each branch casts
 * the stored target and arg to the types that branch expects, so a code paired with the wrong
 * objects throws a ClassCastException only when the view is clicked. Code 0 switches the image
 * screen to the tapped album, 1 applies a size-descending sort, 3 opens a file detail sheet, and 4
 * forwards a lock request to the hosting activity. Any other code toggles one page's selection in
 * the page organizer and refreshes its select-all control. Branches 3 and 4 dismiss their menu
 * dialog after acting.
 */
package app.list2;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.anim.ViewUpdate;
import app.bottomsheet.FileDetailBottomSheet;
import app.bottomsheet.SortTypeDialog;
import app.dialog.sheet.OfficeMenuDialog;
import app.dialog.sheet.PdfMenuDialog;
import app.list.OrganizePagesAdapter;

import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.AllImageListener;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitPagesActivity;

import models.PhotoAlbum;
import models.PhotoImage;
import models.PhotoThumbnail;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; target and arg must have the runtime types that this branch
     * casts them to.
     */
    private final int action;
    private final Object target;
    private final Object arg;

    public ActionClickListener(int action, Object target, Object arg) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }


    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                AlbumAdapter.AlbumViewHolder holder = (AlbumAdapter.AlbumViewHolder) target;
                PhotoThumbnail item = (PhotoThumbnail) arg;
                // The adapter's listener must be an AllImageListener holding the album dialog;
                // when it is null the click does nothing at all.
                AlbumAdapter.AlbumListener callback = holder.getAdapter().listener;

                if (callback != null) {
                    AllImageActivity.AlbumListDialogFragment dialog = ((AllImageListener) callback).activity;
                    // getActivity returns null once the dialog is detached, and then the title,
                    // the image list and the dismissal are all skipped.
                    AllImageActivity activity = (AllImageActivity) dialog.getActivity();

                    if (activity != null) {
                        activity.titleText.setText(item.name);
                        // The map is keyed by the tapped thumbnail. An album with no entry leaves
                        // the current image list as it was, but the title is still changed and the
                        // dialog is still dismissed.
                        PhotoAlbum photoAlbum = (PhotoAlbum) activity.albumImageMap.get(item);

                        if (photoAlbum != null) {
                            ArrayList<PhotoImage> photos = photoAlbum.items;
                            activity.imageController.updateList(photos);
                        }

                        dialog.dismiss();
                    }
                }
            }
            case 1 -> {
                SortTypeDialog sortDialog = (SortTypeDialog) target;
                View viewTap = (View) arg;

                // The ordering string sorts largest size first.
                sortDialog.applySort(viewTap, "size DESC");
            }
            case 3 -> {
                OfficeMenuDialog menuDialog = (OfficeMenuDialog) target;
                DocumentModel document = (DocumentModel) arg;

                FragmentActivity fragmentActivity = menuDialog.getActivity();

                if (fragmentActivity == null) {
                    menuDialog.dismiss();
                }

                FileDetailBottomSheet.newInstance(document).showSafely(fragmentActivity, "office_detail");
                menuDialog.dismiss();
            }
            case 4 -> {
                com.google.android.material.bottomsheet.BottomSheetDialogFragment menuDialog = (PdfMenuDialog) target;
                FragmentActivity activity = (FragmentActivity) arg;

                // Only an activity that implements PdfMenuListener receives the lock request; the
                // dialog is dismissed either way.
                if (activity instanceof PdfMenuDialog.PdfMenuListener menuListener) {
                    menuListener.onLockRequested();
                }

                menuDialog.dismiss();
            }
            default -> {
                OrganizePagesAdapter adapterItem = (OrganizePagesAdapter) target;
                OrganizePagesAdapter.PageViewHolder holder = (OrganizePagesAdapter.PageViewHolder) arg;

                int position = holder.getBindingAdapterPosition();
                // The selection is copied before the toggle so the diff callback can compare each
                // page's old and new selected state.
                SparseBooleanArray oldSelection = adapterItem.selectedPages.clone();

                // A selected page is a present key; deselecting deletes the key instead of storing
                // false.
                if (adapterItem.selectedPages.get(position, false)) {
                    adapterItem.selectedPages.delete(position);
                } else {
                    adapterItem.selectedPages.put(position, true);
                }

                // The same page list is passed with the old and new selections, so the callback
                // can work out which rows need a redraw.
                DiffUtil.calculateDiff(
                        new OrganizePagesAdapter.OrganizePagesDiffCallback(
                                adapterItem.pages,
                                oldSelection,
                                adapterItem.selectedPages
                        )
                ).dispatchUpdatesTo(adapterItem);

                OrganizePagesAdapter.PageSelectListener selectListener = adapterItem.selectListener;
                // Read after the diff has been dispatched, so it reflects the toggled state (the
                // result is unused here; showSelectAllButton reads it again).
                adapterItem.isAllSelected();

                // The listener is the lambda that captured the hosting activity
                SplitPagesActivity activity = (SplitPagesActivity) ((androidx.core.app.c_2) selectListener).b_3;
                // Brings the select-all control in line with the selection that was just toggled.
                activity.showSelectAllButton();
            }
        }
    }
}
