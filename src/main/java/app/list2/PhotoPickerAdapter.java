/*
 * Grid adapter for picking photos: items is what the grid shows, selectedItems holds the picks in
 * tap order, and each tile shows an overlay with its 1-based pick number. A tap goes through
 * hasItemChanged, which toggles the pick, caps the selection at 50 and can show a size warning
 * dialog; hasDataChanged selects every item and hasHeaderChanged clears the selection. Each of the
 * three snapshots the old selection, diffs it against the new one with PhotoDiffCallback so only
 * overlays and numbers are rebound through payloads, then calls updateImportButton to refresh the
 * host screen's button, thumbnail strip and check icon.
 */
package app.list2;

import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RefreshableAdapter;
import app.common.AppLogger;
import app.device.DensityUtils;
import app.screen.CallbackAdapter;
import androidx.core.content.res.ResourcesCompat;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.ui.widget.ListCallback;
import docreader.ui.widget.ZoomTransitionController;
import models.PhotoImage;
import ui.market.TouchAreaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pdf.reader.editor.office.R;

public final class PhotoPickerAdapter extends RefreshableAdapter {

    public interface PhotoPickerListener {

    }

    /**
     * Public so ImageLoadErrorLogger can log through it.
     */
    public static final AppLogger LOG = AppLogger.forClass(PhotoPickerAdapter.class);
    /**
     * Every bind and getItemCount read this list. The constructor fills sourceItems only, so items
     * starts empty.
     */
    public final ArrayList<PhotoImage> items = new ArrayList<>();
    /**
     * Order is tap order; an item's index plus one is its label.
     */
    public final ArrayList<PhotoImage> selectedItems = new ArrayList<>();
    public final ArrayList<PhotoImage> sourceItems = new ArrayList<>();
    // Paths to select once the items are loaded (see ZoomTransitionController's item update).
    public final ArrayList<String> pendingSelectedPaths = new ArrayList<>();
    /**
     * While false, taps are ignored: hasItemChanged returns false without changing anything.
     */
    public boolean selectionEnabled = true;
    /**
     * updateImportButton and hasItemChanged cast this to ListCallback to reach the host screen.
     */
    public PhotoPickerListener itemListener;

    public PhotoPickerAdapter(ArrayList<PhotoImage> items) {
        this.sourceItems.addAll(items);
    }

    @Override
    public boolean hasDataChanged() {
        // Copied first because selectedItems is then changed in place and the diff needs the
        // before state.
        final ArrayList<PhotoImage> oldItems = new ArrayList<>(selectedItems);
        final ArrayList<PhotoImage> newItems = items;

        // Select every item that is not selected yet
        for (PhotoImage newItem : newItems) {
            if (!isSelected(newItem)) {
                selectedItems.add(newItem);
            }
        }

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new PhotoDiffCallback(newItems, newItems, oldItems, selectedItems));
        result.dispatchUpdatesTo(this);
        updateImportButton();
        return true;
    }

    @Override
    public boolean hasItemChanged(final int selectedPosition) {
        if (!selectionEnabled) {
            return false;
        }

        final ArrayList<PhotoImage> newItems = items;
        final PhotoImage selectedItem = newItems.get(selectedPosition);

        final ArrayList<PhotoImage> oldItems = new ArrayList<>(selectedItems);
        final ArrayList<PhotoImage> newSelectList = selectedItems;
        // Images of 30 MB or more get a size warning
        final boolean isOverLimit = selectedItem.size >= 30 * 1024 * 1024;

        // Removing a pick shifts the numbers of later picks: with picks [A,B,C], removing A
        // relabels B as 1 and C as 2, and the diff sends payload 1 to those tiles.
        if (isSelected(selectedItem)) {
            newSelectList.remove(selectedItem);
        } else {
            // At 50 picks, further adds are dropped without a message, though the diff and the
            // button refresh still run.
            if (newSelectList.size() < 50) {
                newSelectList.add(selectedItem);
                // The warning is raised only when an item of 30 MB or more is being added and the
                // host's start listener exists; the pick is added whether or not the dialog
                // appears.
                if (isOverLimit && itemListener != null) {
                    ZoomTransitionController.Callback startListener = ((ListCallback) itemListener).owner.startListener;
                    if (startListener != null) {
                        AllImageActivity activity = (AllImageActivity) ((v6.e_2) startListener).owner;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("should_finish_if_cancel", false);
                        AllImageActivity.ImageSizeWarningDialogFragment dialog =
                                new AllImageActivity.ImageSizeWarningDialogFragment();
                        dialog.setArguments(bundle);
                        dialog.showSafely(activity, "WarningSizeLimitDialogFragment");
                    }
                }
            }
        }

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new PhotoDiffCallback(newItems, newItems, oldItems, newSelectList));
        result.dispatchUpdatesTo(this);
        updateImportButton();
        return true;
    }

    @Override
    public boolean hasHeaderChanged() {
        // Same snapshot-then-mutate order as the other selection changes, so the diff sees the old
        // picks.
        final ArrayList<PhotoImage> oldItems = new ArrayList<>(selectedItems);
        final ArrayList<PhotoImage> newItems = items;
        final ArrayList<PhotoImage> newSelectList = selectedItems;

        // Deselect every selected item
        for (PhotoImage newItem : newItems) {
            // Only items still in items are removed, so picks that are no longer shown stay
            // selected.
            if (isSelected(newItem)) {
                newSelectList.remove(newItem);
            }
        }

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new PhotoDiffCallback(newItems, newItems, oldItems, newSelectList));
        result.dispatchUpdatesTo(this);
        updateImportButton();
        return true;
    }

    /**
     * Reads the owner's selectionModel, not this adapter's selectedItems, then pushes that
     * selection to the strip adapter. With three picks the button is enabled and labelled from
     * btn_import_with_count with 3; with none it is disabled and shows btn_import.
     */
    public void updateImportButton() {
        if (itemListener != null) {
            ZoomTransitionController owner = ((ListCallback) itemListener).owner;
            final int selectedSize = owner.selectionModel.selectedItems.size();
            if (owner.selectionModel.selectedItems.isEmpty()) {
                owner.actionButton.setText(R.string.th_continue);
            } else {
                String text = owner.context.getString(R.string.th_continue);
                // Locale.US keeps the count in ASCII digits whatever the device locale.
                final String countStr = String.format(Locale.US, " (%d)", selectedSize);
                text += countStr;
                owner.actionButton.setText(text);
            }
            owner.actionButton.setEnabled(!owner.selectionModel.selectedItems.isEmpty());
            owner.listAdapter.submitItems(owner.selectionModel.selectedItems);
            // Picks are shown in order, so the last index is the newest pick.
            owner.thumbnailList.scrollToPosition(owner.selectionModel.selectedItems.size() - 1);

            final boolean hasSelectedItem = selectedSize != 0;
            owner.actionButton.setEnabled(hasSelectedItem);
            if (hasSelectedItem) {
                owner.actionButton.setText(String.format(owner.context.getString(R.string.btn_import_with_count), selectedSize));
            } else {
                owner.actionButton.setText(owner.context.getString(R.string.btn_import));
            }
            // The icon reflects whether the pager's current image is in the selection.
            owner.checkIcon.setImageDrawable(ResourcesCompat.getDrawable(owner.context.getResources(),
                    owner.selectionModel.isSelected(owner.itemSource.getItem(owner.pager.getCurrentItem())) ? R.drawable.ic_vector_checkbox_selected : R.drawable.ic_vector_extract_unselected,
                    null));
        }
    }

    public boolean isSelected(final PhotoImage item) {
        if (item == null) return false;
        // contains relies on PhotoImage.equals.
        return selectedItems.contains(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_photo_image,
                parent, false);
        return new PhotoViewHolder(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int viewIndex,
                                 @NonNull final List payloads) {
        final PhotoViewHolder vh = (PhotoViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(vh, viewIndex);
            return;
        }

        final PhotoImage item = items.get(viewIndex);
        // Payload bits: 1 selection index, 2 selection state
        int payloadReason = 0;
        // Bits from several pending notifications are OR-ed; a newly picked tile can get 1 | 2 = 3
        // and update both the number and the overlay.
        for (final Object o : payloads) payloadReason |= (int) o;
        if ((payloadReason & 1) != 0) {
            // For an item that is not selected, indexOf is -1, so the label becomes 0.
            final int selectionIndex = selectedItems.indexOf(item) + 1;
            final String value = "" + selectionIndex;
            vh.indexText.setText(value);
        }
        if ((payloadReason & 2) != 0) {
            final boolean isSelected = isSelected(item);

            if (isSelected) {
                vh.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                vh.selectedOverlay.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder
            , final int viewIndex) {
        // The cast makes Java choose the PhotoViewHolder overload, so this delegates instead of
        // recursing.
        onBindViewHolder((PhotoViewHolder) holder, viewIndex);
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final PhotoViewHolder vh
            , final int viewIndex) {
        // The grid placeholder shows while loading, and failures go to ImageLoadErrorLogger.
        final PhotoImage item = items.get(viewIndex);
        final Context context = vh.image.getContext();
        ((Glide.with(context).load(item.path)
                .centerCrop())
                .listener(new ImageLoadErrorLogger())
                .placeholder(R.drawable.bg_placeholder_grid_image))
                .into(vh.image);

        vh.zoomButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(vh, 12));

        TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(6.0F), vh.zoomButton);

        final boolean isSelected = isSelected(item);

        if (isSelected) {
            vh.selectedOverlay.setVisibility(View.VISIBLE);

            // The label is the pick order plus one; the first pick shows 1.
            final int sequenceIndex = selectedItems.indexOf(item);
            vh.indexText.setText(android.support.v4.media.session.a_2.e("", sequenceIndex + 1));
        } else {
            vh.selectedOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Items match by PhotoImage.equals. Contents match only when both selection membership and
     * pick index are the same, so a tile whose number shifted is rebound even if it stayed
     * selected.
     */
    public static final class PhotoDiffCallback extends DiffUtil.Callback {

        public final ArrayList<PhotoImage> oldItems;
        public final ArrayList<PhotoImage> newItems;
        public final ArrayList<PhotoImage> oldSelected;
        public final ArrayList<PhotoImage> newSelected;

        public PhotoDiffCallback(final ArrayList<PhotoImage> oldItems,
                                 final ArrayList<PhotoImage> newItems,
                                 final ArrayList<PhotoImage> oldSelected,
                                 final ArrayList<PhotoImage> newSelected) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
            this.oldSelected = new ArrayList<>(oldSelected);
            this.newSelected = new ArrayList<>(newSelected);
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            final PhotoImage oldItem = oldItems.get(oldItemPosition);
            final PhotoImage newItem = newItems.get(newItemPosition);
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            final PhotoImage oldItem = oldItems.get(oldItemPosition);
            final PhotoImage newItem = newItems.get(newItemPosition);

            final boolean oldSelectedOk = oldSelected.contains(oldItem) == newSelected.contains(newItem);
            // indexOf gives -1 for absent items, so two unselected items compare equal; a pick
            // moving from index 2 to 1 does not.
            final boolean selectionIndexOk = oldSelected.indexOf(oldItem) == newSelected.indexOf(newItem);
            return oldSelectedOk && selectionIndexOk;
        }

        @Override
        @Nullable
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            final PhotoImage oldItem = oldItems.get(oldItemPosition);
            final PhotoImage newItem = newItems.get(newItemPosition);

            int changedProperties = 0;
            if (oldSelected.contains(oldItem) != newSelected.contains(newItem))
                changedProperties |= 2;

            // Picking a third item compares -1 with 2, setting bit 1, and membership goes from
            // false to true, setting bit 2, so the payload is 3.
            if (oldSelected.indexOf(oldItem) != newSelected.indexOf(newItem))
                changedProperties |= 1;

            return changedProperties != 0 ? changedProperties : null;
        }
    }

    /**
     * Not static, so onClick can call the enclosing adapter's hasItemChanged.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public static final int DEFAULT_INDEX = 0;
        public final ImageView image;
        public final RelativeLayout selectedOverlay;
        public final TextView indexText;
        public final RelativeLayout zoomButton;

        public PhotoViewHolder(final View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_image);
            selectedOverlay = itemView.findViewById(R.id.rl_selected_fg);
            indexText = itemView.findViewById(R.id.tv_selected_index);
            zoomButton = itemView.findViewById(R.id.rl_zoom);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(final View view) {
            // A tap anywhere on the tile toggles its pick; the zoom button has its own click
            // handler.
            hasItemChanged(getBindingAdapterPosition());
        }
    }
}
