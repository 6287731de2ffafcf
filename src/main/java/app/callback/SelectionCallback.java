package app.callback;

import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import document.DocumentSelectionManager;

/**
 * The selection listener a screen sets on its DocumentSelectionManager; kind 18 is the summary
 * screen's mode choice (1 brief, 2 detailed, 3 key points), which the chosen row's index gives.
 */
public final class SelectionCallback implements DocumentSelectionManager.SelectionListener {
    public final Object target;
    public final int kind;

    public SelectionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSelected(int index) {
        if (kind == 18) {
            ((SummaryGenerationActivity) target).getPresenter().setMode(index);
        }
    }
}
