/*
 * Reacts to the hand-draw thickness slider. Each progress change updates the number label and
 * shows a pen-size circle with that radius. It then restarts a 500 ms timer that hides the circle
 * and applies the width to the paint view. Start and stop tracking are ignored.
 */
package edit.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import docreader.lib.edit.ui.activity.HandDrawActivity;

/**
 * SeekBar listener for stroke adjustments in HandDrawActivity:
 * updates the stroke preview and stroke width when the slider changes
 */
public final class HandDrawStrokeListener implements cq.SeekListener {

    public final HandDrawActivity activity;

    public HandDrawStrokeListener(HandDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking() {
        // no-op
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressChange(float stroke) {
        // The int cast truncates, so a stroke of 12.7 shows as 12, while the full 12.7 is used for
        // the radius and the paint stroke.
        activity.thicknessText.setText("" + (int) stroke);
        activity.penSizeCircle.setRadius(stroke);
        activity.penSizeCircle.setVisibility(View.VISIBLE);
        // The handler is created lazily on the main looper and kept on the activity, so later
        // changes reuse it.
        if (activity.mainHandler == null) {
            activity.mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = activity.mainHandler;
        Runnable runnableCode = activity.hidePenSizeRunnable;
        // Removing the callback before posting debounces the hide. With changes at 0 ms and 300
        // ms, the circle hides at 800 ms, not at 500 ms.
        handler.removeCallbacks(runnableCode);
        activity.mainHandler.postDelayed(runnableCode, 500);
        // Without a paint view, the preview still updates but no stroke width is applied.
        if (activity.paintView == null) {
            return;
        }
        activity.paintView.setStroke(stroke);
    }

    @Override
    public void onStopTracking() {
        // no-op
    }
}
