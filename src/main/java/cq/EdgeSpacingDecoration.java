package cq;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same padding, plus edgeExtra before the first item and after the last.
 */
public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public final int horizontalPadding;
    
    public final int verticalPadding;
    
    // extra padding for the first and last items
    public final int edgeExtra;

    /**
     * @param horizontalPadding left and right offset of each item
     * @param verticalPadding top and bottom offset of each item
     * @param edgeExtra extra padding for first/last items
     */
    public EdgeSpacingDecoration(int horizontalPadding, int verticalPadding, int edgeExtra) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.edgeExtra = edgeExtra;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // apply base padding to all items
        rect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        
        // add extra left padding to first item
        if (parent.getChildLayoutPosition(view) == 0) {
            rect.left += edgeExtra;
        }
        // add extra right padding to last item
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            rect.right += edgeExtra;
        }
    }
}
