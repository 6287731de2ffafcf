/*
 * Consumes every touch on its view and turns it into performClick, so the view's click handler
 * runs instead of normal touch handling.
 */
package edit.listener;

import android.view.MotionEvent;
import android.view.View;

import docreader.lib.edit.ui.activity.HandDrawActivity;

/**
 * Touch listener for HandDrawActivity: forwards the touch to performClick
 */
public final class HandDrawTouchListener implements View.OnTouchListener {

    public HandDrawTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int drawCode = HandDrawActivity.DEFAULT_CODE;
        v.performClick();
        // Returning true stops the touch from reaching any other handler.
        return true;
    }
}
