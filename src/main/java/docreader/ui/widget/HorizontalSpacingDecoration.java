/*
 * Adds spacing pixels to the left and right of every item and leaves top and bottom at zero.
 * Neighbors end up 2 × spacing apart: a spacing of 8 gives a 16 px gap between items and 8 px at
 * each end.
 */
package docreader.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public HorizontalSpacingDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
