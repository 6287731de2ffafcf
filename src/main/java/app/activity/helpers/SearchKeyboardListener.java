/*
 * On every layout pass, measures how much of the root view the visible window frame leaves out and
 * stores the result in the search activity's pendingSearch flag.
 */
package app.activity.helpers;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import docreader.lib.main.ui.activity.SearchActivity;

public final class SearchKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchActivity activity;
    public SearchKeyboardListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
    @Override
    public final void onGlobalLayout() {
        SearchActivity searchActivity = this.activity;
        searchActivity.getClass();
        Rect rect = new Rect();
        searchActivity.rootLayout.getWindowVisibleDisplayFrame(rect);
        // Treat more than a quarter of the root height hidden as the soft keyboard being shown
        this.activity.pendingSearch = ((double) (this.activity.rootLayout.getRootView().getHeight() - rect.height())) > ((double) this.activity.rootLayout.getRootView().getHeight()) * 0.25d;
    }
}
