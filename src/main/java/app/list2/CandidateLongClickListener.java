/*
 * Starts a drag of the long-pressed page row through the adapter's ItemTouchHelper.
 */
package app.list2;

import android.view.View;

public final class CandidateLongClickListener implements View.OnLongClickListener {
    private final PageOrganizeAdapter owner;
    private final PageOrganizeAdapter.PageViewHolder holder;

    public CandidateLongClickListener(PageOrganizeAdapter owner, PageOrganizeAdapter.PageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.touchHelper.itemTouchHelper.startDrag(holder);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
