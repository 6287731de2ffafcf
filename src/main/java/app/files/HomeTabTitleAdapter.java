/*
 * Gives the tab navigator one title for each entry of FileTypePagerAdapter.tags and an underline
 * indicator in the primary colour. Each title fades from the description colour to the primary
 * colour as it becomes the selected tab. Index 1 shows the favorite string and every other index
 * shows the recently string. A click on a title goes to a PreviewClickListener built with this
 * adapter, the tab's index and kind 1.
 */
package app.files;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.list3.FileTypePagerAdapter;

import app.list2.PreviewClickListener;
import pdf.reader.editor.office.R;

/**
 * Supplies the tab titles and the underline indicator for the home pager, one tab for each page of
 * FileTypePagerAdapter: 0 recent, 1 favorite.
 */
public final class HomeTabTitleAdapter extends CommonNavigatorAdapter {
    public final HomeTabFragment fragment;

    public HomeTabTitleAdapter(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is read from the pager's own tag array, so titles and pages stay in step when
        // tabs are added.
        return FileTypePagerAdapter.tags.length;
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
        titleView.setText(fragment.getString(index == 1 ? R.string.favorite : R.string.recently));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 14 scales with the user's font size
        // setting.
        titleView.setTextSize(2, 14.0F);
        titleView.setOnClickListener(new PreviewClickListener(this, index, 1));
        return titleView;
    }
}
