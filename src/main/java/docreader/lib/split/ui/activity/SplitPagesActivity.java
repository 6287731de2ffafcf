/*
 * Lets the user pick pages of one PDF and split them into a new file. launch parks the document in
 * TempObjectCache under split_file, and onCreate takes it back, finishing if it is missing, then
 * opens it through loadPageList. ReaderScreen callbacks drive the screen: reload shows loading,
 * showItems fills the page grid, showErrorCode starts the progress animation, showMessage records
 * the output, and showEmptyState restores the controls after a failure. The split starts from
 * onRenameConfirmed; after the progress loop finishes, onSplitFinished shows an interstitial and
 * scanOutputFile adds the output file to the media store.
 */
package docreader.lib.split.ui.activity;

import app.list.OrganizePagesAdapter;
import adtype.AdType;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;
import app.common.ActionRunnable;
import app.common.PreferenceStore;
import app.common.ThLogger;
import prefs.AppPreferences;
import app.device.DensityUtils;
import app.device.TempObjectCache;
import docview.FileActions;
import docview.ReaderScreen;
import app.files2.FileUtils;
import app.input.CallbackDispatcher;
import app.ads.InterstitialUtil;
import listeners.ClickDispatcher;
import app.quatalix.LoopAnimationController;
import app.quatalix.PaddingItemDecoration;
import mvp.BindPresenter;
import app.pdf.preview.PdfPreviewKey;
import split.PagesScanListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.presenter.SplitPagePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(SplitPagePresenter.class)
public class SplitPagesActivity extends BaseActivity<FileActions> implements ReaderScreen, RenameDialog.RenameListener {
    /**
     * Empty subclass that binds RenameDialog to this activity, which implements RenameListener
     * through onRenameConfirmed.
     */
    public static class SplitConfirmDialog extends RenameDialog<SplitPagesActivity> {
    }

    public static final ThLogger logger = ThLogger.forClass(SplitPagesActivity.class);

    public OrganizePagesAdapter pageAdapter;
    public RecyclerView pageList;
    public TitleBar titleBar;
    public View noPermissionView;
    public View loadFailureView;
    public View loadingView;
    public View splittingView;
    public Button splitButton;
    public String filePath;
    public DocumentModel document;
    public TextView progressText;
    public HorizontalProgressBar progressBar;
    public LottieAnimationView animationView;
    public LoopAnimationController mergeTask;
    /**
     * Main-thread handler for the 200 ms and 4000 ms delayed runnables; onDestroy removes all of
     * its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked when the progress loop finishes; while it is false, onSplitFinished is deferred
     * through a 200 ms post instead of being called directly.
     */
    public boolean adReady = false;
    /**
     * Set true by showMessage and false by showEmptyState; onSplitFinished shows the ad and
     * reports success only when it is true.
     */
    public boolean splitDone = false;
    /**
     * Output path and name come from showMessage; scanOutputFile scans outputPath.
     */
    public String outputPath;
    public String outputName;
    /**
     * The document travels through TempObjectCache instead of the intent; onCreate reads it back
     * under the same split_file key.
     */
    public static void launch(Activity activity, DocumentModel document) {
        TempObjectCache.getInstance().put(document, "split_file");
        activity.startActivity(new Intent(activity, SplitPagesActivity.class));
    }

    @Override
    public final void finish() {
        // refresh and close run on FileActions before the activity itself finishes.
        FileActions presenter = p2();
        presenter.refresh();
        presenter.close();
        super.finish();
    }

    @Override
    public final void showErrorCode(int pageCount) {
        // This starts the splitting progress UI: the title actions are cleared and the split
        // button is disabled so no second split can start.
        clearTitleActions();
        splitButton.setEnabled(false);

        splittingView.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        animationView = findViewById(R.id.lottie_animation);
        animationView.setImageAssetsFolder("lottie/split/images");
        animationView.setAnimation("lottie/split/data.json");
        animationView.playAnimation();

        mergeTask = new LoopAnimationController();
        mergeTask.listener = new LoopAnimationController.LoopProgressListener() {

            @Override
            public final void onProgress(int percent) {
                progressBar.setProgress(percent);
                // Pages done are derived with integer math: at 50 percent of 7 pages, 50 * 7 / 100
                // = 3, shown as 3 of 7.
                progressText.setText(String.format(getString(R.string.merging_with_progress), percent * pageCount / 100, pageCount));
            }

            @Override
            public final void onFinished() {
                if (adReady) {
                    onSplitFinished();
                } else {
                    // Until adReady is true, the finish step is deferred by 200 ms through
                    // ActionRunnable instead of calling onSplitFinished directly.
                    handler.postDelayed(new ActionRunnable(SplitPagesActivity.this, 22), 200L);
                }
            }
        };
        mergeTask.start();

        // Initial value before the first progress callback: 1 when there is more than one page,
        // otherwise 0, so a one-page split starts at 0 of 1.
        progressText.setText(String.format(getString(R.string.merging_with_progress), pageCount > 1 ? 1 : 0, pageCount));
        progressBar.setProgress(pageCount > 1 ? 1 : 0);

        Runnable runnable = new com.vungle.ads.b(this, 15);
        // Posted on the shared handler, so onDestroy cancels it if the screen closes within 4
        // seconds.
        handler.postDelayed(runnable, 4000L);

    }

    @Override
    public final void showItems(List<PdfPreviewKey> list) {
        loadingView.setVisibility(View.GONE);

        // A null or empty page list counts as a load failure: the title actions go away and the
        // failure view is shown.
        if (list == null || list.isEmpty()) {
            clearTitleActions();
            loadFailureView.setVisibility(View.VISIBLE);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            updateGridColumns(dm.widthPixels);
            OrganizePagesAdapter adapter = this.pageAdapter;
            ArrayList pages;
            // pages is the adapter's own list, so a copy is taken before clearing; the diff then
            // compares that copy with the refilled list and the current selection.
            ArrayList oldPages = new ArrayList<>(pages = adapter.pages);
            pages.clear();
            pages.addAll(list);
            DiffUtil.calculateDiff(new OrganizePagesAdapter.OrganizePagesDiffCallback(oldPages, pages, adapter.selectedPages)).dispatchUpdatesTo(adapter);
            // The select-all button is added only once there are pages to select.
            showSelectAllButton();
        }
    }

    @Override
    public final void showMessage(String outputPath, String outputName) {
        // Relies on showErrorCode having already created mergeTask; splitDone is set first so that
        // onSplitFinished sees it.
        splitDone = true;
        mergeTask.requestStop();
        this.outputPath = outputPath;
        this.outputName = outputName;

    }

    public final void loadPageList() {
        // Needs the document set by onCreate; the split button listener is installed on every
        // load, including the reload after a permission grant.
        filePath = document.path;
        splitButton.setOnClickListener(new p8_2(this, 25));
        p2().openDocument(filePath);
    }

    public final void updateGridColumns(int i) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.item_width_page_grid);
        float dpFloat = (float) DensityUtils.dpToPx(20.0f);
        // Columns fit the width with 20 dp of spacing on each side of an item: at 1080 px wide,
        // with 300 px items and 20 dp as 60 px, 1080 / (300 + 120) = 2.57, truncated to 2. The
        // integer resource sets a floor, so Math.max never lets the count drop below it.
        int spanCount = (int) (i / (((float) dimensionPixelSize) + (dpFloat * 2.0f)));
        GridLayoutManager layoutManager = new GridLayoutManager(this, Math.max(spanCount, getResources().getInteger(R.integer.gird_columns_vertical_scroll)));
        pageList.setLayoutManager(layoutManager);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = getResources().getConfiguration().orientation;
        // Only landscape or portrait triggers a recount; an undefined orientation keeps the
        // current grid.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            updateGridColumns(dm.widthPixels);
        }
    }

    public final void clearTitleActions() {
        TitleBar.a_2 configure = titleBar.getConfigure();
        ArrayList<TitleBar.TitleButtonInfo> actions = new ArrayList<>();
        // An empty button list followed by refresh removes every title action; this is used while
        // loading, while splitting and after a load failure.
        titleBar.viewButtons = actions;
        configure.refresh();
    }

    public final void showSelectAllButton() {
        TitleBar.a_2 configure = this.titleBar.getConfigure();
        TitleBar.TitleButtonInfo button = new TitleBar.TitleButtonInfo(
                new TitleBar.NameHolder(R.string.select_all),
                LayoutInflater.from(this).inflate(pageAdapter.isAllSelected() ? R.layout.item_title_button_deselect_all : R.layout.item_title_button_select_all, null, false),
                new CallbackDispatcher(this, 16));
        List<TitleBar.TitleButtonInfo> buttons = Collections.singletonList(button);
        titleBar.viewButtons = buttons;
        configure.refresh();
    }

    /**
     * Called from both interstitial outcomes: hasDocument is true after the ad closes and false
     * when it fails. Without storage permission the screen finishes and no scan runs.
     */
    public static void scanOutputFile(SplitPagesActivity activity, boolean hasDocument) {
        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finish();
            return;
        }
        // Remember the output path and add the file to the media store.
        String[] pdfs = {app.document.PreferenceStore.getInstance().lastPath = activity.outputPath};
        MediaScannerConnection.scanFile(activity, pdfs, null, new PagesScanListener(activity, hasDocument));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_pages);
        // A missing intent and a document absent from the cache both end the screen before any
        // view is bound.
        if (getIntent() == null) {
            finish();
            return;
        }

        document = (DocumentModel) TempObjectCache.getInstance().take("split_file");
        if (document == null) {
            finish();
            return;
        }
        progressText = findViewById(R.id.tv_progress);
        noPermissionView = findViewById(R.id.rl_no_permission);
        loadFailureView = findViewById(R.id.rl_load_failure);
        pageList = findViewById(R.id.rv_page_list);
        splitButton = findViewById(R.id.btn_split);
        splittingView = findViewById(R.id.rl_splitting);
        loadingView = findViewById(R.id.rl_loading);

        // The split button starts disabled; showEmptyState is one place that enables it again.
        splitButton.setEnabled(false);
        findViewById(R.id.btn_require_permission).setOnClickListener(new ClickDispatcher(this, 22));

        pageAdapter = new OrganizePagesAdapter(this);
        pageAdapter.selectListener = new androidx.core.app.c_2(this, 22);
        pageAdapter.selectionChangeListener = new cn.hutool.core.io.watch.a_2(this, 26);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        updateGridColumns(dm.widthPixels);

        pageList.addItemDecoration(new PaddingItemDecoration(DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(16.0f)));
        pageList.setAdapter(pageAdapter);

        loadPageList();

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(getString(R.string.split_pdf));
        configure.d(R.drawable.ic_vector_reader_title_back, new q9_2(this, 23));
        configure.a();

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_Split");
    }

    @Override
    public final void onDestroy() {
        // animationView is assigned only by showErrorCode, so it is null if no split ever started.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        if (handler != null) {
            // Passing null removes every pending runnable and message, including the delayed 200
            // ms and 4000 ms posts.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1433 with permission now granted reloads the pages; every other result
        // is ignored.
        if (i == 1433 && FileUtils.hasStoragePermission(this)) {
            loadPageList();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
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
    public final void reload() {
        clearTitleActions();
        splitButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void onSplitFinished() {
        // The splitting view is hidden in every case; without a finished split the method stops
        // here, with no ad and no success event.
        splittingView.setVisibility(View.GONE);
        if (!splitDone) return;

        InterstitialUtil.checkAndShow(this, "I_Split", new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onFailed() {
                SplitPagesActivity.scanOutputFile(SplitPagesActivity.this, false);
            }

            @Override
            public final void onClosed(Activity activity) {
                PreferenceStore prefs = AppPreferences.store;
                // Reads the stored count, defaulting to 0, and writes it back plus one, so the
                // first closed ad stores 1.
                prefs.putInt(activity, prefs.getInt(activity, 0, "shown_interstitial_count") + 1, "shown_interstitial_count");
                SplitPagesActivity.scanOutputFile(SplitPagesActivity.this, true);
            }

            @Override
            public final void onShown(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                // Stores the wall-clock time at which the ad appeared.
                AppPreferences.prefs.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
            }
        });

        // Sent right after checkAndShow is called, without waiting for the ad's outcome.
        AnalyticsManager.getInstance().sendEvent("ACT_FileSplitSuccess", null);
    }

    @Override
    public final void showEmptyState() {
        // Failure path: the controls return to their pre-split state so the user can try again.
        showSelectAllButton();
        splitButton.setEnabled(true);
        splittingView.setVisibility(View.GONE);
        splitDone = false;
        splittingView.setVisibility(View.GONE);

        // Assumes showErrorCode has already assigned animationView.
        animationView.cancelAnimation();
        ResultFailSheet.newInstance(getString(R.string.split_fail), "", "").showDialog(this, "splitFailure");

        logger.warn("splitFailure", null);

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        // The event records how many pages were selected for the failed split.
        params.putInt(pageAdapter.getSelectedPages().size(), "count");
        analyticsManager.sendEvent("split_fail", params.map);
    }

    @Override
    public final void onRenameConfirmed(String name, RenameDialog<?> renameDialog) {
        // A true result from isValidPath means the name is taken, so the dialog stays open with an
        // error and no split starts.
        if (p2().isValidPath(name)) {
            renameDialog.showError(getString(R.string.file_already_exist));
            return;
        }

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putInt(pageAdapter.getSelectedPages().size(), "count");
        analyticsManager.sendEvent("split_start", params.map);

        renameDialog.dismiss();
        // The split runs on the original filePath with the chosen name and the currently selected
        // pages; the split_start event above is sent first.
        p2().shareDocument(filePath, name, pageAdapter.getSelectedPages());
    }
}
