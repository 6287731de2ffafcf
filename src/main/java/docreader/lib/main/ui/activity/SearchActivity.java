/*
 * Search screen over the user's documents. The bound presenter loads history, scans files and
 * reports back through showSearchResults, showNoFiles, showEmptyQuery and showSuggestions, which
 * toggle the list, hints, no-files and no-permission panels and refill the FileListAdapter3. Row
 * menu actions reach the MainMenuListener callbacks, which open the matching tool screen or sheet
 * and log an analytics event. onResume shows a result sheet for work recorded in the
 * ReaderJumpState and ReaderSession singletons, then clears that record so the sheet appears only
 * once. showNoFiles, showSearchResults and showEmptyQuery each end with updateResultsVisibility,
 * so a missing permission overrides the other panels.
 */
package docreader.lib.main.ui.activity;

import snackbar.CustomSnackBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import adtype.AdType;
import app.ads.InterstitialUtil;
import prefs.AppPreferences;
import app.common.PreferenceStore;
import common.AppLogger;
import app.analytics.AnalyticsManager;
import app.helpers.ExtractorProvider;
import app.document.ReaderJumpState;
import app.document.ReaderSession;
import app.files2.FileUtils;
import app.list3.FileListAdapter3;
import app.activity.helpers.SearchKeyboardListener;
import listener.SearchSuggestionListener;
import app.screen.CallbackAdapter;
import app.split.model.FileRange;
import app.bottomsheet.FileDetailBottomSheet;
import app.bottomsheet.MainMenuDialog;
import app.bottomsheet.RenameFileDialog;
import app.bottomsheet.ResultSuccessDialog;
import search.SearchSuggestionAdapter;
import extract.ExtractResultDialog;
import dp.BaseActivity;
import contract.ISearchPresenter;
import contract.ISearchView;

import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.extract.ui.activity.ExtractImageActivity;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.main.ui.presenter.SearchPresenter;
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.unlock.ui.activity.UnlockActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

@BindPresenter(SearchPresenter.class)
public class SearchActivity extends BaseActivity<ISearchPresenter> implements ISearchView,
        MainMenuDialog.MainMenuListener,
        ExtractResultDialog.Listener,
        RenameFileDialog.RenameFileListener, ResultSuccessDialog.ResultSuccessListener {
    public static final AppLogger LOG = new AppLogger("SearchActivity");
    public RelativeLayout rootLayout;
    public ThinkRecyclerView resultList;
    /**
     * Created once in onCreate; the update methods below read and replace its models, favorites
     * and query.
     */
    public FileListAdapter3 resultAdapter;
    public PersistentSearchView searchView;
    /**
     * showSearchResults writes the pluralised result count here.
     */
    public TextView searchHintText;
    public View noFilesView;
    public View noPermissionView;
    public View hintsView;
    /**
     * onResume fills this with a copy of a finished extraction session's items just before the
     * session is dropped.
     */
    public final ArrayList extractedFiles = new ArrayList<>();
    public boolean pendingSearch = false;

    @Override
    public final void showNoFiles() {
        noFilesView.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        hintsView.setVisibility(View.GONE);
        resultAdapter.updateList("", new ArrayList<>(), new ArrayList<>());
        updateResultsVisibility(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void showSearchResults(final String q, List list, List favorites) {
        resultList.setVisibility(View.VISIBLE);
        hintsView.setVisibility(View.VISIBLE);
        noFilesView.setVisibility(View.GONE);
        noPermissionView.setVisibility(View.GONE);

        int count = list.size();
        // getQuantityString picks the plural form from count and also formats count into the text,
        // so 1 result gets the singular form and 3 the plural.
        String hint = getResources().getQuantityString(R.plurals.hint_file_with_count, count, count);
        searchHintText.setText(hint);

        // Attaches the adapter only if the list has none, leaving an attached adapter as it is.
        if (resultList.getAdapter() == null) {
            resultList.setAdapter(resultAdapter);
        }

        resultAdapter.updateList(q, list, favorites);
        // An empty result swaps the list and hints for the no-files panel, after the adapter has
        // already been emptied by updateList.
        if (list.isEmpty()) {
            noFilesView.setVisibility(View.VISIBLE);
            noPermissionView.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            hintsView.setVisibility(View.GONE);
        }
        // Runs last so a missing permission overrides the panels chosen above.
        updateResultsVisibility(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void updateFavorites(final List<DocumentModel> newStarred) {
        FileListAdapter3 adapter = resultAdapter;
        if (adapter == null) {
            return;
        }

        // The HashSet drops duplicate models from the incoming list.
        HashSet<DocumentModel> starred = new HashSet<>(newStarred);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new FileListAdapter3.ModelDiffCallback(
                        adapter.models,
                        adapter.models,
                        adapter.favorites,
                        starred,
                        adapter.query,
                        adapter.query)
        );

        // The favorites set is replaced only after calculateDiff has finished, because the
        // callback holds adapter.favorites as the old set. Clearing it first would make every row
        // look unchanged.
        adapter.favorites.clear();
        adapter.favorites.addAll(starred);
        result.dispatchUpdatesTo(adapter);
    }

    /**
     * Without permission, the no-permission panel replaces both the list and the hints. With
     * permission only the list is made visible, and the hints keep their current state.
     */
    public final void updateResultsVisibility(boolean hasPermission) {
        if (hasPermission) {
            noPermissionView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            hintsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_search);
        rootLayout = findViewById(R.id.rl_root);
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        // Global layout callbacks fire on every layout pass of the root view, including resizes of
        // the window.
        vto.addOnGlobalLayoutListener(new SearchKeyboardListener(this));

        noFilesView = findViewById(R.id.rl_no_files);
        noPermissionView = findViewById(R.id.rl_no_permission);
        searchHintText = findViewById(R.id.search_hint);
        hintsView = findViewById(R.id.rl_hints);

        Button buttonSkip = findViewById(R.id.btn_require_permission);
        buttonSkip.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 18));

        resultList = findViewById(R.id.rv_file_list);
        // setHasFixedSize tells the RecyclerView that adapter changes never alter its own size, so
        // updates skip a full relayout.
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        resultAdapter = new FileListAdapter3(this);
        // Row menu taps reach this activity's MainMenuListener methods through SearchFileListener.
        resultAdapter.menuListener = new SearchFileListener(this);
        resultList.setAdapter(resultAdapter);

        searchView = (PersistentSearchView) findViewById(R.id.persistentSearchView);

        searchView.setOnLeftBtnClickListener(new CallbackAdapter(this, 14));

        searchView.setOnClearInputBtnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 19));

        // Touching outside dismisses the search view, the progress bar stays off and suggestions
        // stay enabled, so showSuggestions has a list to fill.
        searchView.setDismissOnTouchOutside(true);
        searchView.setProgressBarEnabled(false);
        searchView.setSuggestionsDisabled(false);

        searchView.setQueryInputGravity(Gravity.START);

        final cn.hutool.core.annotation.w_2 searchUpdateListener = new cn.hutool.core.annotation.w_2(this, 11);
        final cn.hutool.core.text.csv.b queryListener = new cn.hutool.core.text.csv.b(this, 19);
        final SearchSuggestionListener serviceUpdateListener =
                new SearchSuggestionListener(this);

        searchView.setOnSearchConfirmedListener(searchUpdateListener);
        searchView.setOnSearchQueryChangeListener(queryListener);
        searchView.setOnSuggestionChangeListener(serviceUpdateListener);

        // Runs last, once the search view, adapter and panels all exist.
        getPresenter().loadHistory();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 199 is the request code used by RequestStoragePermissionActivity.start
        if (requestCode == 1433) {
            // Either code rescans only if permission was actually granted; after a denial the
            // no-permission panel stays.
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().scanFiles();
            }
        } else if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                getPresenter().scanFiles();
            }
        }
    }

    @Override
    public final void finish() {
        // Without a search view there is nothing to collapse, so the screen closes.
        if (searchView == null) {
            finishAndClose();
            return;
        }

        // An expanded search view is collapsed and the keyboard hidden first. If results are on
        // screen the activity stays open and a second call closes it; with no results, collapsing
        // and closing happen in the same call.
        if (PersistentSearchView.State.EXPANDED.equals(searchView.state)) {
            searchView.collapse(true);
            searchView.dismissKeyboard();

            if (!resultAdapter.models.isEmpty()) {
                return;
            }
        }

        finishAndClose();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reapplies the permission panel on each resume, which covers permission granted outside
        // the app.
        updateResultsVisibility(FileUtils.hasStoragePermission(this));

        // A pending jump record takes priority: its success sheet is shown and the method returns,
        // leaving any extraction session for a later resume.
        boolean hasFile = ReaderJumpState.getInstance().hasPending();
        if (hasFile && FileUtils.hasStoragePermission(this)) {
            FileRange fileRange = ReaderJumpState.getInstance().pending;
            long srcLength = fileRange.startOffset;
            int type = fileRange.kind;
            String path = fileRange.path;
            String fileName = fileRange.name;

            String resultTitle = FileUtils.getSuccessMessage(type, this);
            // startOffset and endOffset supply the source and result lengths, and both must be
            // positive before they are passed on. For example, 2000000 and 500000 give a sheet
            // showing both lengths, while a 0 on either side gives a sheet with only the name,
            // path and title.
            if (srcLength > 0 && fileRange.endOffset > 0L) {
                long destLength = fileRange.endOffset;
                SuccessResultBottomSheet fragment = new SuccessResultBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", fileName);
                bundle.putString("path", path);
                bundle.putLong("src_length", srcLength);
                bundle.putLong("dest_length", destLength);
                bundle.putString("title", resultTitle);
                fragment.setArguments(bundle);
                fragment.showSafely(this, "success_result");
            } else {
                SuccessResultBottomSheet fragment = new SuccessResultBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", fileName);
                bundle.putString("path", path);
                bundle.putString("title", resultTitle);
                fragment.setArguments(bundle);
                fragment.showSafely(this, "success_result");
            }
            // Cleared after showing, so the same sheet does not reappear on the next resume.
            ReaderJumpState.getInstance().clear();
            return;
        }

        hasFile = ReaderSession.getInstance().session != null;
        // An extraction session is consumed only once it is ready; until then it is left for a
        // later resume.
        if (hasFile && ReaderSession.getInstance().session.ready) {
            int countFile = ReaderSession.getInstance().session.count;
            // Cleared before the copy, so extractedFiles holds only this session's items.
            extractedFiles.clear();
            extractedFiles.addAll(ReaderSession.getInstance().session.items);
            ReaderSession readerSession = ReaderSession.getInstance();
            // The session is dropped before the sheet is shown, so a later resume finds no session
            // and does not show the sheet again.
            if (readerSession.session != null) {
                readerSession.session = null;
            }
            ExtractResultBottomSheet fragment = new ExtractResultBottomSheet();
            Bundle bundle = new Bundle();
            // The sheet receives only the count, read before the session was dropped.
            bundle.putInt("count", countFile);
            fragment.setArguments(bundle);
            fragment.showSafely(this, "extract_result");
        }
    }

    @Override
    public final void showMovedToRecycleBin() {
        // Confirms a move to the recycle bin with a snackbar that has a view action and hides
        // itself after 4000 ms.
        CustomSnackBar.Builder builder = new CustomSnackBar.Builder(this);
        CustomSnackBar.Params snackBar = builder.params;
        snackBar.layoutRes = R.layout.layout_custom_snack_bar_trash;
        final cn.hutool.core.bean.copier.c_2 multi = new cn.hutool.core.bean.copier.c_2(this, 21);
        String str = getString(R.string.view);
        snackBar.actionText = str;
        snackBar.actionListener = multi;
        builder.setMessage(R.string.hint_move_recycle_bin);
        snackBar.autoHide = true;
        snackBar.enterAnimTop = R.anim.message_fade_in_top;
        snackBar.enterAnimBottom = R.anim.message_fade_in_bottom;
        snackBar.exitAnimTop = R.anim.message_fade_out;
        snackBar.exitAnimBottom = R.anim.message_fade_out;
        snackBar.duration = 4000;
        snackBar.showCloseButton = false;
        snackBar.gravity = 80;

        builder.show();
    }

    @Override
    public final void onClose() {}

    public final void onSheetDismissed() {}

    @Override
    public final void onLock(DocumentModel model) {
        // Each menu action opens its screen and logs a CLK_ event tagged with this screen as the
        // source.
        LockSetPasswordActivity.launch(this, model);

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_LockPDF", eventRecord.map);
    }

    @Override
    public final void onSplit(DocumentModel model) {
        SplitPagesActivity.launch(this, model);

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_SplitPDF", eventRecord.map);
    }

    @Override
    public final void onEdit(DocumentModel model) {
        // Logs under the key "tab" instead of "from", and logs before launching the editor.
        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("tab", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_EditPdf", eventRecord.map);

        EditPDFActivity.start(this, model, 0);
    }

    @Override
    public final void onMerge(DocumentModel model) {
        // MergeMainActivity takes a list, so the single model is wrapped in one.
        ArrayList<DocumentModel> selectedFiles = new ArrayList<>();
        selectedFiles.add(model);
        MergeMainActivity.start(this, selectedFiles);

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_MergePDF", eventRecord.map);
    }

    @Override
    public final void onShare(DocumentModel model) {
        // Share, details and print also add the file's extension to their event.
        FileUtils.shareFile(this, new File(model.path));

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        eventRecord.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Share", eventRecord.map);
    }

    @Override
    public final void onRename(DocumentModel filePath) {
        RenameFileBottomSheet fragment = new RenameFileBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", filePath);
        fragment.setArguments(bundle);
        fragment.showSafely(this, "NameFileBottomSheet");

        // Logged without any parameters.
        AnalyticsManager.getInstance().sendEvent("CLK_Rename", null);
    }

    @Override
    public final void onDetails(DocumentModel model) {
        FileDetailBottomSheet.newInstance(model).showSafely(this, "document_detail");

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        eventRecord.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Detail", eventRecord.map);
    }

    @Override
    public final void setStarred(boolean starred) {}

    @Override
    public final void onCompress(DocumentModel model) {
        // Unlike the other actions, compress logs no event.
        CompressPDFActivity.launch(this, model);
    }

    @Override
    public final void onPrint(DocumentModel originalFile) {
        // Printing receives a file Uri built from the model's path.
        FileUtils.printPdf(this, Uri.fromFile(new File(originalFile.path)));

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        eventRecord.putString("file_type", originalFile.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Print", eventRecord.map);
    }

    @Override
    public final void onDelete(final DocumentModel originalFile) {
        // A null model returns before any ad work or document processing.
        if (originalFile == null) {
            return;
        }

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_DeleteFile");

        // processDocument runs from onFailed when no ad is shown and from onClosed after the ad is
        // dismissed, so the document is handled in either case.
        InterstitialUtil.checkAndShow(this, "I_DeleteFile", new InterstitialUtil.InterstitialCallback() {

            @Override
            public void onFailed() {
                SearchActivity.LOG.debug("failed to show");
                SearchActivity.this.getPresenter().processDocument(originalFile);
            }

            @Override
            public void onClosed(Activity activity) {
                SearchActivity.this.getPresenter().processDocument(originalFile);

                // After at least five interstitials, show the upgrade page once
                PreferenceStore prefs = AppPreferences.store;
                int shownCount = prefs.getInt(activity, 0, "shown_interstitial_count");
                boolean hasShownFirst = prefs.getBoolean(activity, "has_shown_first_interstitial", false);
                if (shownCount >= 5 && !hasShownFirst) {
                    prefs.putInt(activity, shownCount + 1, "shown_interstitial_count");
                    prefs.putBoolean(activity, "has_shown_first_interstitial", true);
                    AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                }
            }

            @Override
            public void onShown(Activity activity) {
                // Stores the time the ad appeared under interstitial_ad_shown_time.
                long currentTimeMillis = System.currentTimeMillis();
                AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
            }
        });
    }

    @Override
    public final void onPathCopied(String str) {
        // Clears any pending jump record before opening the viewer, so onResume does not show its
        // success sheet when the user comes back.
        ReaderJumpState.getInstance().clear();
        FileUtils.openInViewer(this, str);
    }

    @Override
    public final void onUnlock(DocumentModel originalFile) {
        UnlockActivity.startUnlock(this, originalFile);

        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_RemovePwd", eventRecord.map);
    }

    @Override
    public final void onExtract(DocumentModel originalFile) {
        AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("tab", "Search Activity");
        AnalyticsManager.getInstance().sendEvent("CLK_ExtractImage", eventRecord.map);
        ExtractImageActivity.start(this, originalFile);
    }

    @Override
    public final void onRemoveFromRecent(DocumentModel model) {
        // Removing from recents has no meaning for search results, so this call is only logged as
        // an error.
        String errMsg = "onClickRemoveFromRecent shouldn't be called here: " + model.path;
        LOG.error(errMsg, null);
    }

    @Override
    public final void showEmptyQuery() {
        // Returns to the initial state: hints and no-files panels hidden and the adapter emptied.
        hintsView.setVisibility(View.GONE);
        noFilesView.setVisibility(View.GONE);
        resultAdapter.updateList("", new ArrayList<>(), new ArrayList<>());
        updateResultsVisibility(FileUtils.hasStoragePermission(this));
    }

    @Override
    public final void showSuggestions(List<SearchSuggestionAdapter> suggestionBeanList, boolean isLocalSearch) {
        PersistentSearchView view = searchView;
        // Skips the update when the search view is not set.
        if (view != null) {
            view.setSuggestions(suggestionBeanList, isLocalSearch);
        }
    }

    @Override
    public final void onNameConfirmed(DocumentModel model, String newName, RenameFileDialog<?> dialog) {
        // newName is treated as a full path; when it equals the current path nothing changes and
        // the dialog just closes.
        if (Objects.equals(model.path, newName)) {
            dialog.dismiss();
            return;
        }

        File file = new File(newName);
        // An existing target keeps the dialog open, with the error shown on the name field and as
        // a toast.
        if (file.exists()) {
            String msg = getString(R.string.file_already_exist);
            dialog.nameField.setError(msg);
            Toast.makeText(dialog.getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        dialog.dismiss();
        // The dialog is dismissed before the background work starts.
        FileUtils.copyFileInBackground(this, model, newName);
    }

    /**
     * onResume shows SuccessResultBottomSheet and ExtractResultBottomSheet, and onRename shows
     * RenameFileBottomSheet.
     */
    public static class SuccessResultBottomSheet extends ResultSuccessDialog<SearchActivity> {}

    public static class ExtractResultBottomSheet extends ExtractResultDialog<SearchActivity> {}

    public static class RenameFileBottomSheet extends RenameFileDialog<SearchActivity> {}

    public static class MoreOptionsBottomSheet extends MainMenuDialog<SearchActivity> {}
}
