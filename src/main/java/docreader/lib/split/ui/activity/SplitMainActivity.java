/*
 * Shows the device's PDF list so the user can pick one to split. onCreate wires a vertical
 * RecyclerView to a FileListAdapter, adds a search button and search listener to the title bar,
 * and routes Back to leave search mode before closing. showDocuments, the DocumentsView callback,
 * drops encrypted documents, sorts the rest, diffs them into the adapter and re-applies any active
 * search. onResume and onActivityResult keep the no-permission view and the permission follow-up
 * in step with the storage grant.
 */
package docreader.lib.split.ui.activity;

import app.list.DocumentFilter;
import app.list.FileListAdapter;
import dp.BaseActivity;
import app.common.AppLogger;
import docview.DismissListener;
import docview.DocumentsView;
import app.files2.FileUtils;
import mvp.BindPresenter;
import app.screen.CallbackAdapter;
import split.SplitListCallback;
import split.SplitSearchListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.presenter.SplitMainPresenter;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(SplitMainPresenter.class)
public class SplitMainActivity extends BaseActivity<DismissListener> implements DocumentsView {

    public TitleBar titleBar;
    public View noPermissionView;
    public View loadingView;
    public View noFilesView;
    /**
     * Null until a search is entered; showDocuments re-filters only when this is non-empty.
     */
    public String searchQuery = null;
    public static final int defaultCode = 0;

    public FileListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split);

        noPermissionView = findViewById(R.id.rl_no_permission);
        loadingView = findViewById(R.id.rl_loading_files);
        noFilesView = findViewById(R.id.rl_no_files);

        RecyclerView rvFileList = findViewById(R.id.rv_file_list);
        rvFileList.setVisibility(View.VISIBLE);
        rvFileList.setHasFixedSize(true);

        adapter = new FileListAdapter(this, new SplitListCallback(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFileList.setLayoutManager(linearLayoutManager);
        rvFileList.setAdapter(adapter);

        findViewById(R.id.btn_require_permission).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 26));

        ArrayList<TitleBar.TitleButtonInfo> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.TitleButtonInfo(
                new TitleBar.IconHolder(R.drawable.th_ic_vector_search),
                new TitleBar.NameHolder(R.string.search),
                new CallbackAdapter(this, 17)));
        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.viewButtons = titleButtons;
        titleBar.searchListener = new SplitSearchListener(this);
        configure.setTitleText(getString(R.string.split_pdf));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 27));
        configure.refresh();
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so it handles Back for the whole life of the activity: in search
        // mode Back returns to view mode, otherwise it finishes the activity.
        onBackPressedDispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                SplitMainActivity activity = SplitMainActivity.this;
                if (activity.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    activity.finish();
                }
            }
        });

    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request codes 1433 and 199 lead to the same dismiss call, and only when storage
        // permission is now granted; without permission the result is ignored.
        if (i == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                p2().dismiss();
                return;
            }
            return;
        }
        if (i == 199 && FileUtils.hasStoragePermission(this)) {
            p2().dismiss();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a permission granted elsewhere hides the prompt as soon as
        // the user returns.
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showDocuments(List<DocumentModel> list) {
        // A null list changes nothing and leaves the loading view visible.
        if (list == null) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        // An empty list shows the no-files view and clears the adapter's current items.
        if (list.isEmpty()) {
            noFilesView.setVisibility(View.VISIBLE);
            this.adapter.visibleDocuments.clear();
            this.adapter.files.clear();
            this.adapter.notifyDataSetChanged();
            return;
        }
        noFilesView.setVisibility(View.GONE);
        List arrayList = new ArrayList();
        for (DocumentModel documentModel : list) {
            // Encrypted documents are left out of this list.
            if (!documentModel.encrypted) {
                arrayList.add(documentModel);
            }
        }
        // When every document was encrypted the no-files view appears, but the adapter is still
        // updated below so the old rows are removed.
        if (arrayList.isEmpty()) noFilesView.setVisibility(View.VISIBLE);
        FileListAdapter adapter = this.adapter;
        AppLogger logger = FileUtils.log;
        adapter.sortKey = t_2.d(this);
        ArrayList sortedList = new ArrayList<>(arrayList);
        FileUtils.sortFiles(adapter.sortKey, sortedList);
        ArrayList displayedItems;
        // The diff runs before the clear on the next line because displayedItems is the adapter's
        // own visibleDocuments list; clearing first would diff the new list against itself. For
        // old [A, B] and new [B, C], the result removes A and inserts C.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileListAdapter.DocumentDiffCallback(displayedItems = adapter.visibleDocuments, sortedList));
        displayedItems.clear();
        displayedItems.addAll(sortedList);
        // The full list receives the same sorted items, so it matches the visible list until the
        // search filter runs.
        ArrayList allItems = adapter.files;
        allItems.clear();
        allItems.addAll(sortedList);
        diffResult.dispatchUpdatesTo(adapter);
        // Re-apply the active search to the refreshed list.
        if (!TextUtils.isEmpty(searchQuery)) {
            new DocumentFilter(this.adapter).filter(searchQuery);
        }
    }

}
