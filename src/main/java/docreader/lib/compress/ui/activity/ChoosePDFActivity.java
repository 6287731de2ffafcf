/*
 * Lists PDF files for the user to pick one to compress, filling a RecyclerView through a
 * FileListAdapter. The file list arrives in onFilesLoaded, the view callback. A null list leaves
 * the loading view showing, and an empty one shows the empty view and drops the sort button.
 * Otherwise the adapter's allFiles is refilled with the unencrypted files and sorted by sortOrder,
 * then diffed against visibleFiles so only changed rows update. The title bar's sort button opens
 * a dialog that stores a new sortOrder and re-runs onFilesLoaded on a copy of allFiles, which
 * rebuilds the button to match.
 */
package docreader.lib.compress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.document.ReaderJumpState;
import app.files2.FileUtils;

import com.welvelix.common.ui.view.TitleBar;

import docreader.filelist.FileListAdapter;
import docreader.lib.compress.ui.presenter.ChoosePDFPresenter;
import docreader.lib.model.DocumentModel;

import dp.BaseActivity;

import callbacks.FileListCallbacks;

import java.util.ArrayList;
import java.util.List;

import contract.ChoosePDFPresenterInterface;
import contract.ChoosePDFView;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

@BindPresenter(ChoosePDFPresenter.class)
public class ChoosePDFActivity extends BaseActivity<ChoosePDFPresenterInterface> implements ChoosePDFView {
    public static final int defaultSortMode = 0;
    public View loadingView;
    public View emptyView;
    /**
     * The adapter holds the state shared by the list and both sort dialogs: sortOrder, allFiles as
     * the sorted source, visibleFiles as the shown rows, and the listener told about sort changes.
     */
    public FileListAdapter fileListAdapter;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_pdf);

        loadingView = findViewById(R.id.rl_loading_files);
        emptyView = findViewById(R.id.rl_no_files);
        // 列表
        RecyclerView recyclerView = findViewById(R.id.rv_file_list);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // fileCallbacks
        FileListCallbacks fileListCallbacks = new FileListCallbacks(this, recyclerView);
        fileListAdapter = new FileListAdapter(this, fileListCallbacks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(fileListAdapter);

        // 顶部 Bar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.compress_pdf));
        configure.d(R.drawable.ic_vector_reader_title_back, v -> finish());
        // The dialog lists the date choices when sortOrder is "time DESC" and the size choices
        // otherwise. The tapped position indexes R.array.sort_modes, so those arrays must line up
        // by position; for example, tapping item 1 sets sortOrder to sortModes[1].
        TitleBar.ButtonClickListener sortButtonOnClickListener = () -> new AlertDialog.Builder(this)
                .setItems(fileListAdapter.sortOrder.equals("time DESC") ?
                        R.array.sort_by_date_array : R.array.sort_by_size_array, (dialog, which) -> {
                    String[] sortModes = getResources().getStringArray(R.array.sort_modes);
                    fileListAdapter.sortOrder = sortModes[which];
                    // Passes a copy because onFilesLoaded clears fileListAdapter.allFiles before
                    // refilling it. Passing that same list would empty the source and show
                    // nothing.
                    this.onFilesLoaded(new ArrayList<>(fileListAdapter.allFiles));
                }).show();
        // The label and layout are picked by the same "time DESC" test, but only once here. After
        // a sort change they follow the new order only because onFilesLoaded rebuilds the button.
        TitleBar.TitleButtonInfo sortButton = new TitleBar.TitleButtonInfo(
                new TitleBar.NameHolder(this.fileListAdapter.sortOrder.equals("time DESC") ? R.string.date : R.string.file_size),
                LayoutInflater.from(this).inflate(fileListAdapter.sortOrder.equals("time DESC") ? R.layout.item_title_button_sort_date : R.layout.item_title_button_sort_size, null, false),
                sortButtonOnClickListener);
        // Assigning viewButtons replaces every title button, and refresh below applies the change.
        titleBar.viewButtons = List.of(sortButton);
        configure.refresh();
    }

    @Override
    public final void onFilesLoaded(List<DocumentModel> files) {
        // Null means loading has not finished, so nothing changes and the loading view stays
        // visible.
        if (files == null) {
            // Files not loaded yet
        } else {
            // Files loaded, display file list or empty view if no files.
            loadingView.setVisibility(View.GONE);
            TitleBar titleBar = findViewById(R.id.title_bar);
            // 最终显示列表
            if (files.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // The adapter is cleared with an empty list and the sort button is removed, since
                // there is nothing to sort.
                fileListAdapter.updateFiles(fileListAdapter.sortOrder, new ArrayList<>());
                // 隐藏排序按钮
                TitleBar.a_2 configure = titleBar.getConfigure();
                configure.c(getString(R.string.compress_pdf));
                titleBar.viewButtons = new ArrayList<>();
                configure.refresh();
            } else {
                // 显示排序按钮
                TitleBar.a_2 configure = titleBar.getConfigure();
                // This rebuilds the same button as onCreate, so its label and icon now reflect the
                // current sortOrder.
                TitleBar.ButtonClickListener sortButtonOnClickListener = () -> new AlertDialog.Builder(this)
                        .setItems(fileListAdapter.sortOrder.equals("time DESC") ?
                                R.array.sort_by_date_array : R.array.sort_by_size_array, (dialog, which) -> {
                            String[] sortModes = getResources().getStringArray(R.array.sort_modes);
                            fileListAdapter.sortOrder = sortModes[which];
                            this.onFilesLoaded(new ArrayList<>(fileListAdapter.allFiles));
                        }).show();
                TitleBar.TitleButtonInfo sortButton = new TitleBar.TitleButtonInfo(
                        new TitleBar.NameHolder(this.fileListAdapter.sortOrder.equals("time DESC") ? R.string.date : R.string.file_size),
                        LayoutInflater.from(this).inflate(fileListAdapter.sortOrder.equals("time DESC") ? R.layout.item_title_button_sort_date : R.layout.item_title_button_sort_size, null, false),
                        sortButtonOnClickListener);
                titleBar.viewButtons = List.of(sortButton);
                configure.refresh();
                // 显示文档列表
                emptyView.setVisibility(View.GONE);
                // exclude encrypted files
                List<DocumentModel> documentModels = new ArrayList<>();
                // Encrypted files are left out of the list.
                for (DocumentModel file : files) {
                    // If every file is encrypted, the list ends up empty and the empty view
                    // appears below, while the sort button stays.
                    if (!file.encrypted) {
                        documentModels.add(file);
                    }
                }
                if (documentModels.isEmpty()) emptyView.setVisibility(View.VISIBLE);
                ArrayList<DocumentModel> adapterFiles = fileListAdapter.allFiles;
                adapterFiles.clear();
                adapterFiles.addAll(documentModels);
                // Sorting happens in place, after the refill, on the adapter's own list.
                FileUtils.sortFiles(fileListAdapter.sortOrder, adapterFiles);
                // 计算新旧列表差异后刷新
                ArrayList<DocumentModel> displayedFiles = fileListAdapter.visibleFiles;
                // The diff must be computed before visibleFiles is cleared, because the callback
                // reads that same list object as the old contents. Clearing it first would diff
                // against nothing.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new FileListAdapter.FileDiffCallback(displayedFiles, adapterFiles));
                displayedFiles.clear();
                displayedFiles.addAll(adapterFiles);
                // Updates are dispatched after visibleFiles holds the new rows, so the adapter's
                // positions match what it then binds.
                diffResult.dispatchUpdatesTo(fileListAdapter);
                String sortMode = fileListAdapter.sortOrder;
                // The listener gets the sort order that was just applied.
                fileListAdapter.listener.onSortChanged(sortMode);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 is handled. It closes this screen when ReaderJumpState reports a
        // pending jump, and other codes are ignored.
        switch (requestCode) {
            case 1101: {
                if (ReaderJumpState.getInstance().hasPending()) {
                    finish();
                }
                break;
            }
        }
    }
}
