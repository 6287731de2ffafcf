/*
 * Handles a click on one tab title by moving the all-files pager to the index captured when the
 * title view was built.
 */
package app.files;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final FilesTabAdapter tabs;
    public final int position;

    public TabClickListener(FilesTabAdapter tabs, int position) {
        this.tabs = tabs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Needs the fragment's pager to exist, because viewPager is used here without a check.
        tabs.fragment.viewPager.setCurrentItem(this.position);
    }
}
