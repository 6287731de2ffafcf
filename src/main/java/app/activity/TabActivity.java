/*
 * Sets up a tab screen on creation: orientation by device type, then, when a subclass supplies a
 * tab descriptor, a delegate that wires a ViewPager2 to a TabLayout, fills the pages and custom
 * tab views from the config, and selects the starting tab. The delegate holds the current tab tag
 * and position, which are saved into and restored from the instance-state bundle and used on
 * resume to tell the current page it is active. Without a descriptor no tab views are built and
 * getTabDelegate throws.
 */
package app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.adview.w_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

import base.ActivityRecord;
import dispatch.IndexedCallback;
import tab.TabActivityDelegate;
import app.tabs.TabFragment;
import widget.TabItemView;

public abstract class TabActivity extends ActivityRecord
{
    /**
     * Stays null unless getTabDescriptor returned non-null during onCreate.
     */
    public TabActivityDelegate tabDelegate;
    public final Guard guard = new Guard ();

    public final TabActivityDelegate getTabDelegate ()
    {
        if (tabDelegate != null)
        {
            return tabDelegate;
        }
        throw new IllegalStateException ("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
    }

    /**
     * Subclasses override this to enable tabs; the default null leaves the screen without a
     * delegate.
     */
    public TabActivityDelegate.TabDescriptor getTabDescriptor ()
    {
        return null;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        // Requested before super.onCreate so the no-title feature is set before any content
        // exists.
        supportRequestWindowFeature (Window.FEATURE_NO_TITLE);
        super.onCreate (savedInstanceState);
        // Tablets may rotate freely; other devices are locked to portrait.
        if (getResources ().getBoolean (R.bool.is_tablet))
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TabActivityDelegate.TabDescriptor tabDescriptor = getTabDescriptor ();
        if (tabDescriptor != null)
        {
            TabActivityDelegate delegate = new TabActivityDelegate (this, tabDescriptor);
            tabDelegate = delegate;
            delegate.tabItems = new ArrayList<> ();
            TabActivityDelegate.TabConfig config = delegate.config;
            FragmentActivity activity = delegate.activity;
            activity.setContentView (config.getLayoutResId ());
            delegate.viewPager = (ViewPager2) activity.findViewById (config.getViewPagerId ());
            // When scrolling is disabled, swipe input is turned off and a touch listener is also
            // installed on the pager.
            delegate.viewPager.setUserInputEnabled (!config.isScrollDisabled ());
            if (config.isScrollDisabled ())
            {
                delegate.viewPager.setOnTouchListener (new w_2 (2));
            }
            delegate.viewPager.setOffscreenPageLimit (config.getOffscreenPageLimit ());
            delegate.pagerAdapter = new TabActivityDelegate.TabPagerAdapter (activity);
            delegate.viewPager.setAdapter (delegate.pagerAdapter);
            delegate.tabLayout = (TabLayout) activity.findViewById (config.getTabLayoutId ());

            // Let the tab views draw outside their own bounds
            ViewGroup tabStrip = (ViewGroup) delegate.tabLayout.getChildAt (0);
            tabStrip.setClipChildren (false);
            tabStrip.setClipToPadding (false);
            // Each child of the strip is cast to ViewGroup, so every tab view must be one.
            for (int i = 0; i < tabStrip.getChildCount (); i++)
            {
                ViewGroup tabView = (ViewGroup) tabStrip.getChildAt (i);
                tabView.setClipToPadding (false);
                tabView.setClipChildren (false);
            }
            if (!config.showIndicator ())
            {
                // A zero indicator height hides the selection underline.
                delegate.tabLayout.setSelectedTabIndicatorHeight (0);
            }
            // Attached before the pages exist; with auto-refresh on, the mediator rebuilds tabs
            // when the adapter reports a change, and smooth scrolling is used only when scrolling
            // is enabled.
            new TabLayoutMediator (delegate.tabLayout, delegate.viewPager, true,
                    !config.isScrollDisabled (), new IndexedCallback (24)).attach ();
            delegate.tabLayout.addOnTabSelectedListener (delegate.tabSelectedListener);
            delegate.tabLayout.setBackgroundColor (config.getTabBackgroundColor ());
            delegate.tabLayout.setSelectedTabIndicatorColor (config.getIndicatorColor ());
            // Restores the keys written by onSaveInstanceState; with no bundle the delegate keeps
            // its own starting values.
            if (savedInstanceState != null)
            {
                delegate.currentTabTag = savedInstanceState.getString ("current_tab_tag");
                delegate.currentTabPosition = savedInstanceState.getInt ("current_tab_position");
            }
            // Captured before the loops so the starting selection reflects the restored position.
            int savedPosition = delegate.currentTabPosition;
            // Each entry adds one tab item and one page, in the same order, so tab i matches page
            // i.
            for (TabActivityDelegate.TabEntry entry : config.getTabs ())
            {
                String tag = entry.tag;
                delegate.tabItems.add (entry.tabItem);
                TabActivityDelegate.TabPagerAdapter adapter = delegate.pagerAdapter;
                adapter.pages.add (new TabActivityDelegate.TabPagerAdapter.Page (entry.pageClass, tag, entry.pageArguments));
            }
            // This change makes the mediator create one tab per page, so getTabCount below counts
            // them.
            delegate.pagerAdapter.notifyDataSetChanged ();
            int tabCount = delegate.tabLayout.getTabCount ();
            for (int i = 0; i < tabCount; i++)
            {
                TabLayout.Tab tab = delegate.tabLayout.getTabAt (i);
                if (tab != null)
                {
                    TabItemView tabItemView = new TabItemView (activity);
                    if (!config.showTabIcon ())
                    {
                        tabItemView.iconView.setVisibility (View.GONE);
                    }
                    // Indexed by tab position, relying on the pairing built in the loop above.
                    TabActivityDelegate.TabItem tabItem = (TabActivityDelegate.TabItem) delegate.tabItems.get (i);
                    if (!config.showTabTitle ())
                    {
                        tabItemView.titleView.setVisibility (View.GONE);
                    }
                    else
                    {
                        tabItemView.setTitleText (tabItem.getTitle ());
                    }
                    // Only the tab at currentTabPosition gets the selected icon and color; a
                    // negative position styles every tab as unselected here.
                    if (delegate.currentTabPosition == i)
                    {
                        tabItemView.setIcon (tabItem.getSelectedIcon ());
                        int selectedColor = config.getSelectedTabColor ();
                        tabItemView.setIconColorFilter (selectedColor);
                        tabItemView.setTitleTextColor (selectedColor);
                    }
                    else
                    {
                        tabItemView.setIcon (tabItem.getUnselectedIcon ());
                        int unselectedColor = config.getUnselectedTabColor ();
                        tabItemView.setIconColorFilter (unselectedColor);
                        tabItemView.setTitleTextColor (unselectedColor);
                    }
                    tab.setCustomView (tabItemView);
                }
            }
            // A negative saved position falls back to the config default; for example -1 selects
            // getDefaultSelectedTabIndex, while a saved 2 selects the third tab.
            int selectedPosition = savedPosition < 0 ? config.getDefaultSelectedTabIndex () : savedPosition;
            TabLayout.Tab selectedTab = delegate.tabLayout.getTabAt (selectedPosition);
            // getTabAt returns null for an out-of-range index, in which case no tab is selected
            // here.
            if (selectedTab != null)
            {
                selectedTab.select ();
            }
        }
    }

    @Override
    public void onSaveInstanceState (@NonNull Bundle outState)
    {
        // Skipped when no tabs were built, so screens without a descriptor save nothing extra.
        if (tabDelegate != null)
        {
            outState.putString ("current_tab_tag", tabDelegate.currentTabTag);
            outState.putInt ("current_tab_position", tabDelegate.currentTabPosition);
        }
        super.onSaveInstanceState (outState);
    }

    @Override
    public void onPause ()
    {
        if (tabDelegate != null)
        {
            TabActivityDelegate.LOG.debug ("==> onDeActive");
            tabDelegate.pagerAdapter.getFragment (tabDelegate.currentTabTag);
        }
        super.onPause ();
    }

    @Override
    public void onResume ()
    {
        // super.onResume runs first, then the current page, looked up by its tag, is notified it
        // is active; a missing fragment is skipped.
        super.onResume ();
        if (tabDelegate != null)
        {
            TabActivityDelegate.LOG.debug ("==> onActive");
            TabFragment fragment = tabDelegate.pagerAdapter.getFragment (tabDelegate.currentTabTag);
            if (fragment != null)
            {
                fragment.onActive ();
            }
        }
    }

    @Override
    public final void setTheme (int resId)
    {
        super.setTheme (resId);
    }
}
