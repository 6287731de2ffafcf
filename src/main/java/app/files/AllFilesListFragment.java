/*
 * Shows one file-type page of the all-files screen as a list with pull-to-refresh, loading, empty
 * and no-permission states. onCreate reads the type from the "file_type" argument, falling back to
 * "all" when there are no arguments. onViewCreated binds the views and wraps a FileListAdapter in
 * an appear animation. The bound presenter then pushes data in through updateContent, updateTags
 * and applyDiff. After each content update, if this page is the one the pager shows while the
 * Files tab is active, the fragment reaches through the pager adapter's host to the owning
 * AllFilesTabFragment and has MainActivity refresh its toolbar buttons.
 */
package app.files;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.c_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.AnimatedAdapter;
import anim.AppearAnimatedAdapter;

import ads.AdsConfig;
import dp.BaseActivity;
import app.common.ThLogger;
import app.files2.FileUtils;
import app.list3.FileListAdapter;
import app.list3.FileTypeAdapter;
import app.model2.FileRecord;
import presenterfragment.PresenterFragment;
import mvp.BindPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.view.AllFilesFragmentView;
import app.view.AllFilesListView;

import cn.hutool.core.lang.k_2;

import com.applovin.impl.p8_2;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import androidx.core.content.ContextCompat;
import compat.ColorCompat;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;
import docreader.lib.model.DocumentModel;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

import app.device.DensityUtils;

import widget.SpaceItemDecoration;

@BindPresenter(AllFilesFragmentPresenter.class)
public class AllFilesListFragment extends PresenterFragment<AllFilesFragmentView> implements AllFilesListView {
    public static final ThLogger logger = new ThLogger(AllFilesListFragment.class.getSimpleName());

    public ThinkRecyclerView recyclerView;
    public RelativeLayout loadingView;
    public View noFilesView;
    public View noPermissionView;

    /**
     * Set from outside this class; updateContent casts it to FileTypeAdapter, so it must be a
     * FileTypeAdapter or null, or the cast throws.
     */
    public ContentListener listener;

    /**
     * Built in onViewCreated and null until then, which is why updateTags, applyDiff, onRefresh,
     * setKeyword and the non-null branch of updateContent check it first.
     */
    public FileListAdapter adapter;

    public Context context;
    public RefreshLayout refreshLayout;

    /**
     * An argument bundle that exists but has no "file_type" key yields null here, because
     * Bundle.getString returns null for a missing key; the "all" default applies only when there
     * are no arguments at all.
     */
    public String fileType;
    /**
     * The last filter applied by setKeyword; it starts as null, so a first call with null is
     * treated as a repeat and ignored.
     */
    public String keyword;

    public interface ContentListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because onViewCreated builds the adapter from it and updateContent passes it to
        // t_2.d.
        this.context = getContext();

        Bundle args = getArguments();
        if (args != null) {
            fileType = args.getString("file_type");
        } else {
            fileType = "all";
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_files_list, container, false);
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

        // With no activity, nothing below runs and every view field stays null.
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity == null) {
            return;
        }

        noFilesView = view.findViewById(R.id.rl_no_files);
        noPermissionView = view.findViewById(R.id.rl_no_permission);
        recyclerView = view.findViewById(R.id.rv_files);
        loadingView = view.findViewById(R.id.rl_loading_files);

        // The header setup is guarded, but the permission check at the end calls setEnableRefresh
        // without a null check, so the layout must contain this view.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setOnRefreshListener(new k_2(this, 25));
            MaterialHeader materialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
            if (materialHeader != null) {
                Context context = materialHeader.getContext();
                materialHeader.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, android.R.color.white));
                // Each colour resource id is resolved to a colour int in the loop, so adding ids
                // to this array adds spinner colours.
                int[] colors = new int[]{R.color.colorPrimary};
                Context context2 = materialHeader.getContext();
                int[] tempColors = new int[colors.length];
                for (int i = 0; i < colors.length; i++) {
                    tempColors[i] = ColorCompat.getColor(context2, colors[i]);
                }

                materialHeader.setColorSchemeColors(tempColors);
            }
        }

        // Used without a null check, so the layout must contain this button.
        Button requestPermissionButton = view.findViewById(R.id.btn_require_permission);
        requestPermissionButton.setOnClickListener(new p8_2(this, 19));

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);

        this.adapter = new FileListAdapter(this.context);
        this.adapter.actionListener = new AllFilesListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(4.0f)));
        // The RecyclerView is given the animated wrapper, while applyDiff dispatches DiffUtil
        // updates to the inner FileListAdapter directly.
        AnimatedAdapter animatedAdapter = new AppearAnimatedAdapter(this.adapter);
        animatedAdapter.firstOnly = false;
        animatedAdapter.duration = 200;
        animatedAdapter.interpolator = new DecelerateInterpolator();
        this.recyclerView.setAdapter(animatedAdapter);

        // Without storage permission the no-permission panel is shown and pull-to-refresh is
        // turned off; with permission the panel is hidden and refresh is on.
        if (FileUtils.hasStoragePermission(activity)) {
            this.noPermissionView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        } else {
            this.noPermissionView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public String getFileType() {
        return this.fileType;
    }

    @Override
    public void updateTags(List<FileRecord> tags) {
        if (this.adapter != null) {
            this.adapter.updateReadStates(tags);
        }
    }

    @Override
    public void updateContent(List<DocumentModel> files, List<DocumentModel> models, List<FileRecord> fileRecords) {
        // The refresh spinner is stopped first, even when files is null or the adapter is missing.
        refreshLayout.finishRefresh();
        // A null list shows the empty panel but leaves the loading view visible and the adapter
        // untouched.
        if (files == null) {
            noFilesView.setVisibility(View.VISIBLE);
        } else {
            FileListAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }
            // The sort order handed to reloadFolder comes from t_2.d(context); the three lists are
            // passed through unchanged.
            adapter.reloadFolder(t_2.d(context), files, models, fileRecords);
            // The empty panel follows the size of the incoming list, while the toolbar below uses
            // the adapter's item count.
            if (files.isEmpty()) {
                noFilesView.setVisibility(View.VISIBLE);
            } else {
                noFilesView.setVisibility(View.GONE);
            }

            loadingView.setVisibility(View.GONE);
            // The chain below needs listener to be a FileTypeAdapter whose host is a c_2 whose b_3
            // field holds the AllFilesTabFragment, and that fragment's listener to be a
            // MainActivity; any other type makes a cast throw.
            ContentListener pub = this.listener;
            if (pub != null) {
                FileTypeAdapter.PagerHost pagerHost = ((FileTypeAdapter) pub).host;
                if (pagerHost != null) {
                    AllFilesTabFragment container = (AllFilesTabFragment) ((c_2) pagerHost).b_3;
                    if (container.listener != null) {
                        // Only the page the pager is currently showing updates the toolbar, so
                        // off-screen pages that finish loading leave it alone.
                        if (this.equals(container.pagerAdapter.findFragment(container.viewPager.getCurrentItem()))) {
                            AllFilesTabFragment.TabListener tabListener = container.listener;
                            boolean isEmpty = this.adapter.getItemCount() == 0;
                            MainActivity mainActivity = (MainActivity) tabListener;
                            String key = mainActivity.getCurrentTab().key;
                            if (key != null) {
                                // Example: a current tab key of "files" still matches because the
                                // comparison ignores case; a null key or any other key skips the
                                // toolbar update.
                                if (key.equalsIgnoreCase("Files")) {
                                    MainActivity.LOG2.debug("onPageContentUpdatedInAllFilesTab");
                                    mainActivity.updateToolbarButtons(false, false, isEmpty);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void applyDiff(List<DocumentModel> files) {
        if (this.adapter != null) {
            // A raw HashSet of the incoming files, which becomes the adapter's selection once the
            // diff has been computed.
            HashSet newFiles = new HashSet(files);
            // models and readStates are each passed in both their old and new positions, while the
            // old selectedModels and the new set appear once each, so the two sides differ only in
            // selection. The first argument is AdsConfig.getNativeFrequency() cast to int.
            FileListAdapter.DocumentDiffCallback d = new FileListAdapter.DocumentDiffCallback((int) AdsConfig.getNativeFrequency(),
                    this.adapter.models,
                    this.adapter.models,
                    this.adapter.selectedModels,
                    newFiles,
                    this.adapter.readStates,
                    this.adapter.readStates);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(d);

            // The order matters: the diff is computed while selectedModels still holds the old
            // set, and the set is replaced before dispatch, so items rebound after dispatch read
            // the new selection.
            this.adapter.selectedModels.clear();
            this.adapter.selectedModels.addAll(newFiles);
            result.dispatchUpdatesTo(this.adapter);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives before onViewCreated has built the adapter is ignored.
        if (adapter == null) {
            return;
        }

        getPresenter().refreshFiles();
    }

    @Override
    public void setKeyword(String keyword) {
        // A call made before the views exist is dropped without storing the keyword, so it is not
        // applied later either.
        if (adapter != null && recyclerView != null) {
            // Repeating the same keyword, including null twice, skips both the re-filter and the
            // scroll.
            if (Objects.equals(this.keyword, keyword)) {
                return;
            }

            this.keyword = keyword;
            adapter.refreshFolder(keyword);
            // Returns to the top because the filtered contents have changed.
            recyclerView.scrollToPosition(0);
        }
    }
}
