/*
 * Gives every RecyclerView item the same inset on all four sides: horizontalSpacing on left and
 * right, verticalSpacing on top and bottom.
 */
package app.quatalix;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalSpacing;
    public final int verticalSpacing;

    public PaddingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Insets from neighbours add up: horizontalSpacing 8 and verticalSpacing 4 leave 16 px
        // between columns and 8 px between rows.
        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;

        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
