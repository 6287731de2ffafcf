/*
 * Adds the same left and right inset to every RecyclerView item, while top and bottom stay at
 * zero.
 */
package app.pagepreview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public HorizontalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Both sides get the full value, so neighbours sit 2 × spacing apart; spacing 8 leaves 16
        // px between items.
        outRect.left = spacing;
        outRect.right = spacing;
    }

}
