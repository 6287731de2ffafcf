/*
 * Lists the user's documents so several can be chosen for a merge, with search and a
 * storage-permission prompt. The presenter delivers documents to showDocuments. That method
 * filters them into a FileSelectAdapter, restores earlier selections, reapplies any search, and
 * calls onProgress to set the confirm button from the selection count. A list handed over by start
 * through TempObjectCache under "merge_list" seeds the first selection, and MergeSortActivity uses
 * the same key when it sends its list back.
 */
package docreader.lib.merge.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dp.BaseActivity;
import app.common.AppLogger;
import app.device.TempObjectCache;
import app.docs.DocumentListPresenterView;
import app.docs.DocumentModelsView;
import app.files2.FileUtils;
import mvp.BindPresenter;
import app.search.MergeSearchListener;
import app.ui.ActionClickListener;

import cn.hutool.core.lang.k_2;
import cn.hutool.core.map.y_2;

import com.applovin.impl.q9_2;
import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.TitleBar;

import docreader.adapter.DocumentFilter;
import docreader.adapter.FileSelectAdapter;
import docreader.lib.merge.ui.presenter.MergeMainPresenter;
import docreader.lib.model.DocumentModel;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

/**
 * Lets the user pick several documents for a merge. Models with encrypted set are left out of the
 * list.
 */
@BindPresenter(MergeMainPresenter.class)
public class MergeMainActivity extends BaseActivity<DocumentListPresenterView> implements DocumentModelsView {

    public static final AppLogger LOG = AppLogger.forClass(MergeMainActivity.class);

    public FileSelectAdapter adapter;
    public View              loadingView;
    public View              noPermissionView;
    public TitleBar          titleBar;
    /**
     * Current search text. showDocuments reapplies it after each reload, and switching the title
     * bar back to View mode clears it.
     */
    public String            searchQuery = null;
    /**
     * Documents passed in through the cache; they are used as the selection only while the adapter
     * has no selection of its own.
     */
    public final ArrayList   selectedList = new ArrayList<>();
    public       View        emptyView;
    public       Button      confirmButton;

    /**
     * View mode ends a search and shows the full list again, Search mode only logs, and any other
     * mode closes the screen.
     */
    public final TitleBar.ModeChangeListener titleBarCallback = new TitleBar.ModeChangeListener() {
        @Override
        public void onTitleModeChanged(TitleBar.TitleMode currentMode) {
            if (currentMode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                searchQuery = null;
                new DocumentFilter(adapter).filter(null);
            } else if (currentMode == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    public final y_2 selectionCallback = new y_2(this, 27);

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().onRefresh();
            }
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().onRefresh();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_main);

        // Reads the list that start stored under "merge_list"; when there is none, the screen
        // begins with nothing preselected.
        final List<DocumentModel> list = (List<DocumentModel>) TempObjectCache.getInstance().take("merge_list");
        if (list != null) selectedList.addAll(list);

        this.loadingView = this.findViewById(R.id.rl_loading_files);
        this.emptyView = this.findViewById(R.id.rl_no_files);
        this.noPermissionView = this.findViewById(R.id.rl_no_permission);
        final RecyclerView view = this.findViewById(R.id.rv_file_list);
        this.confirmButton = this.findViewById(R.id.btn_confirm);
        // Stays disabled until onProgress reports at least two selected documents.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(new n_2(this, 22));
        view.setVisibility(View.VISIBLE);
        view.setHasFixedSize(true);
        this.adapter = new FileSelectAdapter(this);
        this.adapter.listener = this.selectionCallback;
        this.adapter.notifyEnabled = true;
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(this.adapter);
        ((Button) this.findViewById(R.id.btn_require_permission))
            .setOnClickListener(new q9_2(this, 19));

        this.titleBar = this.findViewById(R.id.title_bar);
        final ArrayList<TitleBar.TitleButtonInfo> list2 = new ArrayList<>();
        list2.add(new TitleBar.TitleButtonInfo(new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                                               new TitleBar.NameHolder(R.string.search),
                                               new k_2(this, 27)));
        final TitleBar.Configure configureTitleBar = this.titleBar.getConfigure();
        configureTitleBar.setTitleText(this.getString(R.string.merge_pdf));
        final MergeSearchListener searchListener = new MergeSearchListener(this);
        final TitleBar bar = this.titleBar;
        bar.searchListener = searchListener;
        bar.viewButtons = list2;
        bar.modeChangeListener = this.titleBarCallback;
        configureTitleBar.setLeftButton(R.drawable.ic_vector_reader_title_back, new ActionClickListener(this, 20));
        configureTitleBar.refresh();

        final Intent intent = this.getIntent();
        if (intent == null) this.finish();

        // Back first leaves search mode; only a back press outside search closes the screen.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else finish();

            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume so the prompt disappears once permission has been granted
        // elsewhere.
        if (FileUtils.hasStoragePermission(this)) {
            this.noPermissionView.setVisibility(View.GONE);
        } else this.noPermissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showDocuments(final List<DocumentModel> models) {
        // A null list leaves the loading view showing. An empty list replaces it with the empty
        // view and leaves the adapter unchanged.
        if (models == null) return;
        this.loadingView.setVisibility(View.GONE);
        if (models.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);

        ArrayList<DocumentModel> newModels = new ArrayList<>();
        // Encrypted documents are dropped here and never reach the adapter.
        for (DocumentModel model : models) {
            if (!model.encrypted) newModels.add(model);
        }

        // Selections already made in the adapter survive a reload; the handed-over list is used
        // only when the adapter has none yet.
        if (this.adapter.getSelectedItems().isEmpty()) {
            final FileSelectAdapter adapter = this.adapter;
            final ArrayList selectedList = this.selectedList;
            AppLogger log = FileUtils.log;
            adapter.updateList(t_2.d(this), newModels, selectedList);
        } else {
            final FileSelectAdapter adapter2 = this.adapter;
            final ArrayList selectedItems = adapter2.getSelectedItems();
            AppLogger log = FileUtils.log;
            adapter2.updateList(t_2.d(this), newModels, selectedItems);
        }
        // The adapter holds the unfiltered list after updateList, so an active search has to be
        // applied again.
        if (!TextUtils.isEmpty(this.searchQuery)) {
            final FileSelectAdapter adapter3 = this.adapter;
            new DocumentFilter(adapter3).filter(searchQuery);
        }
        // A merge needs two or more files. With 0 or 1 selected the button is disabled (state 2);
        // with 3 selected it is enabled and its label shows 3.
        if (this.adapter.getSelectedItems().size() <= 1) {
            this.onProgress(2, this.adapter.getSelectedItems()
                .size());
            return;
        }
        this.onProgress(0, this.adapter.getSelectedItems()
            .size());
    }

    @Override
    public final void onProgress(final int state, final int count) {
        // States 1 and 2 both disable the button, and any other state leaves it untouched. Every
        // handled state puts the count into the label.
        switch (state) {
            case 0:
                this.confirmButton.setEnabled(true);
                this.confirmButton.setText(this.getString(R.string.continue_with_count, count));
                break;
            case 1:
            case 2:
                this.confirmButton.setEnabled(false);
                this.confirmButton.setText(this.getString(R.string.continue_with_count, count));
                break;
        }
    }

    public static void start(final Activity activity, final ArrayList<DocumentModel> mergeCandidates) {
        final Intent intent = new Intent(activity, MergeMainActivity.class);
        // The list travels through the cache rather than the intent, and onCreate picks it up
        // under the same key.
        TempObjectCache.getInstance()
            .put(mergeCandidates, "merge_list");
        activity.startActivity(intent);
    }
}
