/*
 * Shows image paths as centre-cropped thumbnails loaded with Glide and tracks two kinds of
 * marking: one selected path, drawn with a highlight overlay, and a set of checked paths, drawn
 * with a selection overlay. ImageDiffCallback compares old and new paths together with both
 * markings and reports which marking changed as a bit mask. The payload overload of
 * onBindViewHolder ORs those masks and toggles only the affected overlay, while an empty payload
 * list falls back to a full bind. Ids are derived from each path's hash code so rows stay matched
 * across updates.
 */
package app.extract;

import androidx.fragment.app.q0_2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import com.applovin.impl.v9_2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class ImageListAdapter extends RecyclerView.Adapter {

    public interface SelectionListener {
    }

    /**
     * Works on copies of the path lists and checked sets, so the caller can mutate its own state
     * after building the callback; the two selected paths are stored as given.
     */
    public static final class ImageDiffCallback extends DiffUtil.Callback {
        public final ArrayList<String> oldItems;
        public final ArrayList<String> newItems;
        public final HashSet<String> oldChecked;
        public final HashSet<String> newChecked;
        public final String oldSelected;
        public final String newSelected;

        public ImageDiffCallback(
                ArrayList<String> oldItems, ArrayList<String> newItems,
                HashSet<String> oldChecked, HashSet<String> newChecked,
                String oldSelected, String newSelected) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
            this.oldChecked = new HashSet<>(oldChecked);
            this.newChecked = new HashSet<>(newChecked);
            this.oldSelected = oldSelected;
            this.newSelected = newSelected;
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldIndex, int newIndex) {
            // A path present in both lists is the same item; an exception is logged and treated as
            // a different item.
            try {
                String oldItem = this.oldItems.get(oldIndex);
                String newItem = this.newItems.get(newIndex);
                return oldItem.equals(newItem);
            } catch (Exception e) {
                LOG.error(null, e);
                return false;
            }
        }

        @Override
        public final boolean areContentsTheSame(int oldIndex, int newIndex) {
            // Indices are read outside the try, so an out-of-range index propagates to the caller.
            String oldItem = this.oldItems.get(oldIndex);
            String newItem = this.newItems.get(newIndex);
            try {
                // Contents differ when the item's selected state or checked state changed between
                // the two snapshots; if the comparison throws, the item counts as unchanged.
                boolean oldIsSelected = oldItem.equals(this.oldSelected);
                boolean newIsSelected = newItem.equals(this.newSelected);
                if (oldIsSelected != newIsSelected) {
                    return false;
                }
                boolean oldIsChecked = this.oldChecked.contains(oldItem);
                boolean newIsChecked = this.newChecked.contains(newItem);
                return oldIsChecked == newIsChecked;
            } catch (Exception ignored) {}
            return true;
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldIndex, int newIndex) {
            try {
                String oldItem = this.oldItems.get(oldIndex);
                String newItem = this.newItems.get(newIndex);
                // Bit 0x01 marks a selected-state change and 0x02 a checked-state change, matching
                // the bits read by the payload bind; e.g. an item that loses the highlight and
                // becomes checked gives 0x03. Null means no change.
                int payload = 0;

                // 检查选中状态是否变化
                boolean wasSelected = oldItem.equals(this.oldSelected);
                boolean isNowSelected = newItem.equals(this.newSelected);
                if (wasSelected != isNowSelected) {
                    payload |= 0x01;
                }

                // 检查勾选状态是否变化
                boolean wasChecked = this.oldChecked.contains(oldItem);
                boolean isNowChecked = this.newChecked.contains(newItem);
                if (wasChecked != isNowChecked) {
                    payload |= 0x02;
                }
                return payload != 0 ? payload : null;
            } catch (Exception e) {
                LOG.error(null, e);
                return null;
            }
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumb;
        public final View highlight;
        public final View selection;

        public ImageViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.iv_content);
            this.highlight = view.findViewById(R.id.rl_highlight_fg);
            this.selection = view.findViewById(R.id.rl_selection_fg);
        }
    }

    public static final AppLogger LOG = AppLogger.forClass(ImageListAdapter.class);

    public final ArrayList<String> items;
    public final Context context;
    public SelectionListener listener;
    /**
     * Path of the highlighted image; it starts as an empty string, which equals no non-empty path,
     * so nothing is highlighted at first.
     */
    public String selected;
    /**
     * Paths currently checked; a path may be both checked and selected at once.
     */
    public final HashSet<String> checked;

    public ImageListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.selected = "";
        this.checked = new HashSet<>();
        this.context = context;
        super.setHasStableIds(true);
    }

    /**
     * Linear scan returning the index of the first entry equal to path; returns 0 when no entry
     * matches or the list is empty.
     */
    public final int indexOfItem(@NonNull String path) {

        ArrayList items = this.items;

        for (Object imagePath : items) {
            String imagePathStr = (String) imagePath;
            if (Objects.equals(imagePathStr, path)) {
                return items.indexOf(imagePath);
            }
        }

        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the path's String hash code widened to long; a null entry falls back to the
        // base implementation, and an out-of-range position returns the position itself.
        long stablePosition;
        try {
            Object imagePathStr = this.items.get(position);
            if (imagePathStr == null) {
                return super.getItemId(position);
            }

            stablePosition = imagePathStr.hashCode();
        } catch (Exception e) {
            return position;
        }

        return stablePosition;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = q0_2.i(parent, R.layout.list_item_image_examine_thumb, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * Full bind: loads the thumbnail, sets the click handler and sets both overlays from the
     * current checked set and selected path; any exception is logged and the row is left partly
     * bound.
     */
    public final void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        try {
            String imagePath = this.items.get(position);

            Glide.with(this.context).load(imagePath).centerCrop().placeholder(R.drawable.ic_vector_image_place_holder).into(holder.thumb);
            holder.itemView.setOnClickListener(new v9_2(1, this, holder, imagePath));
            holder.selection.setVisibility(this.checked.contains(imagePath) ? View.VISIBLE : View.GONE);
            holder.highlight.setVisibility(Objects.equals(this.selected, imagePath) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LOG.error(null, e);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this form; the holder must be an ImageViewHolder created by
        // onCreateViewHolder.
        this.onBindViewHolder((ImageViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        if (payloads.isEmpty()) {
            // 没有部分更新载荷，执行全量绑定
            this.onBindViewHolder(holder, position);
        } else {
            // 执行部分更新
            try {
                String imagePath = this.items.get(position);

                // 合并所有载荷
                int combinedPayload = 0;

                // Several pending payloads can arrive for one row, and OR-ing them applies every
                // change, e.g. 0x01 and 0x02 give 0x03 and update both overlays. A payload that is
                // not an Integer throws ClassCastException, which is logged.
                Iterator iterator = payloads.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // 将 Object 转换为 Integer
                    Integer payload = (Integer) next;
                    combinedPayload |= payload;
                }


                // 根据载荷更新相应的 UI 元素
                if ((combinedPayload & 0x01) != 0) {
                    // Each overlay is reset from the adapter's current selected path and checked
                    // set, not from the diff snapshot.
                    boolean isSelected = Objects.equals(this.selected, imagePath);
                    holder.highlight.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }

                if ((combinedPayload & 0x02) != 0) {
                    boolean isChecked = this.checked.contains(imagePath);
                    holder.selection.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }

            } catch (Exception e) {
                LOG.error(null, e);
            }
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

}
