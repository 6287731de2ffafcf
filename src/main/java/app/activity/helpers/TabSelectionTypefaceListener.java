package app.activity.helpers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import pdf.reader.editor.office.R;

public final class TabSelectionTypefaceListener implements TabLayout.d_2 {
    /**
     * Sets the title bold (style 1 is Typeface.BOLD). Custom tab views must contain tv_title.
     */
    @Override
    public final void a(TabLayout.g_2 tab) {
        View tabView = tab.e;
        if (tabView != null) {
            TextView titleView = tabView.findViewById(R.id_2.tv_title);
            titleView.setTypeface(Typeface.defaultFromStyle(1));
        }
    }
    /**
     * Restores the normal style (0). Tabs without a custom view are left untouched.
     */
    @Override
    public final void b(TabLayout.g_2 tab) {
        View tabView = tab.e;
        if (tabView != null) {
            TextView titleView = tabView.findViewById(R.id_2.tv_title);
            titleView.setTypeface(Typeface.defaultFromStyle(0));
        }
    }
    @Override
    public final void c(TabLayout.g_2 tab) {

    }
}
