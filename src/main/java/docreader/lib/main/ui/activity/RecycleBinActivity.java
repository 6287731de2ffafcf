/*
 * Shows the files held in the recycle bin and lets the user restore or permanently delete them,
 * either one at a time or as a multi-selection. The bound presenter loads the list and reports
 * back through showFiles, showRestoreSuccess and showDeleteSuccess. Both success paths leave
 * selection mode, show a snackbar and reload if storage permission is still held. Loading starts
 * in updateNoPermissionView, which onCreate and onResume both call, so the list is refreshed on
 * every resume while permission is granted. The adapter's notifyEnabled flag marks selection mode
 * and, through updateTitleAndSelectState, drives the title, the bottom bar and the select-all
 * control.
 */
package docreader.lib.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.map.y_2;

import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.artifex.mupdfdemo.g_2;
import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.ActionClickListener;
import app.list3.RecycleBinAdapter;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.bottomsheet.DeleteConfirmSheet;
import app.bottomsheet.RecycleBinDialog;
import clicks.ViewClickListener;
import common.AppLogger;
import contract.RecycleBinPresenterContract;
import contract.RecycleBinView;
import app.helpers.ExtractorProvider;
import mvp.BindPresenter;
import snackbar.CustomSnackBar;
import app.files2.FileUtils;

import docreader.lib.main.ui.presenter.RecycleBinPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(RecycleBinPresenter.class)
public class RecycleBinActivity extends BaseActivity<RecycleBinPresenterContract> implements RecycleBinView,
        RecycleBinDialog.RecycleBinListener, DeleteConfirmSheet.Callback {

    public static final AppLogger LOG = new AppLogger("RecycleBinActivity");
    /**
     * Holds the displayed files, the selected paths and the selection-mode flag. It is created in
     * onCreate, and every method below except finish assumes it exists.
     */
    public RecycleBinAdapter adapter;
    /**
     * updateUI swaps mainView and emptyView: mainView shows when the adapter has rows, emptyView
     * when it has none.
     */
    public View mainView;
    public View emptyView;
    public TitleBar titleBar;
    public TextView selectAllText;
    public View selectAllIcon;
    public View tipView;
    public View noPermissionView;
    /**
     * Holds the restore and delete actions and is visible only while the adapter is in selection
     * mode.
     */
    public View bottomBar;

    @Override
    public final void showFiles(List<File> files) {
        LOG.debug("showFiles size=" + files.size());
        runOnUiThread(() -> {
            // The adapter takes a sorted copy, diffed against the rows it shows.
            ArrayList sortedFiles = new ArrayList(files);
            sortedFiles.sort(new RecycleBinAdapter.FileSortComparator());
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecycleBinAdapter.FileDiffCallback(adapter.files, sortedFiles));
            // The diff is computed before the backing list is replaced, because FileDiffCallback
            // reads adapter.files as the old list. Dispatching afterwards tells the RecyclerView
            // what changed.
            adapter.files.clear();
            adapter.files.addAll(sortedFiles);
            diffResult.dispatchUpdatesTo(adapter);
            // Runs after the list is swapped, so the empty view and the select-all state reflect
            // the new rows.
            updateUI();
            updateTitleAndSelectState();
        });
    }

    @Override
    public final void onRestoreFile(File currentFile) {
        // Restores without a confirmation step, unlike onDeleteFile.
        getPresenter().restoreFile(currentFile);
    }

    @Override
    public final void onDeleteFile(File currentFile) {
        // Permanent deletion first asks for confirmation; the sheet receives the file's path under
        // the key "path".
        DeleteConfirmBottomSheet fragment = new DeleteConfirmBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("path", currentFile.getPath());
        fragment.setArguments(bundle);
        fragment.showSafely(this, "DeleteConfirmBottomSheet");
    }

    @Override
    public final void onFileChosen(File currentFile) {
        // Hands the single chosen file to the presenter for permanent deletion.
        getPresenter().deleteFile(currentFile);
    }

    @Override
    public final void showRestoreSuccess() {
        // Leaves selection mode before the reload, so the title and bottom bar return to the
        // normal state.
        if (adapter.notifyEnabled) {
            adapter.setSelectionMode(false);
            updateTitleAndSelectState();
        }

        CustomSnackBar.Builder builder = new CustomSnackBar.Builder(this);
        CustomSnackBar.Params snackBar = builder.params;
        snackBar.layoutRes = R.layout.layout_custom_snack_bar_restore;
        final y_2 multi = new y_2(this, 22);
        String str = getString(R.string.check);
        snackBar.actionText = str;
        snackBar.actionListener = multi;
        builder.setMessage(R.string.hint_restore_recycle_bin);
        snackBar.autoHide = true;
        snackBar.enterAnimTop = R.anim.message_fade_in_top;
        snackBar.enterAnimBottom = R.anim.message_fade_in_bottom;
        snackBar.exitAnimTop = R.anim.message_fade_out;
        snackBar.exitAnimBottom = R.anim.message_fade_out;
        snackBar.duration = 4000;
        snackBar.showCloseButton = false;
        snackBar.gravity = 80;

        builder.show();

        // Reloads only while storage permission is held; without it the no-permission overlay
        // stays in place.
        if (FileUtils.hasStoragePermission(this)) {
            getPresenter().loadData();
        }
    }

    @Override
    public final void showDeleteSuccess() {
        if (adapter.notifyEnabled) {
            adapter.setSelectionMode(false);
            updateTitleAndSelectState();
        }

        // Uses the same auto-hiding 4000 ms snackbar as the restore path, but with no action
        // button and the bottom fade-in for both enter positions.
        CustomSnackBar.Builder builder = new CustomSnackBar.Builder(this);
        CustomSnackBar.Params snackBar = builder.params;
        snackBar.layoutRes = R.layout.layout_custom_snack_bar_delete;
        builder.setMessage(R.string.hint_delete_recycle_bin);
        snackBar.autoHide = true;
        snackBar.duration = 4000;
        snackBar.enterAnimTop = R.anim.message_fade_in_bottom;
        snackBar.enterAnimBottom = R.anim.message_fade_in_bottom;
        snackBar.exitAnimTop = R.anim.message_fade_out;
        snackBar.exitAnimBottom = R.anim.message_fade_out;
        snackBar.showCloseButton = false;
        snackBar.gravity = 80;
        builder.show();

        if (FileUtils.hasStoragePermission(this)) {
            getPresenter().loadData();
        }
    }

    public final void onSelectedFilesConfirmed() {
        RecycleBinPresenterContract presenter = getPresenter();
        RecycleBinAdapter adapter1 = adapter;
        // Copies the selected paths into a new list, so the presenter gets a snapshot that later
        // selection changes in the adapter do not alter.
        presenter.deleteFiles(new ArrayList<>(adapter1.selectedPaths));
    }

    @Override
    public final void finish() {
        // With no adapter there is no selection to leave, so the screen closes at once.
        if (adapter == null) {
            finishAndClose();
            return;
        }
        // In selection mode, finish only leaves selection mode and keeps the screen open; a second
        // call then closes it.
        if (adapter.notifyEnabled) {
            adapter.setSelectionMode(false);
            updateTitleAndSelectState();
            return;
        }
        finishAndClose();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    private void updateUI() {
        // A count of zero or less shows the empty view in place of the list.
        if (adapter.getItemCount() <= 0) {
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 199 is the request code used by RequestStoragePermissionActivity.start
        if (requestCode == 1433) {
            // Either request code triggers a reload, but only if permission was actually granted
            // on return.
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadData();
            }
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().loadData();
            }
        }
    }

    /**
     * onCreate, onResume and onStoragePermissionResult each call this with the current permission
     * state. Its granted branch also starts loading, so each of those paths reloads the list.
     */
    public final void updateNoPermissionView(boolean isGranted) {
        if (isGranted) {
            noPermissionView.setVisibility(View.GONE);
            getPresenter().loadData();
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        titleBar = findViewById(R.id.title_bar);

        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new p8_2(this, 18));
        configure.refresh();

        selectAllText = findViewById(R.id.tv_select_all);
        selectAllIcon = findViewById(R.id.iv_title_select);
        selectAllIcon.setOnClickListener(new ViewClickListener(this, 16));
        tipView = findViewById(R.id.tv_tip);
        noPermissionView = findViewById(R.id.rl_no_permission);
        bottomBar = findViewById(R.id.rl_bottom);

        mainView = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);

        View restoreButton = findViewById(R.id.ll_restore);
        View deleteButton = findViewById(R.id.ll_delete);
        restoreButton.setOnClickListener(new ActionClickListener(this, 17));
        deleteButton.setOnClickListener(new g_2(this, 15));

        Button requirePermissionsButton = findViewById(R.id.btn_require_permission);
        requirePermissionsButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 17));

        // Created before updateNoPermissionView at the end of onCreate, because loading results
        // arrive in showFiles, which writes to adapter.
        adapter = new RecycleBinAdapter(this, new RecycleBinActivityListener(this));

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_recycled_file);

        recyclerView.setLayoutManager(new LinearLayoutManager(RecycleBinActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The bottom bar starts out matching the adapter's initial selection-mode flag.
        if (adapter.notifyEnabled) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        // Runs last in onCreate, after the adapter exists, and either shows the overlay or starts
        // loading.
        updateNoPermissionView(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecks on every resume, so a permission granted in system settings while away hides
        // the overlay and reloads.
        updateNoPermissionView(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void onStoragePermissionResult(boolean isGranted) {
        // A result that arrives while the activity is finishing is ignored, so no load starts on a
        // closing screen.
        if (isFinishing()) {
            return;
        }

        updateNoPermissionView(isGranted);
        if (isGranted) {
            // Only a grant is logged, tagged with this screen as its source.
            AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "RecycleBinActivity");
            AnalyticsManager.getInstance().sendEvent("acquire_storage_permission_success", eventRecord.map);
        }
    }

    /**
     * Rebuilds the title bar and select-all control from the adapter's state, so call it after any
     * change to notifyEnabled, selectedPaths or files. For example, with 3 of 5 files selected the
     * title shows the count 3 and the text reads select all; with 5 of 5 it reads deselect all.
     */
    public final void updateTitleAndSelectState() {
        final TitleBar.Configure configure = titleBar.getConfigure();
        // Selection mode replaces the back button with a close icon and shows the bottom bar.
        if (adapter.notifyEnabled) {
            configure.setTitleText(getString(R.string.selected_num,
                    new ArrayList<>(adapter.selectedPaths).size()));
            configure.setLeftButton(R.drawable.ic_vector_title_close,
                    new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 18));
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            configure.setTitle(R.string.title_recycle_bin);
            configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                    new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 18));
            bottomBar.setVisibility(View.GONE);
        }

        if (adapter == null) {
            selectAllText.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.GONE);
        } else if (adapter.getItemCount() == 0) {
            selectAllText.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.GONE);
        } else if (adapter.notifyEnabled) {
            // Compares counts only, not which paths are selected.
            final boolean isSelectedAll = adapter.selectedPaths.size() == adapter.files.size();
            if (isSelectedAll) {
                selectAllText.setVisibility(View.VISIBLE);
                selectAllText.setOnClickListener(new n_2(this, 15));
                selectAllText.setText(R.string.deselect_all);
                selectAllIcon.setVisibility(View.GONE);
            } else {
                selectAllText.setOnClickListener(new q9_2(this, 16));
                selectAllText.setText(R.string.select_all);
                selectAllText.setVisibility(View.VISIBLE);
                selectAllIcon.setVisibility(View.GONE);
            }
        } else {
            // Outside selection mode only the icon is shown and the text is hidden.
            selectAllText.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.VISIBLE);
        }

        // refresh applies the title and left-button changes made above.
        configure.refresh();
    }


    /**
     * Concrete sheet type bound to this activity; onDeleteFile shows it.
     */
    public static class DeleteConfirmBottomSheet extends DeleteConfirmSheet<RecycleBinActivity> {
    }

    /**
     * Concrete dialog type bound to this activity, which acts as its RecycleBinListener.
     */
    public static class EmptyRecycleBinConfirmSheet extends RecycleBinDialog<RecycleBinActivity> {
    }
}
