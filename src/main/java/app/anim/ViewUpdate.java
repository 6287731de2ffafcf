package app.anim;

import android.view.View;
import android.view.ViewGroup;

import docreader.ui.widget.ViewUpdater;

/**
 * The property setters of the app's view animations, chosen by kind. Kind 18 sets the view's
 * height (the image picker's strip of chosen pictures grows from 0 to 100 dp and back).
 */
public final class ViewUpdate implements ViewUpdater<View> {
    public final int kind;

    public ViewUpdate(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(View view, float value) {
        switch (kind) {
            case 18: {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) value;
                view.setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }
}
