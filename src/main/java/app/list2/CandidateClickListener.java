/*
 * Handles a click according to an integer action code, casting owner, first and second differently
 * in each branch. Code 0 opens the tapped candidate image in the zoom view, or scrolls to it while
 * a transition is running. Code 1 makes a palette colour the selected one, redraws the affected
 * rows through DiffUtil and reports the colour. Any other code forwards a lock request for a
 * document to the hosting activity and then dismisses the menu.
 */
package app.list2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.bottomsheet.MainMenuDialog;
import entity.ColorItem;
import ui.adapter.ColorPaletteAdapter;

import docreader.lib.model.DocumentModel;
import docreader.ui.widget.ExpandCallback;
import docreader.ui.widget.ZoomTransitionController;

import models.PhotoImage;

import java.util.ArrayList;

public final class CandidateClickListener implements View.OnClickListener {
    private final int action;
    private final Object owner;
    private final Object first;
    private final Object second;

    public CandidateClickListener(int action, Object owner, Object first, Object second) {
        this.action = action;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                ImageCandidateAdapter adapter = (ImageCandidateAdapter) owner;
                ImageCandidateAdapter.ImageCandidateHolder holder = (ImageCandidateAdapter.ImageCandidateHolder) first;
                PhotoImage image = (PhotoImage) second;

                ImageCandidateAdapter.CandidateListener listener = adapter.candidateListener;
                if (listener != null) {
                    View view = holder.itemView;
                    String imagePath = image.path;

                    // The candidate listener must be an ExpandCallback; its owner is the zoom
                    // controller that is driven here.
                    ZoomTransitionController zoomTransition = ((ExpandCallback) listener).owner;
                    // While a transition is running, the controller only scrolls to the image
                    // instead of starting a second expand.
                    if (zoomTransition.animating) {
                        zoomTransition.scrollToItem(imagePath, true);
                    } else {
                        ZoomPageAdapter zoomAdapter = zoomTransition.itemSource;
                        // The zoom pager is flagged and refilled from the thumbnail list's items
                        // before expand runs with the tapped path and the row view.
                        zoomAdapter.pendingUpdate = true;

                        ArrayList<PhotoImage> items = zoomTransition.listAdapter.items;
                        zoomAdapter.setItems(items);

                        zoomTransition.expand(imagePath, view, true);
                    }
                }
            }
            case 1 -> {
                ColorPaletteAdapter adapter = (ColorPaletteAdapter) owner;
                ColorItem item = (ColorItem) first;
                ColorPaletteAdapter.ColorViewHolder holder = (ColorPaletteAdapter.ColorViewHolder) second;

                // The previous selection is kept so the diff can compare old and new selected
                // colours. items is passed as both lists because only the selection changes.
                ColorItem oldSelection = adapter.selectedColor;
                adapter.selectedColor = item;

                ArrayList<ColorItem> items = adapter.items;
                DiffUtil.calculateDiff(
                        new ColorPaletteAdapter.ColorDiffCallback(items, items, oldSelection, item)
                ).dispatchUpdatesTo(adapter);

                ColorPaletteAdapter.OnColorSelectedListener listener = adapter.listener;
                if (listener != null) {
                    View itemView = holder.itemView;
                    listener.onColorSelected(item.color);
                }
            }
            default -> {
                DocumentModel documentModel;
                com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (MainMenuDialog) owner;
                FragmentActivity fragmentActivity = (FragmentActivity) first;
                documentModel = (DocumentModel) second;

                // Only a MainMenuListener activity gets the lock request; the dialog is dismissed
                // regardless.
                if (fragmentActivity instanceof MainMenuDialog.MainMenuListener listener) {
                    listener.onLock(documentModel);
                }

                dialog.dismiss();
            }
        }
    }
}
