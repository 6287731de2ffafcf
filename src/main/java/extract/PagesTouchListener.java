package extract;

import android.view.MotionEvent;
import android.view.View;

import docreader.lib.extract.ui.activity.ExtractPagesActivity;

/**
 * Turns any touch into a click on the activity's extracting view and
 * consumes the event.
 */
public final class PagesTouchListener implements View.OnTouchListener {

    public final ExtractPagesActivity activity;

    public PagesTouchListener(ExtractPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, and every event of a gesture fires its own click, so
        // a tap clicks at least twice.
        activity.extractingView.performClick();
        return true;
    }
}
