/*
 * Lists documents the user can pick for a summary. The presenter delivers files to showDocuments,
 * which drops encrypted ones, sorts the rest and pushes them into the adapter's full list
 * (documents) and shown list (displayDocuments) through DiffUtil. An active search query is
 * reapplied after every update. onResume shows the no-permission panel while storage access is
 * missing, and onActivityResult reloads data when permission has been granted. Back first leaves
 * search mode, then closes the screen.
 */
package docreader.lib.summary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.q9_2;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.model.DocumentModel;
import docreader.lib.summary.ui.presenter.SummarySelectPresenter;

import app.common.ThLogger;

import app.files2.FileUtils;

import document.DocumentFilter;
import document.DocumentListAdapter;

import summary.listener.BackClickListener;
import summary.listener.SearchTextListener;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import dp.BaseActivity;

import summary.contract.SummarySelectPresenter2;
import summary.SummarySelectView;

import mvp.BindPresenter;

@BindPresenter(SummarySelectPresenter.class)
public class SummarySelectActivity extends BaseActivity<SummarySelectPresenter2> implements SummarySelectView {
    public static final int INITIAL_MODE;
    public RelativeLayout loadingView;
    public View noPermissionView;
    public View emptyView;
    public TitleBar titleBar;
    /**
     * Read by showDocuments; while it is non-empty, the filter is reapplied after each list
     * update.
     */
    public String searchQuery = null;
    public DocumentListAdapter documentAdapter;

    static {
        INITIAL_MODE = 0;
        String tag = ThLogger.defaultTag;
    }

    @Override
    public final void showDocuments(List<DocumentModel> files) {
        // A null list leaves the loading view and the adapter as they were.
        if (files == null) {
            return;
        }

        List<DocumentModel> documents = new ArrayList<>();
        for (DocumentModel file : files) {
            // Encrypted documents are never offered for summary.
            if (!file.encrypted) {
                documents.add(file);
            }
        }

        loadingView.setVisibility(View.GONE);
        if (documents.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            DocumentListAdapter emptyAdapter = this.documentAdapter;
            // The diff is taken against displayDocuments before both lists are cleared, so the
            // removals are dispatched from the old contents.
            DiffUtil.DiffResult clearResult = DiffUtil.calculateDiff(new DocumentListAdapter.DocumentDiffCallback(emptyAdapter.displayDocuments, new ArrayList<>()));
            emptyAdapter.documents.clear();
            emptyAdapter.displayDocuments.clear();
            clearResult.dispatchUpdatesTo(emptyAdapter);
        } else {
            emptyView.setVisibility(View.GONE);

            DocumentListAdapter adapter = this.documentAdapter;
            ThLogger logger = FileUtils.LOG;
            // The adapter's languageTag is refreshed before sorting, and sortFiles orders the copy
            // using that tag.
            adapter.languageTag = t_2.d(this);
            ArrayList sorted = new ArrayList<>(documents);
            FileUtils.sortFiles(adapter.languageTag, sorted);
            ArrayList displayed;
            // The diff runs from the currently shown list to the sorted one. Both adapter lists
            // are replaced before dispatchUpdatesTo, so the adapter reads the new contents when it
            // rebinds.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DocumentListAdapter.DocumentDiffCallback(displayed = adapter.displayDocuments, sorted));
            ArrayList all = adapter.documents;
            all.clear();
            all.addAll(sorted);
            displayed.clear();
            displayed.addAll(sorted);
            diffResult.dispatchUpdatesTo(adapter);
            // The update replaced the shown list with the full sorted list, so an active search is
            // filtered again.
            if (!TextUtils.isEmpty(searchQuery)) {
                new DocumentFilter(this.documentAdapter).filter(searchQuery);
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes lead to the same reload, and only when permission is now granted.
        // Other codes are ignored.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadData();
            }
        } else if (requestCode == 199 && FileUtils.hasStoragePermission(this)) {
            getPresenter().loadData();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_summary_select);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ArrayList<TitleBar.TitleButtonInfo> buttonInfos = new ArrayList<>();
        buttonInfos.add(new TitleBar.TitleButtonInfo(new TitleBar.IconHolder(R.drawable.th_ic_vector_search), new TitleBar.NameHolder(R.string.search), new cn.hutool.core.io.b(this, 17)));

        TitleBar.a_2 configure = titleBar.getConfigure();
        TitleBar bar = titleBar;
        // The search button list and search listener are set on the bar directly, before refresh
        // applies the configuration.
        bar.viewButtons = buttonInfos;
        bar.searchListener = new SearchTextListener(this);
        configure.setTitleText(getString(R.string.summary_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new BackClickListener(this, 0));
        configure.refresh();

        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_files);
        emptyView = findViewById(R.id.rl_no_files);

        RecyclerView fileList = (RecyclerView) findViewById(R.id.rv_file_list);
        fileList.setVisibility(View.VISIBLE);
        fileList.setHasFixedSize(true);
        documentAdapter = new DocumentListAdapter(this, new cn.hutool.core.text.csv.b(this, 20));
        Button hasPermissionButton = findViewById(R.id.btn_require_permission);
        hasPermissionButton.setOnClickListener(new q9_2(this, 25));

        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(documentAdapter);

        final OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is created enabled, so it handles every back press while the activity is
        // active.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                SummarySelectActivity activity = SummarySelectActivity.this;

                if (activity.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so the panel hides as soon as permission has been granted
        // elsewhere.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }
}
