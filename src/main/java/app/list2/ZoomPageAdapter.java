/*
 * Adapter for a zoom viewer that shows one PhotoImage per page in a ZoomImageView loaded by Glide.
 * setItems replaces the list and lets DiffUtil work out inserts, removals and moves by
 * PhotoImage.equals. Contents are always reported unchanged, so items that survive a replace are
 * never rebound. getItem returns null at or past the end instead of throwing.
 */
package app.list2;

import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import docreader.lib.convert.ui.view.ZoomImageView;
import models.PhotoImage;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

public final class ZoomPageAdapter extends RecyclerView.Adapter {

    public final ArrayList<PhotoImage> items = new ArrayList<>();
    public boolean pendingUpdate = false;

    public PhotoImage getItem(final int viewIndex) {
        // Indexes at or beyond the size give null, so callers must handle a null result when the
        // list is shorter.
        if(viewIndex >= items.size()) {
            return null;
        } else {
            return items.get(viewIndex);
        }
    }

    public void setItems(final List<PhotoImage> newItems) {
        // Snapshot taken before clearing so the diff can compare old and new.
        final ArrayList<PhotoImage> oldItems = new ArrayList<>(items);

        items.clear();
        items.addAll(newItems);

        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new ZoomDiffCallback(oldItems, items));
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        final ZoomViewHolder vh = (ZoomViewHolder) holder;
        // The placeholder shows until Glide delivers the image.
        final PhotoImage item = items.get(position);
        (Glide.with(vh.zoomImage.getContext())
                .load(item.path)
                .placeholder(R.drawable.ic_vector_image_place_holder))
                .into(vh.zoomImage);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zoom_photo, parent, false);
        return new ZoomViewHolder(view);
    }

    public static final class ZoomViewHolder extends RecyclerView.ViewHolder {

        public final ZoomImageView zoomImage;

        public ZoomViewHolder(@NonNull final View itemView) {
            super(itemView);

            zoomImage = itemView.findViewById(R.id.ziv_content);
        }
    }

    public static final class ZoomDiffCallback extends DiffUtil.Callback {

        public final ArrayList<PhotoImage> oldItems;
        public final ArrayList<PhotoImage> newItems;

        public ZoomDiffCallback(final ArrayList<PhotoImage> oldItems,
                                final ArrayList<PhotoImage> newItems) {
            // Both lists are copied, so later changes to the adapter's list do not affect the
            // diff.
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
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
            // Always true, so a page whose fields change but which stays equal is not rebound;
            // only identity changes reach the view.
            return true;
        }
    }
}
