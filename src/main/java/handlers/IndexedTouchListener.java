package handlers;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listeners of the drawing screens; kind says which one.
 */
public final class IndexedTouchListener implements View.OnTouchListener {
    public final int kind;

    public IndexedTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1:
                // The hand-draw screen's top bar takes its touches, so none reach the pad below.
                return true;
            default:
                return false;
        }
    }
}
