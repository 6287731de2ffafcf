package summary.listener;

import android.view.View;

import docreader.lib.summary.ui.activity.SummarySelectActivity;

/**
 * The title bar's back button of the summary file list: closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final SummarySelectActivity activity;
    public final int caseId;

    public BackClickListener(SummarySelectActivity activity, int caseId) {
        this.activity = activity;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
