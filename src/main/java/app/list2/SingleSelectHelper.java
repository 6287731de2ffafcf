/*
 * Tracks a set of option rows and shows as checked every row whose position equals a chosen index.
 * Each registered row gets a click listener and is added to holders. updateSelection walks all the
 * holders and checks or unchecks each one. setChecked sets the selected flag together with the
 * visuals: either the rounded background with the checked icon, or no background with the
 * unchecked icon.
 */
package app.list2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ironsource.cx_2;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public final class SingleSelectHelper {
    public final Context context;
    public final ArrayList<ItemHolder> holders = new ArrayList<>();
    public SelectionListener listener;

    public interface SelectionListener {
    }

    public static final class ItemHolder {
        public final View itemView;
        public final ImageView checkIcon;
        /**
         * Compared with the index in updateSelection; two rows registered with the same value are
         * both checked.
         */
        public final int position;
        public boolean selected;

        public ItemHolder(View rowView, ImageView checkIconView, int index) {
            this.selected = false;
            this.itemView = rowView;
            this.checkIcon = checkIconView;
            this.position = index;
        }
    }


    public SingleSelectHelper(Context context) {
        this.context = context;
    }

    public void registerHolder(ItemHolder holder) {
        // Only rows added here are reached by updateSelection, so rows must be registered before
        // it is called.
        holder.itemView.setOnClickListener(new cx_2(1, this, holder));
        holders.add(holder);
    }

    public void updateSelection(int selectedIndex) {
        // With no rows this returns early; an index that matches no row, such as -1, unchecks
        // every row.
        if (holders.isEmpty()) return;

        for (ItemHolder holder : holders) {
            boolean shouldSelect = (holder.position == selectedIndex);
            setChecked(holder, shouldSelect);
        }
    }
    public void setChecked(ItemHolder holder, boolean checked) {
        ImageView icon = holder.checkIcon;
        View view = holder.itemView;

        if (checked) {
            holder.selected = true;
            view.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_single_select_item_radius));
            icon.setImageResource(R.drawable.ic_vector_single_checked);
        }
        else {
            holder.selected = false;
            // A null background removes the selected highlight.
            view.setBackground(null);
            icon.setImageResource(R.drawable.ic_vector_single_unchecked);
        }
    }
}
