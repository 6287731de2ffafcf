/*
 * Holds ready-made ThinkItem rows and hands them out by index, recording each index on its row so
 * clicks can report it.
 */
package com.welvelix.common.ui.thinklist;

import android.view.ViewGroup;

import java.util.List;

/**
 * The rows a ThinkList shows; the rows are ThinkItem views.
 */
public class ThinkItemAdapter {

    @SuppressWarnings("rawtypes")
    public final List items;
    public boolean showDividers = true;

    @SuppressWarnings("rawtypes")
    public ThinkItemAdapter(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public ThinkItem createItemView(int position, ViewGroup parent) {
        // Returns the stored row itself, not a new view; the list must hold ThinkItem objects or
        // this cast fails.
        ThinkItem item = (ThinkItem) items.get(position);
        item.position = position;
        return item;
    }
}
