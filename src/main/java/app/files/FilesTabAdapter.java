/*
 * Builds the tab strip for the all-files pager, with one title per entry in
 * FileTypeAdapter.FILE_TYPES. Each title changes between a normal colour and a selected colour,
 * and a line indicator is drawn in the primary colour. Tapping a title moves the fragment's pager
 * to that index through TabClickListener.
 */
package app.files;

import android.content.Context;

import androidx.annotation.NonNull;

import app.list3.FileTypeAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import pdf.reader.editor.office.R;


public final class FilesTabAdapter extends CommonNavigatorAdapter {
    public final AllFilesTabFragment fragment;

    public FilesTabAdapter(AllFilesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return FileTypeAdapter.FILE_TYPES.length;
    }

    @Override
    public LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        indicator.setColors(context.getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override
    public ColorTransitionPagerTitleView getTitleView(int index, Context context) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(context.getColor(R.color.text_desc));
        titleView.setSelectedColor(context.getColor(R.color.colorPrimary));
        titleView.setText(getTitle(index));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so titles are 14sp.
        titleView.setTextSize(2, 14.0F);
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @NonNull
    private String getTitle(int index) {
        int titleId;
        // Indices 0 to 4 map in order to all, pdf, word, excel and ppt, and any other index, such
        // as 5, falls through to epub; the titles must stay in the same order as FILE_TYPES.
        if (index == 0) {
            titleId = R.string.all;
        } else if (index == 1) {
            titleId = R.string.pdf;
        } else if (index == 2) {
            titleId = R.string.word;
        } else if (index == 3) {
            titleId = R.string.excel;
        } else if (index == 4) {
            titleId = R.string.ppt;
        } else {
            titleId = R.string.epub;
        }

        // Uses the fragment's getString, so titles can only be built while the fragment is
        // attached.
        return fragment.getString(titleId);
    }
}
