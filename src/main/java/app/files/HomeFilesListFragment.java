/*
 * Shows one page of the home file list, chosen by the "file_tag" argument (default "recent"), with
 * pull-to-refresh, loading, empty and no-permission states. The bound presenter delivers data
 * through one of two calls, and both go through applyFiles. onFilesLoaded marks the page loaded
 * and sorts by t_2.d, while onFilesSorted always sorts by "time DESC". applyFiles sets the loading
 * state and reloads the adapter. When this is the visible page of HomeTabFragment while the Home
 * tab is active, it also updates MainActivity's toolbar buttons. Keyword filtering does nothing on
 * the recent page.
 */
package app.files;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.k1_2;
import androidx.core.app.c_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.AnimatedAdapter;
import anim.AppearAnimatedAdapter;

import dp.BaseActivity;
import app.common.ActionRunnable;
import app.common.ThLogger;
import app.files2.FileUtils;
import app.list3.FileListAdapter;
import app.list3.FileTypePagerAdapter;
import app.model2.FileRecord;
import presenterfragment.PresenterFragment;
import mvp.BindPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.view.HomeFilesListView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import androidx.core.content.ContextCompat;
import compat.ColorCompat;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;
import docreader.lib.model.DocumentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

import app.device.DensityUtils;

import widget.SpaceItemDecoration;

@BindPresenter(HomeFilesFragmentPresenter.class)
public class HomeFilesListFragment extends PresenterFragment<Object> implements HomeFilesListView {
    public static final ThLogger logger = new ThLogger(HomeFilesListFragment.class.getSimpleName());

    public RelativeLayout loadingView;
    public ContentListener listener;
    public View noFilesView;
    public ThinkRecyclerView recyclerView;
    public View noPermissionView;
    public FileListAdapter adapter;
    public RefreshLayout refreshLayout;
    public Context context;
    /**
     * Starts as null, so a first setKeyword(null) counts as a repeat and is ignored.
     */
    public String keyword = null;

    /**
     * A main-looper handler created in onCreate; onViewCreated and setLoadingState post runnables
     * to it, so they run after the current call returns.
     */
    public Handler handler;

    /**
     * Overwritten in onCreate. An argument bundle without "file_tag" gives null, because
     * Bundle.getString returns null for a missing key, and tag is dereferenced in applyFiles and
     * setKeyword.
     */
    public String tag = "recent";
    /**
     * Set true by onFilesLoaded and by setLoadingState; once it is true, empty results no longer
     * reach the permission check in setLoadingState.
     */
    public boolean loaded = false;

    public interface ContentListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();

        Bundle args = getArguments();
        if (args != null) {
            tag = args.getString("file_tag");
        } else {
            tag = "recent";
        }

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_files_list_home, container, false);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = (BaseActivity) getActivity();

        if (activity == null) {
            return;
        }

        noFilesView = view.findViewById(R.id.rl_no_files);
        // Posted as soon as noFilesView is bound; it runs on the main thread after this method has
        // finished binding the remaining views.
        handler.post(new ActionRunnable(this, 18));

        noPermissionView = view.findViewById(R.id.rl_no_permission);
        recyclerView = view.findViewById(R.id.rv_files);
        loadingView = view.findViewById(R.id.rl_loading_files);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setOnRefreshListener(new cn.hutool.core.bean.copier.c_2(this, 23));

            MaterialHeader materialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
            if (materialHeader != null) {
                Context context = materialHeader.getContext();
                materialHeader.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, android.R.color.white));
                int[] colors = new int[]{R.color.colorPrimary};
                Context context2 = materialHeader.getContext();
                int[] tempColors = new int[colors.length];
                for (int i = 0; i < colors.length; i++) {
                    tempColors[i] = ColorCompat.getColor(context2, colors[i]);
                }

                materialHeader.setColorSchemeColors(tempColors);
            }
        }

        Button requestPermissionButton = view.findViewById(R.id.btn_require_permission);
        com.applovin.impl.mediation.debugger.ui.testmode.e_2 listener =
                new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 21);
        requestPermissionButton.setOnClickListener(listener);

        Button startButton = view.findViewById(R.id.btn_start_to_use);
        // The start button is forced visible, and a click on it posts a StartToUseEvent through
        // HomeStartClickListener.
        startButton.setVisibility(View.VISIBLE);
        HomeStartClickListener homeStartClickListener = new HomeStartClickListener();
        startButton.setOnClickListener(homeStartClickListener);

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);

        this.adapter = new FileListAdapter(this.context);
        this.adapter.actionListener = new HomeFilesListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(4.0f)));
        AnimatedAdapter animatedAdapter = new AppearAnimatedAdapter(this.adapter);
        animatedAdapter.firstOnly = false;
        animatedAdapter.duration = 200;
        animatedAdapter.interpolator = new DecelerateInterpolator();
        this.recyclerView.setAdapter(animatedAdapter);

        // Pull-to-refresh follows storage permission here; setLoadingState may change it again
        // when results arrive.
        if (FileUtils.hasStoragePermission(activity)) {
            this.noPermissionView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        } else {
            this.noPermissionView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public String getFileTag() {
        return this.tag;
    }

    @Override
    public void updateTags(List<FileRecord> tags) {
        if (this.adapter != null) {
            this.adapter.updateReadStates(tags);
        }
    }

    @Override
    public void onFilesLoaded(List<DocumentModel> files, List<FileRecord> fileRecords) {
        this.loaded = true;
        // Marks the page loaded before applying and passes a fresh empty models list; the sort
        // order comes from t_2.d(context).
        applyFiles(t_2.d(context), files, new ArrayList(), fileRecords);
    }

    @Override
    public void onFilesSorted(List<DocumentModel> files, List<DocumentModel> models, List<FileRecord> fileRecords) {
        // Sorted results always use "time DESC", and this call does not set loaded itself.
        applyFiles("time DESC", files, models, fileRecords);
    }

    public void applyFiles(String sortType, List<DocumentModel> files, List<DocumentModel> models, List<FileRecord> fileRecords) {
        // Stops the spinner first, even when files is null or the adapter is missing.
        refreshLayout.finishRefresh();
        // A null list is handled like an empty one: the loading state is set, while the adapter
        // and the loading view are left as they are.
        if (files == null) {
            setLoadingState(true);
        } else {
            FileListAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }

            // An empty list disables refresh through setLoadingState(true); a non-empty list
            // re-enables refresh and marks the page loaded.
            setLoadingState(files.isEmpty());
            adapter.reloadFolder(sortType, files, models, fileRecords);
            loadingView.setVisibility(View.GONE);
            ContentListener pub = this.listener;
            if (pub != null) {
                // Needs listener to be a FileTypePagerAdapter whose listener is a c_2 with b_3
                // holding the HomeTabFragment, and that fragment's tabListener to be a
                // MainActivity; other types make a cast throw.
                FileTypePagerAdapter.PageListener pageListener = ((FileTypePagerAdapter) pub).listener;
                if (pageListener != null) {
                    HomeTabFragment container = ((HomeTabFragment) ((c_2) pageListener).b_3);
                    if (container.tabListener != null) {
                        // Only the page the pager currently shows updates the toolbar.
                        if (this.equals(container.tabAdapter.findFragment(container.viewPager.getCurrentItem()))) {
                            HomeTabFragment.HomeTabListener tabListener = container.tabListener;
                            // Example: tag "Recent" with three items on the Home tab calls
                            // updateToolbarButtons(false, true, false).
                            boolean isRecent = this.tag.equalsIgnoreCase("recent");
                            boolean isEmpty = this.adapter.getItemCount() == 0;
                            MainActivity mainActivity = (MainActivity) tabListener;
                            String key = mainActivity.getCurrentTab().key;
                            if (key != null) {
                                if (key.equalsIgnoreCase("Home")) {
                                    MainActivity.LOG2.debug("onPageContentUpdatedInHomeTab");
                                    mainActivity.updateToolbarButtons(false, isRecent, isEmpty);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For true, it posts one runnable, disables refresh and, if the page is not yet loaded and
     * storage permission is granted, marks it loaded. For false, it marks the page loaded, enables
     * refresh and posts a different runnable. Example: an empty onFilesSorted result before any
     * onFilesLoaded, without permission, leaves loaded false, so the permission check runs again
     * next time.
     */
    public void setLoadingState(boolean state) {
        if (state) {
            handler.post(new com.vungle.ads.internal.a_2(this, 3));
            this.refreshLayout.setEnableRefresh(false);
            if (this.loaded) {
                return;
            }

            if (!FileUtils.hasStoragePermission(this.getContext())) {
                return;
            }

            this.loaded = true;
        } else {
            this.loaded = true;
            this.refreshLayout.setEnableRefresh(true);
            handler.post(new k1_2(this, 26));
        }
    }

    @Override
    public void setKeyword(String keyword) {
        // The recent page never filters and does not even store the keyword.
        if (this.tag.equalsIgnoreCase("recent")) {
            return;
        }

        if (adapter != null && recyclerView != null) {
            // Repeating the same keyword, null included, skips the re-filter and the scroll to the
            // top.
            if (Objects.equals(this.keyword, keyword)) {
                return;
            }

            this.keyword = keyword;
            adapter.refreshFolder(keyword);
            recyclerView.scrollToPosition(0);
        }
    }
}
