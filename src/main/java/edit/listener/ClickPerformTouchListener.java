/*
 * Turns touches into clicks. Type 0 is used by the edit screen and any other value by the
 * hand-draw screen; both paths just call performClick on the touched view.
 */
package edit.listener;

import android.view.MotionEvent;
import android.view.View;

import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;

/**
 * Touch listener that performs a click on the touched view
 */
public final class ClickPerformTouchListener implements View.OnTouchListener {

    public final int type;

    public ClickPerformTouchListener(int type) {
        this.type = type;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0:
                AppLogger log = EditPDFActivity.LOG;
                v.performClick();
                break;
            default:
                int drawCode = HandDrawActivity.DEFAULT_CODE;
                v.performClick();
                break;
        }
        // Returning true consumes the event. Every motion event delivered here calls performClick,
        // not only the final up.
        return true;
    }
}
