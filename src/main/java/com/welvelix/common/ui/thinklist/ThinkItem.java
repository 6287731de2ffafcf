package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.widget.ItemListView;

/**
 * One row of a ThinkList: a view made from getLayout (or built by the subclass), with an id, its
 * position in the list, a divider below it and a click listener told the position and the id.
 */
public abstract class ThinkItem extends LinearLayout implements View.OnClickListener {

    public final int itemId;
    public int position;
    public ItemListView.OnItemClickListener clickListener;
    public final View dividerView;

    public ThinkItem(Context context, int id) {
        super(context);
        this.itemId = id;
        setId(id);
        setOrientation(VERTICAL);
        int layout = getLayout();
        if (layout != 0) {
            inflate(context, layout, this);
        }
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.LTGRAY);
        addView(dividerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    // The layout of the row, or 0 when the subclass builds its views itself.
    public int getLayout() {
        return 0;
    }

    // Called when the list shows the row; subclasses refresh their views here.
    public void updateView() {
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setThinkItemClickListener(ItemListView.OnItemClickListener listener) {
        clickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onSettingsItemClick(position, itemId);
        }
    }
}
