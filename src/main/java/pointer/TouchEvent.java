package pointer;

/** A touch event as the pointer input code hands it on. */
public class TouchEvent {
    public InternalTouchEvent internalEvent;
}
