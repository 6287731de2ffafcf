/*
 * Vertical, non-reversed linear layout manager that refuses vertical scrolling, so a RecyclerView
 * using it never scrolls vertically by itself.
 */
package docreader.lib.main.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NoScrollLayoutManager extends LinearLayoutManager {
    public NoScrollLayoutManager(Context context) {
        super(context, 1, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
