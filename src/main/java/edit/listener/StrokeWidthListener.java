/*
 * Reacts to the edit screen's thickness slider. It shows a pen circle with the new radius,
 * schedules the circle to hide after 500 ms, updates the number label and applies the width to the
 * reader view's paint. Start and stop tracking are ignored.
 */
package edit.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFReaderView;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Stroke width changes from SeekBar: update preview and apply to view
 */
public final class StrokeWidthListener implements cq.SeekListener {

    public final EditPDFActivity activity;

    public StrokeWidthListener(final EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking() {
        // No-op
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressChange(float stroke) {
        activity.penCircleView.setRadius(stroke);
        activity.penCircleView.setVisibility(View.VISIBLE);

        // Created lazily on the main looper and kept on the activity so later changes reuse it.
        if (activity.mainHandler == null) {
            activity.mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = activity.mainHandler;
        Runnable runnableCode = activity.hidePenCircleRunnable;
        // Each change cancels the pending hide and posts a new one, so the circle stays visible
        // until 500 ms after the last change.
        handler.removeCallbacks(runnableCode);
        activity.mainHandler.postDelayed(runnableCode, 500);

        // Truncated to an int for display, so 8.9 shows as 8 while 8.9 is applied to the paint.
        activity.thicknessText.setText("" + (int) stroke);

        MuPDFReaderView readerView = activity.readerView;
        // With no reader view, only the preview circle and the label change.
        if (readerView == null) {
            return;
        }
        activity.readerView.setPaintStrokeWidth(stroke);
    }

    @Override
    public void onStopTracking() {
        // No-op
    }
}
