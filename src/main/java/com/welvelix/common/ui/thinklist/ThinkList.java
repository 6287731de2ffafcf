/*
 * setAdapter rebuilds the children from scratch: it clears the old rows, adds each adapter row in
 * order and asks it to refresh its views.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list of ThinkItem rows taken from its adapter.
 */
public class ThinkList extends LinearLayout {

    public ThinkItemAdapter adapter;

    public ThinkList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ThinkItemAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ThinkItem item = adapter.createItemView(i, this);
            // A view can have only one parent, so a row still attached elsewhere, such as in an
            // earlier list, is detached before addView.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // Dividers are only hidden here, never shown again.
            if (!adapter.showDividers) {
                item.setDividerVisible(false);
            }
            addView(item);
            item.updateView();
        }
    }
}
