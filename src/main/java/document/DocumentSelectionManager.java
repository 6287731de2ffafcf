package document;

import resources.DrawableUtils;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

import listeners.IndexedClickListener;

/**
 * Styles a set of selectable rows, each wrapped in a SelectableItemHolder, as selected or
 * unselected. addItem installs the row's click listener and then stores the holder;
 * updateSelection sets the holder's selected flag and swaps its background, text and icon colors
 * and check image. The public listener field is left for callers to assign.
 */
public final class DocumentSelectionManager {
    public final Context context;

    /**
     * Despite its name, this holds every holder passed to addItem, whatever its selected state;
     * adding the same holder twice stores it twice.
     */
    public final ArrayList selectedItems = new ArrayList<>();

    public interface SelectionListener {
        void onSelected(int index);
    }

    public static final class SelectableItemHolder {
        public final View itemView;
        public final ImageView checkView, iconView;
        public boolean selected;
        public final TextView titleView;
        /**
         * Fixed at construction; the holder keeps it for its whole life.
         */
        public final int index;

        public SelectableItemHolder(View itemView, TextView titleView, ImageView iconView, ImageView checkView, int index) {
            selected = false;
            this.itemView = itemView;
            this.titleView = titleView;
            this.iconView = iconView;
            this.checkView = checkView;
            this.index = index;
        }
    }

    public SelectionListener listener;

    public DocumentSelectionManager(Context context) {
        this.context = context;
    }

    public final void addItem(final SelectableItemHolder holder) {
        // The click listener is installed before the holder is stored, and addItem never calls
        // updateSelection, so each holder starts with the layout's own look and selected false.
        final IndexedClickListener onClick = new IndexedClickListener(4, this, holder);
        holder.itemView.setOnClickListener(onClick);
        selectedItems.add(holder);
    }

    public final void updateSelection(final SelectableItemHolder holder, final boolean isSelected) {
        final ImageView checkView = holder.checkView;
        final ImageView iconView = holder.iconView;
        final TextView titleView = holder.titleView;
        final View itemView = holder.itemView;
        if (isSelected) {
            holder.selected = true;
            itemView.setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_single_select_item_radius));
            // getColor with a null theme resolves colors without any theme attributes and needs
            // API level 23 or higher.
            titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
            iconView.setColorFilter(context.getResources().getColor(R.color.colorPrimary, null));
            checkView.setImageResource(R.drawable.ic_vector_single_checked);
        } else {
            holder.selected = false;
            // Unselected rows get no background at all, not the background the layout first had.
            itemView.setBackground(null);
            titleView.setTextColor(context.getResources().getColor(R.color.text_main, null));
            iconView.setColorFilter(context.getResources().getColor(R.color.text_main, null));
            checkView.setImageResource(R.drawable.ic_vector_single_unchecked);
        }
    }
}
