/*
 * Shows a palette of color swatches in a RecyclerView, with one swatch marked as selected.
 * submitColors swaps in a new list, settles the selection and lets DiffUtil compare the old and
 * new lists through ColorDiffCallback. Pairs reported as changed carry payload 1, which the
 * three-argument bind turns into a check-mark refresh instead of a full rebind. A full bind paints
 * the card, picks the check icon and overlay, and attaches a click listener built with this
 * adapter, the item and the holder.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.common.ThLogger;
import app.list2.CandidateClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import entity.ColorItem;

import pdf.reader.editor.office.R;

public final class ColorPaletteAdapter extends RecyclerView.Adapter {
    public OnColorSelectedListener listener;
    /**
     * Stays null until submitColors gets a non-empty list; every bind calls equals on it, so it
     * must be set before any item is bound.
     */
    public ColorItem selectedColor;
    public final ArrayList<ColorItem> items = new ArrayList<>();
    /**
     * When set, submitColors takes it as the selection as is, without checking that the list
     * contains it.
     */
    public ColorItem initialSelectedColor = null;

    static {
        ThLogger.forClass(ColorPaletteAdapter.class);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPaletteAdapter() {
        // With stable ids on and getItemId returning the position, an item's id is its index.
        setHasStableIds(true);
    }

    public static final class ColorDiffCallback extends DiffUtil.Callback {
        public final ArrayList<ColorItem> newList;
        public final ArrayList<ColorItem> oldList;
        public final ColorItem newSelected;
        public final ColorItem oldSelected;

        public ColorDiffCallback(ArrayList<ColorItem> oldItems, ArrayList<ColorItem> newItems, ColorItem oldSelected, ColorItem newSelected) {
            // Both lists are copied, so the diff works on fixed snapshots even though submitColors
            // passes its live items list as the new one.
            this.oldList = new ArrayList<>(oldItems);
            this.newList = new ArrayList<>(newItems);
            this.oldSelected = oldSelected;
            this.newSelected = newSelected;
        }

        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        /**
         * True only when the old item is the old selection and the new item is the new selection,
         * so every unselected pair is reported as changed. Example: [A, B, C] resubmitted with B
         * selected matches all three by equals, keeps B as the same and marks A and C as changed.
         */
        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            ColorItem oldItem = this.oldList.get(oldPosition);
            ColorItem newItem = this.newList.get(newPosition);
            return this.oldSelected.equals(oldItem) && this.newSelected.equals(newItem);
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            return this.oldList.get(oldPosition).equals(this.newList.get(newPosition));
        }

        @Override
        @Nullable
        public final Object getChangePayload(int oldPosition, int newPosition) {
            ColorItem oldItem = this.oldList.get(oldPosition);
            ColorItem newItem = this.newList.get(newPosition);
            // DiffUtil asks for a payload only on pairs reported changed, so in practice those
            // pairs get 1.
            boolean unchanged = this.oldSelected.equals(oldItem) && this.newSelected.equals(newItem);
            // Payload 1 asks for a refresh of the selection mark only
            if (!unchanged) {
                return 1;
            }
            return null;
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final CardView cardView;
        public final View foreground;

        public ColorViewHolder(View view) {
            super(view);
            RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
            this.checkIcon = (ImageView) view.findViewById(R.id.iv_selected);
            this.cardView = (CardView) view.findViewById(R.id.cv_background);
            this.foreground = view.findViewById(R.id.v_foreground);
        }
    }

    public final void onBindViewHolder(@NonNull ColorViewHolder colorViewHolder, int position) {
        ColorItem colorItem = this.items.get(position);
        colorViewHolder.cardView.setCardBackgroundColor(colorItem.color);
        ColorItem noneColor = ColorItem.NONE;
        // An item whose color value is -1 gets the red check drawable and shows the foreground
        // overlay; every other color uses the plain check and hides the overlay.
        if (colorItem.color == -1) {
            colorViewHolder.checkIcon.setImageResource(R.drawable.ic_vector_select_color_red);
            colorViewHolder.foreground.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.checkIcon.setImageResource(R.drawable.ic_vector_select_color);
            colorViewHolder.foreground.setVisibility(View.GONE);
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so only the selected swatch shows its check mark.
        colorViewHolder.checkIcon.setVisibility(this.selectedColor.equals(colorItem) ? 0 : 8);
        colorViewHolder.itemView.setOnClickListener(new CandidateClickListener(1, this, colorItem, colorViewHolder));
    }

    public final void submitColors(List<ColorItem> list) {
        // The copy is needed because items is cleared in place below; without it the diff would
        // compare the new list with itself.
        ArrayList<ColorItem> oldItems = new ArrayList<>(this.items);
        this.items.clear();
        this.items.addAll(list);
        // An empty list leaves the previous selection unchanged.
        if (!this.items.isEmpty()) {
            ColorItem colorItem = this.initialSelectedColor;
            if (colorItem != null) {
                this.selectedColor = colorItem;
            } else {
                // Prefers the default color, else the first one
                Iterator<ColorItem> it = this.items.iterator();
                // Example: with no initial selection, [X, DEFAULT, Y] selects DEFAULT and [X, Y]
                // selects X.
                while (true) {
                    if (it.hasNext()) {
                        ColorItem next = it.next();
                        if (next.equals(ColorItem.DEFAULT)) {
                            this.selectedColor = next;
                            break;
                        }
                    } else {
                        this.selectedColor = this.items.get(0);
                        break;
                    }
                }
            }
        }
        // The same selection is passed as old and new. Whenever the new list has items, the
        // selection is already set by this point, so the callback has a selection to compare
        // against.
        DiffUtil.calculateDiff(new ColorDiffCallback(oldItems, this.items, this.selectedColor, this.selectedColor)).dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_color_palette, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ColorViewHolder) viewHolder, position);
    }

    @Override
    @SuppressLint({""})
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List list) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        if (list.isEmpty()) {
            onBindViewHolder(colorViewHolder, position);
            return;
        }
        ColorItem colorItem = this.items.get(position);
        // Payloads are cast to Integer and OR-ed together, and only bit 1 is acted on. Example:
        // payloads [1, 1] give flags 1, so the check mark is recomputed without repainting the
        // card.
        int flags = 0;
        for (Object obj : list) {
            flags |= ((Integer) obj).intValue();
        }
        if ((flags & 1) != 0) {
            colorViewHolder.checkIcon.setVisibility(this.selectedColor.equals(colorItem) ? 0 : 8);
        }
    }
}
