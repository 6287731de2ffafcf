package summary.listener;

import android.view.View;

import docreader.lib.summary.ui.activity.SummaryGenerationActivity;

/**
 * While the summary is being typed, keeps its end in view as the text grows.
 */
public final class SummaryLayoutListener implements View.OnLayoutChangeListener {
    public final SummaryGenerationActivity activity;

    public SummaryLayoutListener(SummaryGenerationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!activity.finished && bottom != oldBottom) {
            activity.contentScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
