/*
 * Shows extracted image paths in a grid and tracks which ones the user has picked. Tapping a cell
 * toggles its path in selectedImages, and the select-all and clear operations rewrite that list
 * too. Each change snapshots the old selection, diffs it against the new one with
 * ImageDiffCallback and dispatches only selection payloads, so cells just flip their overlay.
 * After every change, refreshToolbar pushes the new count and states to the hosting success
 * screen's controls and mirrors the selection into its thumbnail strip. Paths are compared by
 * string equality, so the same path listed twice shares one selection state.
 */
package app.extract;

import androidx.fragment.app.q0_2;
import androidx.appcompat.content.res.AppCompatResources;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adapters.RefreshableAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ThLogger;
import app.device.DensityUtils;
import com.applovin.impl.p8_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import extract.SuccessItemClickListener;
import ui.market.TouchAreaHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import pdf.reader.editor.office.R;

public final class ImageGridAdapter extends RefreshableAdapter {
    public static final ThLogger LOG = ThLogger.forClass(ImageGridAdapter.class);
    /**
     * Paths of the images in grid order; positions in this list are adapter positions, and Glide
     * loads each entry directly as its model.
     */
    public final ArrayList<String> images;
    /**
     * Selected paths in the order they were picked; only membership affects the display, never the
     * order.
     */
    public final ArrayList<String> selectedImages;
    /**
     * When set, it must be a SuccessItemClickListener, because refreshToolbar casts it to reach
     * the hosting activity; while it is null, selection changes still update the grid but not the
     * toolbar.
     */
    public ImageSelectionListener listener2;

    public ImageGridAdapter() {
        this.images = new ArrayList<>();
        this.selectedImages = new ArrayList<>();
    }

    /**
     * A null path is never selected; otherwise membership is a linear scan of the selected list.
     */
    public final boolean isSelected(String image) {
        if (image == null) {
            return false;
        }
        return selectedImages.contains(image);
    }

    /**
     * Syncs the host screen's controls to selectedImages: the select-all and current-page
     * checkboxes, the counted Done and Save labels, and Share enablement. With 3 paths picked,
     * Done shows the done_with_count plural for 3 and Save and Share are enabled; with none, the
     * plain labels appear and both buttons are disabled. Does nothing without listener2.
     */
    public void refreshToolbar() {
        if (this.listener2 != null) {
            ArrayList<String> change = selectedImages;
            ExtractSuccessActivity activity = ((SuccessItemClickListener) this.listener2).activity;
            ImageView selectAllView = activity.selectAllView;
            Resources resources = activity.getResources();
            // The select-all and checkbox states are read through the activity's gridAdapter, and
            // the checkbox reflects the page the pager currently shows.
            int selectAllIcon = activity.gridAdapter.isAllSelected() ? R.drawable.ic_vector_checkbox_selected
                    : R.drawable.ic_vector_extract_unselected;
            selectAllView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, selectAllIcon, null));
            int currentItem = activity.pager.getCurrentItem();
            activity.checkboxView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(),
                    !activity.gridAdapter.isSelected(activity.pagerAdapter.getPath(currentItem))
                            ? R.drawable.ic_vector_extract_unselected
                            : R.drawable.ic_vector_checkbox_selected, null));
            activity.doneButton.setText(change.isEmpty() ? activity.getString(R.string.done)
                    : activity.getResources()
                    .getQuantityString(R.plurals.done_with_count, change.size(), Integer.valueOf(change.size())));
            activity.saveButton.setEnabled(!change.isEmpty());
            activity.saveButton.setText(change.isEmpty() ? activity.getString(R.string.save)
                    : activity.getResources()
                    .getQuantityString(R.plurals.save_with_count, change.size(), Integer.valueOf(change.size())));
            activity.shareButton.setEnabled(!change.isEmpty());
            activity.shareButton.setImageDrawable(AppCompatResources.getDrawable(activity,
                    change.isEmpty() ? R.drawable.ic_vector_share_result_disable : R.drawable.ic_vector_share_result));
            activity.shareButton.setBackground(AppCompatResources.getDrawable(activity,
                    change.isEmpty() ? R.drawable.bg_share_btn_radius_disable : R.drawable.bg_share_btn_radius));

            // Mirror the current selection into the thumbnail strip
            ImageListAdapter thumbnailAdapter = activity.candidateAdapter;
            // Both sides are copied into sets before the thumbnail adapter's checked collection is
            // rewritten, so the diff can compare the previous selection with the new one; the item
            // list and selected value are passed twice because neither changes here.
            HashSet<String> newSelection = new HashSet<>(activity.gridAdapter.selectedImages);
            HashSet<String> oldSelection = new HashSet<>(thumbnailAdapter.checked);
            thumbnailAdapter.checked.clear();
            thumbnailAdapter.checked.addAll(newSelection);
            DiffUtil.calculateDiff(new ImageListAdapter.ImageDiffCallback(thumbnailAdapter.items,
                    thumbnailAdapter.items, oldSelection, thumbnailAdapter.checked,
                    thumbnailAdapter.selected, thumbnailAdapter.selected))
                    .dispatchUpdatesTo(thumbnailAdapter);
        }
    }

    /**
     * Returns true once every path in images is also in selectedImages, so an empty grid counts as
     * fully selected.
     */
    public boolean isAllSelected() {
        Iterator iterator = this.images.iterator();
        String image;
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            image = (String) iterator.next();
        } while (this.selectedImages.contains(image));

        return false;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public final boolean hasItemChanged(int adapterPosition) {
        try {
            String image = images.get(adapterPosition);
            ArrayList<String> changes = this.selectedImages;
            try {
                // The snapshot must be taken before the toggle, since changes is the live list
                // that is edited next.
                ArrayList<String> old = new ArrayList<String>(changes);
                if (this.isSelected(image)) {
                    changes.remove(image);
                } else {
                    changes.add(image);
                }
                DiffUtil.Callback diff = new ImageDiffCallback(this.images, this.images, old, changes);
                DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this);
                this.refreshToolbar();
                return true;
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public final boolean hasHeaderChanged() {
        ArrayList<String> old = new ArrayList<String>(this.selectedImages);

        ArrayList<String> changes = this.selectedImages;
        changes.clear();

        DiffUtil.Callback diff = new ImageDiffCallback(this.images, this.images, old, changes);
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this);
        this.refreshToolbar();
        return true;
    }

    @Override
    public final boolean hasDataChanged() {
        ArrayList<String> old = new ArrayList<String>(this.selectedImages);
        ArrayList<String> changes = this.selectedImages;
        changes.clear();
        changes.addAll(this.images);
        DiffUtil.Callback diff = new ImageDiffCallback(this.images, this.images, old, changes);
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this);
        this.refreshToolbar();
        return true;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same layout, so viewType is ignored.
        return new ImageViewHolder(q0_2.i(parent, R.layout.grid_item_extract_image, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String image = this.images.get(position);
        ((Glide.with(holder.imageView.getContext())
                .load(image)
                .centerCrop())
                .listener(new ImageLoadCallback())
                .placeholder(R.drawable.bg_placeholder_grid_image))
                .into(holder.imageView);
        holder.zoomView.setOnClickListener(new p8_2(holder, 14));
        TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(6.0F), holder.zoomView);
        if (isSelected(image)) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            return;
        }
        holder.selectedOverlay.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            try {
                String image = this.images.get(position);
                int mask = 0;
                Iterator iterator = payloads.iterator();

                while (iterator.hasNext()) {
                    Object payload = iterator.next();
                    mask |= ((Integer) payload).intValue();
                }

                // bit 1: the selection state changed
                if ((mask & 1) != 0) {
                    if (this.isSelected(image)) {
                        holder.selectedOverlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedOverlay.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Non-static so that a tap anywhere on the cell can toggle selection through the enclosing
     * adapter; the zoom area inside gets its own listener in onBindViewHolder.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int TYPE_IMAGE = 0;
        public final ImageView imageView;
        public final RelativeLayout selectedOverlay;
        public final RelativeLayout zoomView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image);
            this.selectedOverlay = itemView.findViewById(R.id.rl_selected_fg);
            this.zoomView = itemView.findViewById(R.id.rl_zoom);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ImageGridAdapter.this.hasItemChanged(getBindingAdapterPosition());
        }
    }

    /**
     * Compares two snapshots of paths and selection for DiffUtil. Items match by path, contents
     * differ only when a path's membership in the selection flips, and that flip is reported as
     * payload 1 for the partial bind.
     */
    public static final class ImageDiffCallback extends DiffUtil.Callback {
        public final ArrayList<String> oldImages;
        public final ArrayList<String> newImages;
        public final ArrayList<String> oldSelection;
        public final ArrayList<String> newSelection;

        public ImageDiffCallback(ArrayList<String> oldImages, ArrayList<String> newImages, ArrayList<String> oldSelected, ArrayList<String> newSelected) {
            // Copies are taken so that later edits to the caller's lists cannot change the
            // comparison.
            this.oldImages = new ArrayList<>(oldImages);
            this.newImages = new ArrayList<>(newImages);
            this.oldSelection = new ArrayList<>(oldSelected);
            this.newSelection = new ArrayList<>(newSelected);
        }

        @Override
        public int getNewListSize() {
            return this.newImages.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldImages.size();
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {
            try {
                String oldPath = this.oldImages.get(oldPos);
                String newPath = this.newImages.get(newPos);
                boolean oldSelected = oldSelection.contains(oldPath);
                boolean newSelected = newSelection.contains(newPath);
                if (oldSelected != newSelected) {
                    return false;
                }
            } catch (Exception e) {
                return true;
            }
            return true;
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            try {
                String oldPath = this.oldImages.get(oldPos);
                String newPath = this.newImages.get(newPos);
                return oldPath.equals(newPath);
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        @Nullable
        public Object getChangePayload(int oldPos, int newPos) {
            try {
                String oldPath = this.oldImages.get(oldPos);
                String newPath = this.newImages.get(newPos);
                boolean oldSelected = oldSelection.contains(oldPath);
                boolean newSelected = newSelection.contains(newPath);
                boolean contentsChanged = oldSelected != newSelected;
                return contentsChanged ? 1 : null;
            } catch (Exception e) {

            }
            return null;
        }
    }

    public interface ImageSelectionListener {
        void expandItem(View view, String item);
    }
}
