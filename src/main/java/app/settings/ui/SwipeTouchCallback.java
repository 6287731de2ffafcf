/*
 * Adapts ItemTouchHelper for a RecyclerView and forwards moves and the end of each interaction to
 * a SwipeActionListener. Drag and swipe stay off until dragEnabled or swipeEnabled are set.
 * Drawing goes through c, which fades swiped rows, lifts the touched row above its siblings once
 * per gesture and applies the translation. The helper's clearView later restores the elevation
 * from the view tag that c writes.
 */
package app.settings.ui;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import compat.ViewHelper;

/**
 * Touch callback for {@code RecyclerView} items that fades items out while they are swiped
 * and raises the touched item above its siblings.
 */
public final class SwipeTouchCallback extends ItemTouchHelper.Callback {

    public final ItemTouchHelper touchHelper;
    public final SwipeActionListener callback;

    /**
     * Both start false, so neither long-press drag nor swipe happens until a caller sets them.
     */
    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;

    /**
     * Creates the callback and attaches a new touch helper to the given {@code RecyclerView}.
     *
     * @param recyclerView the {@code RecyclerView} to attach to
     * @param callback the {@code SwipeActionListener} that will receive the callback
     */
    public SwipeTouchCallback(final RecyclerView recyclerView, final SwipeActionListener callback) {
        this.callback = callback;
        this.touchHelper = new ItemTouchHelper(this);

        recyclerView.getContext();

        this.touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Items move in any direction while dragging; swiping is allowed when swipeEnabled is set.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(all, swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
            @NonNull RecyclerView.ViewHolder to) {
        // Binding-adapter positions can be RecyclerView.NO_POSITION (-1) for a holder that is no
        // longer bound, so the listener has to accept that value. Returning true tells the helper
        // the move was made.
        callback.onItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super, so the listener hears of the end only once the helper has reset the
        // view's translation and elevation.
        callback.onInteractionEnded();
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super is not called, so c does the translation and elevation work in place of the
        // helper's default drawing.
        c(recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public final void c(final @NonNull RecyclerView recyclerView,
            final @NonNull RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState,
            final boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: a 1000 px wide list and a dX of 250 give alpha 0.75, and a swipe across the
            // full width reaches 0.
            final float alpha = 1 - (Math.abs(dX) / recyclerView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        }

        final View view = viewHolder.itemView;
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The tag is empty only on the first active frame of a gesture, so the original
            // elevation is saved once and the raise is not repeated on every frame.
            if (originalElevation == null) {
                originalElevation = ViewHelper.Impl.getElevation(view);
                final int childCount = recyclerView.getChildCount();
                float maxElevation = 0f;
                for (int i = 0; i < childCount; i++) {
                    final View child = recyclerView.getChildAt(i);
                    if (child == view) {
                        continue;
                    }
                    final float elevation = ViewHelper.Impl.getElevation(child);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
                // Example: siblings at elevations 2 and 4 lift this row to 5.
                ViewHelper.Impl.setElevation(view, maxElevation + 1f);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // Applied on every frame, active or not, so the row also follows the helper's settle
        // animation after release.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public interface SwipeActionListener {

        void onItemMoved(final int indexFrom, final int indexTo);

        void onInteractionEnded();
    }
}
