/*
 * Gives every item spacing pixels below it, and every item except the one at layout position 0
 * spacing pixels above it. With spacing 6, the first item has no top gap, neighbors are 12 px
 * apart and the last item has 6 px beneath it.
 */
package docreader.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public VerticalSpacingDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildLayoutPosition(view) != 0)
        {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
