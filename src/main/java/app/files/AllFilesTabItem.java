/*
 * Supplies the bottom tab bar with the all-files tab's title and its normal and highlighted icons,
 * using the MainActivity passed in as the context for the string lookup.
 */
package app.files;

import android.content.Context;

import docreader.lib.main.ui.activity.MainActivity;

import pdf.reader.editor.office.R;

import tabbar.TabBar;

public class AllFilesTabItem implements TabBar.TabAppearance {

    public final Context context;

    public AllFilesTabItem(MainActivity mainActivity) {
        this.context = mainActivity;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.all_files_title);
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_vector_file;
    }

    @Override
    public int getHighlightIconResId() {
        return R.drawable.ic_vector_file_highlight;
    }
}
