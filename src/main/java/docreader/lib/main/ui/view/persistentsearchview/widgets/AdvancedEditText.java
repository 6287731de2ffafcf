/*
 * Edit text whose touch events can be taken over by an optional listener set through
 * setTouchEventInterceptor.
 */
package docreader.lib.main.ui.view.persistentsearchview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import docreader.lib.main.ui.view.XEditText;

public class AdvancedEditText extends XEditText {
    public View.OnTouchListener touchInterceptor;

    public AdvancedEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interceptor is dropped on detach, so it must be set again after the view is
        // reattached.
        touchInterceptor = null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        View.OnTouchListener onTouchListener = touchInterceptor;
        // Falls back to normal edit-text handling when no interceptor is set or it returns false;
        // when it returns true, the event counts as consumed.
        if (onTouchListener == null || !onTouchListener.onTouch(this, motionEvent)) {
            return super.onTouchEvent(motionEvent);
        }
        return true;
    }

    public final void setTouchEventInterceptor(View.OnTouchListener onTouchListener) {
        touchInterceptor = onTouchListener;
    }
}
