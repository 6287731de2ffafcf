/*
 * Adds the given top spacing above the first item of a RecyclerView only.
 */
package app.settings.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int topSpacing;

    public TopSpacingDecoration(final int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        final int position = parent.getChildLayoutPosition(view);
        // Every position other than 0, including NO_POSITION (-1) for views not yet laid out, gets
        // a zero top offset.
        if (position == 0) {
            outRect.top = this.topSpacing;
        } else {
            outRect.top = 0;
        }
    }
}
