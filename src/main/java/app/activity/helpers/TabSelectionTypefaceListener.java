/*
 * Bolds the title of the selected tab and sets deselected tabs back to normal, using the tv_title
 * text view inside each tab's custom view. Reselecting a tab changes nothing.
 */
package app.activity.helpers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import pdf.reader.editor.office.R;

public final class TabSelectionTypefaceListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        // Tabs without a custom view are left alone. A custom view must contain tv_title, or
        // setTypeface is called on null. Style 1 is bold and 0 is normal.
        if (tabView != null) {
            TextView titleView = tabView.findViewById(R.id.tv_title);
            titleView.setTypeface(Typeface.defaultFromStyle(1));
        }
    }
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView titleView = tabView.findViewById(R.id.tv_title);
            titleView.setTypeface(Typeface.defaultFromStyle(0));
        }
    }
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
