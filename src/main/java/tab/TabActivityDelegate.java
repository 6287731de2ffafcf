package tab;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.AppLogger;
import app.tabs.TabFragment;
import widget.TabItemView;

/**
 * The tabs of a TabActivity: the pager of tab pages and the tab strip, set up by TabActivity from
 * the activity's TabDescriptor; it keeps the current tab and recolours the tabs on selection.
 */
public final class TabActivityDelegate {
    public static final AppLogger LOG = new AppLogger("TabActivityDelegate");

    public final FragmentActivity activity;
    public final TabConfig config;
    public ArrayList tabItems;
    public ViewPager2 viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public String currentTabTag;
    /** The selected tab, or -1 before one is selected. */
    public int currentTabPosition = -1;

    /** Keeps the current tab and shows the selected tab's icon and colour. */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            currentTabPosition = position;
            if (pagerAdapter != null && position < pagerAdapter.pages.size()) {
                currentTabTag = pagerAdapter.pages.get(position).tag;
            }
            paint(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            paint(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public TabActivityDelegate(FragmentActivity activity, TabDescriptor descriptor) {
        this.activity = activity;
        this.config = descriptor;
    }

    private void paint(TabLayout.Tab tab, boolean selected) {
        int position = tab.getPosition();
        if (!(tab.getCustomView() instanceof TabItemView) || tabItems == null || position >= tabItems.size()) {
            return;
        }
        TabItemView view = (TabItemView) tab.getCustomView();
        TabItem item = (TabItem) tabItems.get(position);
        int color = selected ? config.getSelectedTabColor() : config.getUnselectedTabColor();
        view.setIcon(selected ? item.getSelectedIcon() : item.getUnselectedIcon());
        view.setIconColorFilter(color);
        view.setTitleTextColor(color);
    }

    /** How the tabs look and behave. */
    public interface TabConfig {
        int getLayoutResId();

        int getViewPagerId();

        int getTabLayoutId();

        boolean isScrollDisabled();

        int getOffscreenPageLimit();

        boolean showIndicator();

        int getTabBackgroundColor();

        int getIndicatorColor();

        List<TabEntry> getTabs();

        boolean showTabIcon();

        boolean showTabTitle();

        int getSelectedTabColor();

        int getUnselectedTabColor();

        int getDefaultSelectedTabIndex();
    }

    /** What an activity returns from getTabDescriptor to get tabs. */
    public interface TabDescriptor extends TabConfig {
    }

    /** The look of one tab. */
    public interface TabItem {
        String getTitle();

        int getSelectedIcon();

        int getUnselectedIcon();
    }

    /** One tab: its tag, its look and its page. */
    public static final class TabEntry {
        public final String tag;
        public final TabItem tabItem;
        public final Class<? extends Fragment> pageClass;
        public final Bundle pageArguments;

        public TabEntry(String tag, TabItem tabItem, Class<? extends Fragment> pageClass, Bundle pageArguments) {
            this.tag = tag;
            this.tabItem = tabItem;
            this.pageClass = pageClass;
            this.pageArguments = pageArguments;
        }
    }

    /** The tab pages, created from their classes and found again by tag. */
    public static final class TabPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<Page> pages = new ArrayList<>();
        private final FragmentActivity activity;

        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public static final class Page {
            public final Class<? extends Fragment> pageClass;
            public final String tag;
            public final Bundle arguments;

            public Page(Class<? extends Fragment> pageClass, String tag, Bundle arguments) {
                this.pageClass = pageClass;
                this.tag = tag;
                this.arguments = arguments;
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Page page = pages.get(position);
            Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), page.pageClass.getName());
            fragment.setArguments(page.arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        /** The created page with this tag, or null. ViewPager2 tags its pages "f" + item id. */
        public TabFragment getFragment(String tag) {
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).tag.equals(tag)) {
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(i));
                    return fragment instanceof TabFragment ? (TabFragment) fragment : null;
                }
            }
            return null;
        }
    }
}
