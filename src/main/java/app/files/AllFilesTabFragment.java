/*
 * Hosts the all-files tab: a ViewPager2 of per-type list pages supplied by FileTypeAdapter, and a
 * MagicIndicator tab strip built by FilesTabAdapter. A banner is shown when storage permission is
 * granted but PDFs cannot be opened with the landing activity. The page callback forwards pager
 * scrolling and selection to the indicator's CommonNavigator, and on each selection it has
 * MainActivity refresh its toolbar buttons based on whether the shown page is empty. onResume
 * applies, then clears, a pending page jump stored on MainActivity. The listener field, set in
 * onViewCreated, is also read by AllFilesListFragment when its content changes.
 */
package app.files;

import android.os.Bundle;
import app.tabs.TabFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.c_2;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.common.ThLogger;
import app.files2.FileUtils;
import app.list3.FileTypeAdapter;
import app.mvp.BaseMvpTabFragment;
import mvp.BindPresenter;
import tabcontract.AllFilesTabContract;

import com.artifex.mupdfdemo.g_2;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.presenter.AllFilesTabFragmentPresenter;



import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pdf.reader.editor.office.R;

@BindPresenter(AllFilesTabFragmentPresenter.class)
public class AllFilesTabFragment extends BaseMvpTabFragment<AllFilesTabContract> implements TabFragment {
    public static final ThLogger logger = new ThLogger(AllFilesTabFragment.class.getSimpleName());

    public RelativeLayout defaultBanner;
    public MagicIndicator indicator;
    public ViewPager2 viewPager;

    /**
     * Created with the fragment and registered in onCreateView; it reads indicator, listener,
     * pagerAdapter and viewPager, so these must be set before page events arrive.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener();

    public FileTypeAdapter pagerAdapter;

    /**
     * Set to the host MainActivity in onViewCreated; while it is null, neither page selection nor
     * the list pages update the toolbar.
     */
    public TabListener listener;

    @Override
    public void trackPageView() {
        AnalyticsManager.getInstance().sendEvent("enter_all_files_page", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_file, container, false);

        // Without an activity, the inflated view is returned with nothing bound, leaving
        // viewPager, pagerAdapter and indicator null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            viewPager = view.findViewById(R.id.view_pager);
            // Keeps one page on each side of the current one alive in the pager.
            viewPager.setOffscreenPageLimit(1);
            pagerAdapter = new FileTypeAdapter(activity);
            FileTypeAdapter adapter = pagerAdapter;
            viewPager.setAdapter(adapter);
            // The host is attached after setAdapter; AllFilesListFragment later casts it back to
            // c_2 and reads its b_3 field as this fragment.
            adapter.host = new c_2(this, 20);

            indicator = view.findViewById(R.id.tl_tabs);
            CommonNavigator indicatorNavigator = new CommonNavigator(activity);
            indicatorNavigator.setAdjustMode(false);
            indicatorNavigator.setAdapter(new FilesTabAdapter(this));
            indicator.setNavigator(indicatorNavigator);
            viewPager.registerOnPageChangeCallback(pageChangeListener);

            defaultBanner = (RelativeLayout) view.findViewById(R.id.rl_default_banner);

            if (FileUtils.hasStoragePermission(this.getContext())) {
                // Example: with permission granted and PDFs openable by the landing activity the
                // banner is hidden; with permission but not openable it is shown; without
                // permission it is always hidden.
                defaultBanner.setVisibility(FileUtils.canOpenWithLandingActivity(activity, "pdf") ? View.GONE : View.VISIBLE);
            } else {
                defaultBanner.setVisibility(View.GONE);
            }

            ImageView iv = (ImageView) view.findViewById(R.id.iv_close);
            iv.setOnClickListener(new g_2(this, 16));

            Button btnSet = view.findViewById(R.id.btn_set);
            btnSet.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(activity, 20));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a MainActivity host can carry a pending jump.
        if (this.getActivity() instanceof MainActivity allFilesViewActivity) {
            int targetTab = allFilesViewActivity.pendingJumpTab;
            // A value of 0 or less means there is no jump, so the first page is never a jump
            // target, and -1 marks the jump as done.
            if (targetTab > 0) {
                // Any exception, such as a null viewPager when onCreateView had no activity, is
                // only logged, and the jump is still cleared afterwards.
                try {
                    viewPager.setCurrentItem(targetTab);
                } catch (Exception e) {
                    logger.error(null, e);
                }

                logger.debug("jump to page: " + targetTab);
                allFilesViewActivity.pendingJumpTab = -1;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = (BaseActivity) getActivity();

        if (activity == null) {
            return;
        }

        // Throws ClassCastException if the host is a BaseActivity that is not a MainActivity.
        this.listener = (MainActivity) activity;
    }

    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrollStateChanged(int state) {
            IPagerNavigator navigator = indicator.a;
            if (navigator != null) {
                CommonNavigator commonNavigator = (CommonNavigator) navigator;
                if (commonNavigator.adapter != null) {
                    // The scroll state is stored only once the navigator has an adapter.
                    commonNavigator.scrollHelper.scrollState = state;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IPagerNavigator navigator = indicator.a;
            if (navigator != null) {
                CommonNavigator commonNavigator = (CommonNavigator) navigator;
                commonNavigator.onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            IPagerNavigator navigator = indicator.a;
            if (navigator != null) {
                CommonNavigator commonNavigator = (CommonNavigator) navigator;
                commonNavigator.onPageSelected(position);
            }

            if (listener != null) {
                AllFilesListFragment fragment = pagerAdapter.findFragment(viewPager.getCurrentItem());
                // A page that has not been created yet counts as empty; the page is taken from the
                // pager's current item, not from the position argument.
                boolean empty = fragment == null || fragment.adapter.getItemCount() == 0;
                MainActivity tabListener = (MainActivity) listener;

                MainActivity.LOG2.debug("onPageSelectedInAllFilesTab");
                tabListener.updateToolbarButtons(false, false, empty);
            }
        }
    }

    public interface TabListener {
    }
}
