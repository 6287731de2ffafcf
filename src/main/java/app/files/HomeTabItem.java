/*
 * Gives the bottom tab bar the home tab's title and its normal and highlighted icons, resolving
 * the title through the MainActivity passed to the constructor.
 */
package app.files;

import android.content.Context;

import docreader.lib.main.ui.activity.MainActivity;

import pdf.reader.editor.office.R;

import tabbar.TabBar;

public class HomeTabItem implements TabBar.TabAppearance {

    public final Context context;

    public HomeTabItem(MainActivity mainActivity) {
        this.context = mainActivity;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.home);
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_vector_home;
    }

    @Override
    public int getHighlightIconResId() {
        return R.drawable.ic_vector_home_highlight;
    }
}
