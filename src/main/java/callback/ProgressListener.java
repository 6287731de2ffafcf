package callback;

import android.view.MotionEvent;

/** Takes a touch event as a view receives it. */
public interface ProgressListener {
    void invoke(MotionEvent event);
}
