package app.settings.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import compat.GestureDetectorHelper;
import compat.ViewHelper;

import java.util.ArrayList;

/**
 * Touch callback for {@code RecyclerView} items that fades items out while they are swiped
 * and raises the touched item above its siblings.
 */
public final class SwipeTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Created here and attached to the RecyclerView in the constructor.
     */
    public final ItemTouchHelper touchHelper;
    public final SwipeActionListener callback;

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

        final RecyclerView current = this.touchHelper.r;
        // Attaching to the RecyclerView already held does nothing.
        if (current != recyclerView) {
            final RecyclerView.OnItemTouchListener listener =
                    this.touchHelper.z;

            // Detach from the previous RecyclerView and drop its pending animations
            if (current != null) {
                current.removeItemDecoration(this.touchHelper);
                current.removeOnItemTouchListener(listener);
                current.removeOnChildAttachStateChangeListener(this.touchHelper);
                final ArrayList<ItemTouchHelper.RecoverAnimation> recoverAnimations = this.touchHelper.p;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    final ItemTouchHelper.RecoverAnimation recoverAnimation = recoverAnimations.get(0);
                    recoverAnimation.g.cancel();
                    ItemTouchHelper.Callback.a(recoverAnimation.e);
                }
                recoverAnimations.clear();
                this.touchHelper.w = null;
                if (this.touchHelper.t != null) {
                    this.touchHelper.t.recycle();
                    this.touchHelper.t = null;
                }
                if (this.touchHelper.y != null) {
                    this.touchHelper.y.a = false;
                    this.touchHelper.y = null;
                }
                if (this.touchHelper.x != null) {
                    this.touchHelper.x = null;
                }
            }
            // Escape velocities come from RecyclerView's own dimens. Touch slop is scaled for this
            // view's context.
            this.touchHelper.r = recyclerView;
            Resources resources = recyclerView.getResources();
            this.touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            this.touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            this.touchHelper.q = ViewConfiguration.get(this.touchHelper.r.getContext()).getScaledTouchSlop();
            this.touchHelper.r.addItemDecoration(this.touchHelper);
            this.touchHelper.r.addOnItemTouchListener(listener);
            this.touchHelper.r.addOnChildAttachStateChangeListener(this.touchHelper);
            // The gesture detector is built last, after the decoration and listeners are attached.
            this.touchHelper.y = this.touchHelper.new ItemTouchHelperGestureListener();
            this.touchHelper.x = new GestureDetectorHelper(this.touchHelper.r.getContext(), this.touchHelper.y);
        }
    }

    /**
     * Draws a child during drag or swipe, fading it out on swipe and raising the active item.
     */
    @Override
    public final void c(final @NonNull RecyclerView recyclerView,
            final @NonNull RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState,
            final boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with horizontal distance: half the width gives 0.5 and the full
            // width gives 0. This needs a non-zero RecyclerView width.
            final float alpha = 1 - (Math.abs(dX) / recyclerView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        }

        final View view = viewHolder.itemView;
        // The tag marks the item as already raised, so sibling elevations are scanned only once
        // per interaction. It also keeps the original elevation.
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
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
                // One above the highest sibling, e.g. siblings at 2 and 4 give 5.
                ViewHelper.Impl.setElevation(view, maxElevation + 1f);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // Translation is applied in every action state, not only while swiping.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Receives item moves and the end of a touch interaction.
     */
    public interface SwipeActionListener {

        void onItemMoved(final int indexFrom, final int indexTo);

        void onInteractionEnded();
    }
}
