/*
 * Keeps a group of registered views in single-choice state, styling one as selected and the rest
 * as unselected. Each SelectableItem pairs a view with its icon, an optional label and a position
 * value. addItem attaches a click listener and adds the item to the group, and updateSelection
 * restyles every item by comparing that position. applyState holds the styling and records the
 * result in the item's selected flag.
 */
package app.extract;

import resources.DrawableUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

import pages.GoToPageActionListener;


public final class SingleSelectManager {
    public interface OnSelectListener {
        void onSelected(int position);
    }

    public static final class SelectableItem {
         public final View view;
         public final ImageView icon;
         public final TextView label;
         public final int position;
         public boolean selected;

        public SelectableItem(View view, TextView label, ImageView icon, int position) {
            this.selected = false;
            this.view = view;
            this.icon = icon;
            this.label = label;
            this.position = position;
        }
    }

    public final Context context;
    public final ArrayList<SelectableItem> items;
    public OnSelectListener listener;
    /**
     * Drawable resource for unselected items; Integer.MIN_VALUE means none, which clears the
     * background.
     */
    public int defaultBackground;

    public SingleSelectManager(Context context) {
        this.items = new ArrayList<>();
        this.defaultBackground = Integer.MIN_VALUE;
        this.context = context;
    }

    /**
     * Sets the unselected background to the disabled radius drawable instead of leaving it empty.
     */
    public SingleSelectManager(Context context, int backgroundValue) {
        this.items = new ArrayList<>();
        this.defaultBackground = Integer.MIN_VALUE;
        this.context = context;
        this.defaultBackground = R.drawable.bg_single_select_item_radius_disable;
    }

    public final void addItem(SelectableItem item) {
        item.view.setOnClickListener(new GoToPageActionListener(2, this, item));
        this.items.add(item);
    }

    /**
     * Selects every item whose position equals the argument and deselects the rest; a position
     * that no item has clears them all, and an empty group is left untouched.
     */
    public final void updateSelection(int position) {
        ArrayList<SelectableItem> items = this.items;
        if (items.isEmpty()) {
            return;
        } else {

            for (SelectableItem item : items) {
                // 判断当前项是否应该被选中
                boolean shouldBeSelected = (item.position == position);
                // 应用对应的状态样式
                this.applyState(item, shouldBeSelected);
            }
        }
    }

    /**
     * Selected uses the radius background, the checked icon and colorPrimary text; unselected uses
     * defaultBackground or no background, the unchecked icon and text_main. The label may be null
     * and is then skipped. getColor with a theme argument needs API 23 or later.
     */
    public final void applyState(SelectableItem item, boolean selected) {
        TextView label = item.label;
        ImageView icon = item.icon;
        View view = item.view;
        Context context = this.context;

        if (selected) {
            // 设置为选中状态
            item.selected = true;

            // 设置背景
            int selectedBg = R.drawable.bg_single_select_item_radius;
            Drawable bgDrawable = DrawableUtils.getDrawable(context, selectedBg);
            view.setBackground(bgDrawable);

            // 设置图标
            int selectedIcon = R.drawable.ic_vector_single_checked;
            icon.setImageResource(selectedIcon);

            // 设置文字颜色（如果标签存在）
            if (label != null) {
                int textColor = context.getResources().getColor(R.color.colorPrimary, null);
                label.setTextColor(textColor);
            }
        } else {
            // 设置为未选中状态
            item.selected = false;

            // 重置为默认背景
            int defaultBg = this.defaultBackground;
            Drawable defaultBgDrawable = (defaultBg == Integer.MIN_VALUE)
                    ? null
                    : DrawableUtils.getDrawable(context, defaultBg);
            view.setBackground(defaultBgDrawable);

            // 重置为未选中图标
            int unselectedIcon = R.drawable.ic_vector_single_unchecked;
            icon.setImageResource(unselectedIcon);

            // 设置文字颜色（如果标签存在）
            if (label != null) {
                int textColorMain = context.getResources().getColor(R.color.text_main, null);
                label.setTextColor(textColorMain);
            }
        }
    }

}
