/*
 * Redirects any touch on the listened view into a click on a fixed view.
 */
package edit.listener;

import android.view.MotionEvent;
import android.view.View;

import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Touch listener that forwards touches to the provided view's performClick.
 */
public final class PerformClickTouchListener implements View.OnTouchListener {

    public final View view;

    public PerformClickTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLogger log = EditPDFActivity.LOG;
        // Clicks the view given at construction, not the touched v, so a touch on one view can run
        // another view's click handler. Returning true consumes the event.
        view.performClick();
        return true;
    }
}
