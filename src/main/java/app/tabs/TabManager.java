package app.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.AppLogger;
import tabbar.TabBar;
import widget.TabItemView;

/**
 * Builds the tabbed screen of an activity from its {@link TabConfig}: sets the layout, fills the
 * pager with one fragment per tab, gives each tab an icon-and-title view and tints it by the
 * selection.
 */
public class TabManager {
    public static final AppLogger LOG = new AppLogger("TabManager");

    /**
     * What the activity tells the manager: the layout and its ids, the tabs, and the colours.
     */
    public interface TabConfig {
        int getLayoutRes();

        int getTabLayoutId();

        int getViewPagerId();

        List<TabDescriptor> getTabItems();

        boolean showToolbar();

        Context getContext();

        /**
         * A negative value selects the first tab.
         */
        int getDefaultTab();

        /**
         * 0 or less keeps ViewPager2's default.
         */
        int getOffscreenLimit();

        int getNormalColor();

        int getSelectedColor();
    }

    public abstract static class TabConfigBase implements TabConfig {
    }

    /**
     * One tab: its key, its look and the class of its page.
     */
    public static final class TabDescriptor {
        public final String key;
        public final TabBar.TabAppearance item;
        public final Class<? extends Fragment> fragmentClass;

        public TabDescriptor(String key, TabBar.TabAppearance item, Class<? extends Fragment> fragmentClass) {
            this.key = key;
            this.item = item;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * The tabs in their order, by id.
     */
    public static final class TabList {
        public final ArrayList<Item> items = new ArrayList<>();

        public static final class Item {
            public final String id;

            public Item(String id) {
                this.id = id;
            }
        }
    }

    public final FragmentActivity activity;
    public final TabConfigBase config;
    public final TabList tabList = new TabList();
    public final ArrayList<TabDescriptor> descriptors = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public PagerAdapter pagerAdapter;
    public int selectedIndex = -1;

    public TabManager(FragmentActivity activity, TabConfigBase config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Sets the content view and builds the tabs. Must run before the activity looks up its views.
     */
    public final void setup(Bundle savedInstanceState) {
        activity.setContentView(config.getLayoutRes());
        viewPager = activity.findViewById(config.getViewPagerId());
        tabLayout = activity.findViewById(config.getTabLayoutId());
        descriptors.addAll(config.getTabItems());
        for (TabDescriptor descriptor : descriptors) {
            tabList.items.add(new TabList.Item(descriptor.key));
        }
        if (config.getOffscreenLimit() > 0) {
            viewPager.setOffscreenPageLimit(config.getOffscreenLimit());
        }
        pagerAdapter = new PagerAdapter(activity);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
        }).attach();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabItemView itemView = new TabItemView(activity);
            itemView.setTitleText(descriptors.get(i).item.getTitle());
            tab.setCustomView(itemView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int start = config.getDefaultTab() < 0 ? 0 : config.getDefaultTab();
        TabLayout.Tab startTab = tabLayout.getTabAt(start);
        if (startTab != null) {
            startTab.select();
        }
        onSelected(tabLayout.getSelectedTabPosition() < 0 ? start : tabLayout.getSelectedTabPosition());
    }

    /**
     * Records the selected tab, shows each tab's normal or highlighted icon and colour, and lets
     * the selected page track its view.
     */
    public final void onSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || !(tab.getCustomView() instanceof TabItemView)) {
                continue;
            }
            TabItemView itemView = (TabItemView) tab.getCustomView();
            TabBar.TabAppearance item = descriptors.get(i).item;
            boolean selected = i == position;
            int color = selected ? config.getSelectedColor() : config.getNormalColor();
            itemView.setIcon(selected ? item.getHighlightIconResId() : item.getIconResId());
            itemView.setIconColorFilter(color);
            itemView.setTitleTextColor(color);
        }
        if (position >= 0 && position < descriptors.size()) {
            TabFragment fragment = findFragment(descriptors.get(position).key);
            if (fragment != null) {
                fragment.trackPageView();
            }
        }
    }

    public final TabDescriptor getCurrentTab() {
        if (selectedIndex < 0 || selectedIndex >= descriptors.size()) {
            return null;
        }
        return descriptors.get(selectedIndex);
    }

    /**
     * The page of the tab with this id, or null when there is no such tab or its page is not
     * created yet.
     */
    public final TabFragment findFragment(String id) {
        for (int i = 0; i < tabList.items.size(); i++) {
            if (tabList.items.get(i).id.equals(id)) {
                Fragment fragment = pagerAdapter.fragments.get(i);
                if (fragment == null) {
                    // FragmentStateAdapter tags each page "f" + its item id, which is the position.
                    fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
                }
                return fragment instanceof TabFragment ? (TabFragment) fragment : null;
            }
        }
        return null;
    }

    public final class PagerAdapter extends FragmentStateAdapter {
        public final HashMap<Integer, Fragment> fragments = new HashMap<>();

        public PagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), descriptors.get(position).fragmentClass.getName());
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return descriptors.size();
        }
    }
}
