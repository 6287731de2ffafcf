/*
 * Hides the hand-draw screen's color palette and stroke panel when the paint view calls back.
 */
package edit.listener;

import android.view.View;

import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.edit.ui.view.PaintView;

/**
 * Callback from PaintView that hides the palette and stroke areas
 */
public final class PaintViewCallback implements PaintView.PaintListener {

    public final HandDrawActivity activity;

    public PaintViewCallback(HandDrawActivity activity) {
        this.activity = activity;
    }

    /**
     * GONE takes both panels out of the layout so they use no space, unlike INVISIBLE.
     */
    public void hidePenAndStrokeArea() {
        activity.paletteContainer.setVisibility(View.GONE);
        activity.strokeLayout.setVisibility(View.GONE);
    }
}
