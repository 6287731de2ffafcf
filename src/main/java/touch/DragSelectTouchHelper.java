/*
 * Extends the reorder callback with a range-select mode, which is active when selectEnabled is set
 * and reorderEnabled is not. In that mode onSelectedChanged records the start page of a drag, and
 * onChildDraw maps the dragged item's centre plus the finger offset to the page beneath it on each
 * frame. selectTo then adds every page between the start and that page to the adapter's selection.
 * The selection only grows: pages passed over and then left stay selected.
 */
package touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.list2.PageOrganizeAdapter;

import docreader.lib.convert.models.PreviewPageModel;

/**
 * The page grid's touch helper. With reorderEnabled a started drag moves the page; with only
 * selectEnabled the page stays put and every page from it to the finger gets selected.
 */
public class DragSelectTouchHelper extends ItemMoveCallback {
    public final RecyclerView recyclerView;
    public final PageOrganizeAdapter adapter;
    public boolean selectEnabled = false;
    /**
     * The page the select drag started on, or -1 when none is running.
     */
    public int startPosition = -1;
    /**
     * The last end page handled by selectTo, so repeated frames over the same page do no work; it
     * is reset to -1 at each drag start.
     */
    public int lastPosition = -1;

    public DragSelectTouchHelper(RecyclerView recyclerView, PageOrganizeAdapter adapter) {
        super(recyclerView, adapter);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    private boolean selecting() {
        return selectEnabled && !reorderEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // A holder at or past pages.size() falls through to the parent's flags.
        if (selecting() && holder.getBindingAdapterPosition() < adapter.pages.size()) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return super.getMovementFlags(recyclerView, holder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        // Returning false while selecting stops ItemTouchHelper from moving the item, and the
        // short-circuit skips the listener's onItemMove.
        return !selecting() && super.onMove(recyclerView, from, to);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (!selecting()) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            startPosition = holder.getBindingAdapterPosition();
            lastPosition = -1;
            // Selecting the start page at once means a press that never moves still selects that
            // one page.
            selectTo(startPosition);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            startPosition = -1;
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (!selecting()) {
            super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // The page is not moved: the finger's place picks the last page of the selection.
        View itemView = holder.itemView;
        View under = recyclerView.findChildViewUnder(itemView.getLeft() + itemView.getWidth() / 2f + dX,
                itemView.getTop() + itemView.getHeight() / 2f + dY);
        // A startPosition below 0 means no select drag is running, so draw frames after idle
        // change nothing.
        if (under != null && startPosition >= 0) {
            selectTo(recyclerView.getChildAdapterPosition(under));
        }
    }

    private void selectTo(int position) {
        // Example: with start 2 and the finger over 5, pages 2 to 5 are selected; moving back to 3
        // covers pages already selected, so nothing changes; moving to 0 adds pages 0 and 1.
        if (position == RecyclerView.NO_POSITION || position >= adapter.pages.size() || position == lastPosition) {
            return;
        }
        lastPosition = position;
        int from = Math.min(startPosition, position);
        int to = Math.max(startPosition, position);
        for (int i = from; i <= to; i++) {
            PreviewPageModel page = (PreviewPageModel) adapter.pages.get(i);
            if (!adapter.isSelected(page)) {
                adapter.selectedPages.add(page);
                // Payload 8: only the selection look changes.
                adapter.notifyItemChanged(i, 8);
            }
        }
        // The bottom bar is refreshed even when no page was added.
        adapter.updateBottomBar();
    }
}
