/*
 * Supplies the Tools tab's title, read from the tools string through the MainActivity kept at
 * construction, plus a normal and a highlighted vector icon for the TabBar.
 */
package app.files;

import android.content.Context;

import docreader.lib.main.ui.activity.MainActivity;

import pdf.reader.editor.office.R;

import tabbar.TabBar;

public final class ToolsNavItem implements TabBar.TabAppearance {
    /**
     * Held for the item's lifetime and used on each getTitle call, so the title follows the
     * current resources.
     */
    public final Context context;

    public ToolsNavItem(MainActivity mainActivity) {
        this.context = mainActivity;
    }

    @Override
    public final String getTitle() {
        return context.getResources().getString(R.string.tools);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_vector_tools;
    }

    @Override
    public final int getHighlightIconResId() {
        return R.drawable.ic_vector_tools_highlight;
    }
}
