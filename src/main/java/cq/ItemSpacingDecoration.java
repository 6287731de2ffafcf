package cq;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets only the left and top offsets; right and bottom stay as the base call left them.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    // Left offset for each item
    public final int leftPadding;

    // Top offset for each item
    public final int topPadding;

    // Amount taken off the left offset of items after the first
    public final int itemSpacing;

    /**
     * Creates a new item spacing decoration.
     *
     * @param leftPadding The left offset for each item
     * @param topPadding  The top offset for each item
     * @param itemSpacing The amount taken off the left offset of items after the first
     */
    public ItemSpacingDecoration(int leftPadding, int topPadding, int itemSpacing) {
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect,
                                    @NonNull View view,
                                    @NonNull RecyclerView parent,
                                    @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Default padding
        outRect.left = leftPadding;

        // Set top padding
        outRect.top = topPadding;

        // Reduce left padding for non-first items
        if (parent.getChildAdapterPosition(view) != 0) {
            // Items after the first get leftPadding − itemSpacing, e.g. 16 − 4 = 12; a larger
            // itemSpacing gives a negative offset, so items overlap. A position of NO_POSITION
            // also takes this branch.
            outRect.left = leftPadding - itemSpacing;
        }
    }
}
