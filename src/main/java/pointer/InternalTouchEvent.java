package pointer;

import android.view.MotionEvent;

/** The input behind a touch event. */
public class InternalTouchEvent {
    public Source source;

    /** The platform event the input came from. */
    public static class Source {
        public MotionEvent motionEvent;
    }
}
