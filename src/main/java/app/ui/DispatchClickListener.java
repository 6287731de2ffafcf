/*
 * A click listener whose handler opens the multi-select screen for the list page visible in the
 * main screen's current tab. It walks from the activity's tab manager to the tab fragment, then to
 * that tab's pager page, and reads the page's file type or tag to pass along. Any missing step
 * ends the click quietly.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.files.AllFilesListFragment;
import app.files.AllFilesTabFragment;
import app.files.HomeFilesListFragment;
import app.files.HomeTabFragment;
import app.tabs.TabFragment;
import app.tabs.TabManager;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.SelectActivity;

/**
 * kind selects the action; 14 is the main screen's select button (target MainActivity).
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                // Opens the multi-select screen on the list shown in the current tab (Files: the
                // file type page, Home: recent or favourite), with nothing selected yet. Request
                // 227 matches the result SelectActivity returns after deleting.
                MainActivity activity = (MainActivity) target;
                // No current tab means no list to select from, so the click does nothing.
                TabManager.TabDescriptor tab = activity.getTabManager().getCurrentTab();
                if (tab == null) {
                    return;
                }
                String fragmentTag = null;
                TabFragment fragment = activity.getTabManager().findFragment(tab.key);
                if (fragment instanceof AllFilesTabFragment) {
                    AllFilesTabFragment tabFragment = (AllFilesTabFragment) fragment;
                    // The page fragment shown at the pager's current index; it can be null if that
                    // page has not been created yet.
                    AllFilesListFragment list = tabFragment.pagerAdapter.findFragment(tabFragment.viewPager.getCurrentItem());
                    if (list != null) {
                        fragmentTag = list.fileType;
                    }
                } else if (fragment instanceof HomeTabFragment) {
                    HomeTabFragment tabFragment = (HomeTabFragment) fragment;
                    HomeFilesListFragment list = tabFragment.tabAdapter.findFragment(tabFragment.viewPager.getCurrentItem());
                    if (list != null) {
                        fragmentTag = list.tag;
                    }
                }
                // Still null when the tab is neither kind or its page was not found.
                if (fragmentTag == null) {
                    return;
                }
                Intent intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("fragment_tag", fragmentTag);
                activity.startActivityForResult(intent, 227);
                // Zero for both animations, so the select screen appears without a transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
