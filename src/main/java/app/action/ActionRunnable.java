/*
 * Defers a few unrelated UI callbacks behind one Runnable. The constructor captures an integer
 * code, a target and an argument. run casts the target and argument to the types that code needs
 * and makes a single call. No state is shared between instances, so each can be posted to any
 * executor or handler.
 */
package app.action;

import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import app.viewcontract.DocListContract;

import docreader.lib.reader.presenter.OfficeViewerPresenterRef;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;

import java.io.File;
import java.util.List;

import listing.ListLoadCallback;

import scanresult.ScanResultCallback;

import contract.ISearchView;
import search.SearchHistoryConverter;

/**
 * Runs one of several deferred actions, selected by {@link #action}, on a target with an argument.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Chooses the branch in run. The runtime types of target and argument must match that branch,
     * or run throws ClassCastException.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Codes 0, 2, 3 and 4 each pick one call. Any other value does nothing.
        switch (this.action) {
            case 0 -> ((ISearchView) this.target).showSuggestions(SearchHistoryConverter.convert((List) this.argument), false);
            case 2 -> {
                // When the presenter has no view attached, the image list is dropped.
                DocListContract view = (DocListContract) ((OfficeViewerPresenterRef) this.target).presenter.view;
                if (view != null) {
                    view.showImageList((List) this.argument);
                }
            }
            case 3 -> {
                ScanToPdfMainActivity activity = (ScanToPdfMainActivity) this.target;
                File file = (File) this.argument;
                InterstitialUtil.checkAndShow(activity, "I_ScanToPdf", new ScanResultCallback(activity, file));
                // Sent right after the ad check starts, whether or not an ad is shown.
                AnalyticsManager.getInstance().sendEvent("ACT_ScanToPdfSuccess", null);
            }
            case 4 -> ((ListLoadCallback) this.target).onLoaded((List<Object>) this.argument);
        }
    }
}
