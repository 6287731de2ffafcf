/*
 * fadeLength and scrollMode are the two settings handed to SnapSmoothScroller on each smooth
 * scroll: the first becomes its base speed and the second goes to its constructor.
 */
package docreader.lib.convert.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import docreader.ui.widget.SnapSmoothScroller;

/**
 * A grid manager despite its name; smooth scrolls go through SnapSmoothScroller.
 */
public class AdjustLinearLayoutManager extends GridLayoutManager {

    public float fadeLength = 25f;
    public int scrollMode;

    public AdjustLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AdjustLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Smooth-scrolls to the given position with a {@link SnapSmoothScroller}.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // baseSpeed is static, so every SnapSmoothScroller shares it. Writing it before each
        // scroll puts this manager's fadeLength in place for the scroll it starts.
        SnapSmoothScroller.baseSpeed = fadeLength;
        SnapSmoothScroller scroller = new SnapSmoothScroller(recyclerView.getContext(), scrollMode);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
