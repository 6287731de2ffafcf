/*
 * Shows the home screen's file lists as pages of a ViewPager2 under a MagicIndicator tab strip.
 * onCreateView builds the pager, its FileTypePagerAdapter and a CommonNavigator with
 * HomeTabTitleAdapter, then registers pageChangeListener. That listener forwards every scroll and
 * selection to the navigator so the strip follows swipes, and on selection it tells MainActivity
 * how to set its toolbar buttons. onViewCreated wires the merge, split and lock entries and then
 * sets tabListener. Until tabListener is set, page selections move the strip but leave the toolbar
 * alone.
 */
package app.files;

import android.content.Context;
import app.tabs.TabFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import dp.BaseActivity;

import app.analytics.AnalyticsManager;
import app.common.AppLogger;
import app.list3.FileTypePagerAdapter;
import app.ui.FragmentClickListener;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.presenter.HomeTabFragmentPresenter;

import mergeentry.MergeEntryClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pages.GoToPageActionListener;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

import presenterfragment.PresenterFragment;


import tabcontract.HomeTabContract;


@BindPresenter(HomeTabFragmentPresenter.class)
public class HomeTabFragment extends PresenterFragment<HomeTabContract> implements TabFragment {

    public static final AppLogger LOG = AppLogger.forClass(HomeTabFragment.class);

    /**
     * Each callback reads magicIndicator.a. A null value skips the navigator update, and a
     * non-null value must be a CommonNavigator or the cast throws.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            IPagerNavigator navigator = magicIndicator.a;
            if (navigator != null) {
                CommonNavigator tabNavigator = (CommonNavigator) navigator;
                // The scroll state is stored only once the navigator has an adapter; onCreateView
                // sets HomeTabTitleAdapter before registering this callback.
                if (tabNavigator.adapter != null) {
                    tabNavigator.scrollHelper.scrollState = state;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the page and its fractional offset are passed on; the pixel offset is dropped.
            IPagerNavigator navigator = magicIndicator.a;
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            IPagerNavigator navigator = magicIndicator.a;
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageSelected(position);
            }
            // Null until onViewCreated runs, so earlier selections skip the toolbar update.
            if (tabListener != null) {
                String tabKey = getCurrentTabKey();
                // The match ignores case, so a key of "Recent" or "RECENT" also counts as the
                // recent tab.
                boolean isRecentTab = tabKey.equalsIgnoreCase("recent");
                // The page comes from viewPager.getCurrentItem(), not from position. A page whose
                // fragment is not found counts as an empty list, so isListEmpty is true.
                HomeFilesListFragment f = tabAdapter.findFragment(viewPager.getCurrentItem());
                boolean isListEmpty = f == null || f.adapter.getItemCount() == 0;
                // The cast holds because onViewCreated assigns tabListener from getActivity() cast
                // to MainActivity.
                MainActivity mainActivity = (MainActivity) tabListener;
                MainActivity.LOG.debug("onPageSelectedInHomeTab");
                mainActivity.updateToolbarButtons(false, isRecentTab, isListEmpty);
            }
            // The event fires on every selection of the second page and carries no parameters.
            if (position == 1) {
                AnalyticsManager.getInstance().sendEvent("CLK_Favorite", null);
            }
        }
    };

    /**
     * These three views are assigned only in onCreateView, and only when both a context and an
     * activity exist; otherwise they stay null.
     */
    public FileTypePagerAdapter tabAdapter;
    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public HomeTabListener tabListener;

    /**
     * Declares no methods; the fragment reaches the activity by casting tabListener to
     * MainActivity.
     */
    public interface HomeTabListener {
    }

    /**
     * Finds the fragment for the visible page and lets the presenter map it to a key.
     * onPageSelected compares that key with "recent".
     */
    public final String getCurrentTabKey() {
        return presenterDelegate.getPresenter().getTabKey(tabAdapter.findFragment(viewPager.getCurrentItem()));
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Context context = getContext();
        FragmentActivity activity = getActivity();
        // Without a context or an activity the inflated layout is returned unwired, and no page
        // callback is registered.
        if (context != null && activity != null) {
            viewPager = view.findViewById(R.id.view_pager);
            // Keeps one page on each side of the visible one alive besides the current page.
            viewPager.setOffscreenPageLimit(1);
            tabAdapter = new FileTypePagerAdapter(activity);
            viewPager.setAdapter(tabAdapter);
            tabAdapter.listener = new androidx.core.app.c_2(this, 21);
            magicIndicator = view.findViewById(R.id.tl_tabs);
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(new HomeTabTitleAdapter(this));
            magicIndicator.setNavigator(commonNavigator);
            // Registered last, so the first callbacks already find the adapter and the navigator
            // in place.
            viewPager.registerOnPageChangeCallback(pageChangeListener);
        }
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment gets no click listeners and no tabListener.
        if (activity == null) {
            return;
        }
        // If one of these views is missing, findViewById returns null and the call throws. The
        // exception is logged, and the listeners after the failing one are not set.
        try {
            view.findViewById(R.id.rl_merge).setOnClickListener(new MergeEntryClickListener(2, this, activity));
            view.findViewById(R.id.rv_split).setOnClickListener(new FragmentClickListener(4, this, activity));
            view.findViewById(R.id.rv_lock).setOnClickListener(new GoToPageActionListener(4, this, activity));
        } catch (Exception ex) {
            LOG.error(null, ex);
        }
        // Runs even when wiring the clicks failed, because it comes after the catch.
        tabListener = (MainActivity) getActivity();
    }
}
