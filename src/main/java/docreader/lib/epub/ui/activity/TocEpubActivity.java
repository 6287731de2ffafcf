/*
 * Shows the book's table of contents as tabbed pages: a ViewPager2 filled by TocPageSource, with a
 * MagicIndicator tab strip driven by a CommonNavigator. Path, chapter index and in-chapter
 * position are read from ProgressRecorder in onCreate and handed to the pages through the
 * DocumentHost getters. The pager's change callback forwards scroll state, scroll offsets and
 * selection to the navigator, so the tab strip follows swipes.
 */
package docreader.lib.epub.ui.activity;

import app.toc.TocPageSource;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import dp.BaseActivity;

import com.welvelix.common.ui.view.TitleBar;

import app.contract.DocumentHost;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import app.listeners.TocPagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import pdf.reader.editor.office.R;

import app.presenter.BasePresenter;

import epub.cache.ProgressRecorder;

public class TocEpubActivity extends BaseActivity<BasePresenter> implements DocumentHost {
    public String path;
    public String title = "";
    public int chapterIndex;
    public int currentPage;
    public MagicIndicator tabIndicator;
    public static final int DEFAULT_TAB = 0;
    /**
     * Every event is forwarded only when the indicator already has a navigator, which onCreate
     * sets before registering this listener.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrollStateChanged(int state) {
            IPagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                CommonNavigator commonNavigator = (CommonNavigator) navigator;
                // Scroll state is stored only once the navigator has an adapter.
                if (commonNavigator.adapter != null) {
                    commonNavigator.scrollHelper.scrollState = state;
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IPagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            IPagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageSelected(position);
            }
        }

    };

    @Override
    public final String getPath() {
        return path;
    }

    /**
     * Returns the chapter index, while getPage returns the position inside that chapter.
     */
    @Override
    public final int getCurrentPage() {
        return chapterIndex;
    }

    @Override
    public final int getPage() {
        return currentPage;
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The book is identified by the path last recorded in ProgressRecorder, not by an intent
        // extra.
        path = ProgressRecorder.getInstance(this).path;
        chapterIndex = ProgressRecorder.getInstance(this).chapterIndex;
        currentPage = ProgressRecorder.getInstance(this).chapterPosition;

        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra("name");
            // A missing or empty "name" extra falls back to the chapters string; with no intent
            // the title stays empty.
            title = TextUtils.isEmpty(name) ? getString(R.string.chapters) : name;
        }

        setContentView(R.layout.activity_toc_epub);

        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleText(title);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, view -> finish());
        configure.refresh();
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive while swiping.
        viewPager2.setOffscreenPageLimit(2);
        tabIndicator = findViewById(R.id.tl_tabs);
        tabIndicator.setBackgroundColor(Color.WHITE);

        TocPageSource pagerAdapter = new TocPageSource(this);
        viewPager2.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TocPagerAdapter(this, pagerAdapter, viewPager2));
        tabIndicator.setNavigator(commonNavigator);

        // Registered last, after the navigator is attached, so forwarded events find a navigator
        // to update.
        viewPager2.registerOnPageChangeCallback(pageChangeListener);
    }
}
