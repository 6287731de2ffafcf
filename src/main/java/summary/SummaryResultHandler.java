/*
 * Reports one summary run's outcome to the shared SummaryManager. Both callbacks post to the main
 * looper, match the manager's startTime against the time captured at construction, store the
 * summaries or the error, and then call the listener's onFinished.
 */
package summary;

import android.os.Handler;
import android.os.Looper;

import app.model.PathLabelIndex;

import java.util.List;

/**
 * Takes the summaries of one run into the manager and tells its listener on the main thread. A
 * result of an older run (another start time) is dropped.
 */
public final class SummaryResultHandler {
    public final long requestedTime;

    public SummaryResultHandler(long requestedTime) {
        this.requestedTime = requestedTime;
    }

    public final void onResult(List<PathLabelIndex> pages) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SummaryManager mgr = SummaryManager.getInstance();
            // For example, a handler made with 1000 finds startTime 2000 after a new run starts,
            // so it returns without touching the manager or the listener.
            if (mgr.startTime != requestedTime) {
                return;
            }
            mgr.summaries.clear();
            mgr.summaries.addAll(pages);
            mgr.selectedIndex = 0;
            mgr.lastUpdateTime = System.currentTimeMillis();
            SummaryManager.SummaryListener listener = mgr.listener;
            if (listener != null) {
                listener.onFinished();
            }
        });
    }

    public final void onFailure(Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SummaryManager mgr = SummaryManager.getInstance();
            if (mgr.startTime != requestedTime) {
                return;
            }
            mgr.summaries.clear();
            // A message that is null is stored as the text "null"; only a null exception leaves
            // error null.
            mgr.error = e == null ? null : String.valueOf(e.getMessage());
            SummaryManager.SummaryListener listener = mgr.listener;
            if (listener != null) {
                listener.onFinished();
            }
        });
    }
}
