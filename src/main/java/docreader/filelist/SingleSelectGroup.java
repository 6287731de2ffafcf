/*
 * Keeps a group of tappable rows in which choosing one deselects the others. addItem wires each
 * row's click to ActionClickListener action 0, which calls setItemSelected and reports the chosen
 * index. setItemSelected swaps the background and check icon to match the flag. Items start
 * unselected, so nothing shows checked until a click or an explicit setItemSelected call.
 */
package docreader.filelist;

import resources.DrawableUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;


import java.util.ArrayList;

import pdf.reader.editor.office.R;

public final class SingleSelectGroup {
    public final Context context;
    /**
     * Set by the owner. ActionClickListener casts it to CompressPDFActivity, and when it is null
     * the selection is not reported.
     */
    public SelectionListener listener;
    public final ArrayList<SelectableItem> items = new ArrayList<>();

    public SingleSelectGroup(Context context) {
        this.context = context;
    }

    public static final class SelectableItem {
        public boolean selected = false;
        public final int index;
        public final View itemView;
        public final ImageView checkIcon;

        public SelectableItem(View view, ImageView icon, int index) {
            this.itemView = view;
            this.checkIcon = icon;
            this.index = index;
        }
    }

    public void addItem(SelectableItem item) {
        ActionClickListener clickListener = new ActionClickListener(0, this, item);
        item.itemView.setOnClickListener(clickListener);
        // items keeps add order, but selection logic compares each item's index field, not its
        // list position.
        this.items.add(item);
    }

    public void setItemSelected(SelectableItem item, boolean selected) {
        ImageView icon = item.checkIcon;
        View bgView = item.itemView;
        if (selected) {
            item.selected = true;
            Context ctx = this.context;
            Drawable bg = DrawableUtils.getDrawable(ctx, R.drawable.bg_single_select_item_radius);
            bgView.setBackground(bg);
            icon.setImageResource(R.drawable.ic_vector_single_checked);
        } else {
            item.selected = false;
            bgView.setBackground(null);
            icon.setImageResource(R.drawable.ic_vector_single_unchecked);
        }
    }

    public interface SelectionListener {
    }
}
