/*
 * Supplies the tab strip above the EPUB table of contents pager. It has exactly two tabs, Chapters
 * at index 0 and Bookmarks at any other index, with a line indicator in colorPrimary. Title
 * strings come from the page source's context, while colours come from the activity and shift from
 * text_desc to colorPrimary on selection. Each title gets a type-0 PagerClickListener, so tapping
 * it sets the ViewPager2 to that tab's index.
 */
package app.listeners;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import app.toc.TocPageSource;

import docreader.lib.epub.ui.activity.TocEpubActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import pdf.reader.editor.office.R;

public final class TocPagerAdapter extends CommonNavigatorAdapter {
    public final TocEpubActivity activity;
    public final TocPageSource pageSource;
    public final ViewPager2 pager;

    public TocPagerAdapter(TocEpubActivity tocEpubActivity, TocPageSource tocPageSource, ViewPager2 viewPager2) {
        this.activity = tocEpubActivity;
        this.pageSource = tocPageSource;
        this.pager = viewPager2;
    }

    @Override 
    public final int getCount() {
        // This count should match the pager's page count. Titles only tell index 0 apart from the
        // rest, so a third tab would also read Bookmarks.
        return 2;
    }

    @Override 
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        indicator.setColors(this.activity.getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override 
    public final ColorTransitionPagerTitleView getTitleView(int bit, Context context) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        Context pageContext = this.pageSource.context;
        String title = bit == 0 ? pageContext.getString(R.string.chapters) : pageContext.getString(R.string.bookmarks);
        titleView.setText(title);
        titleView.setNormalColor(this.activity.getColor(R.color.text_desc));
        titleView.setSelectedColor(this.activity.getColor(R.color.colorPrimary));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so titles are 14 sp and follow the user's font
        // scale.
        titleView.setTextSize(2, 14.0f);
        titleView.setOnClickListener(new PagerClickListener(this.pager, bit, 0));
        return titleView;
    }
}
