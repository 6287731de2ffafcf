/*
 * Starts a reorder drag of one merge row as soon as a finger goes down on its drag handle.
 */
package docreader.adapter;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    public final MergeSortAdapter adapter;
    public final MergeSortAdapter.MergeViewHolder holder;

    public DragTouchListener(MergeSortAdapter mergeSortAdapter, MergeSortAdapter.MergeViewHolder mergeViewHolder) {
        this.adapter = mergeSortAdapter;
        this.holder = mergeViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MergeSortAdapter mergeSortAdapter = this.adapter;
        mergeSortAdapter.getClass();
        // Action 0 is ACTION_DOWN, and dragHelper must already be set. Returning false leaves the
        // event unconsumed.
        if (motionEvent.getActionMasked() == 0) {
            mergeSortAdapter.dragHelper.touchHelper.startDrag(this.holder);
        }
        return false;
    }
}
