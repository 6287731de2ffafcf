/*
 * Shows the pages of a document as a selectable grid and has a presenter either turn the chosen
 * pages into images (mode 1) or extract the images they contain (any other mode). The document
 * arrives through TempObjectCache. onCreate builds the views and then calls loadDocument, and the
 * presenter answers through showLoading, showPages, showExtracting, onImagesReady and
 * onExtractFail. During extraction a LoopAnimationController moves the progress bar, and when its
 * loop ends onMergeFinished either opens ExtractSuccessActivity or shows a failure sheet. The
 * overridden finish reports extractResult with result code 1110 and closes the presenter's
 * document.
 */
package docreader.lib.extract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import app.extract.PageGridAdapter;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import cn.hutool.core.lang.k_2;
import contract.ExtractPagePresenterContract;
import extract.ExtractPageView;
import dialog.ExtractOptionsDialog;
import docreader.lib.extract.ui.presenter.ExtractPagePresenter;
import docreader.lib.model.DocumentModel;
import extract.PagesCallbackStub;
import extract.PagesTouchListener;
import app.common.ThLogger;
import mvp.BindPresenter;
import app.pdf.preview.PdfPreviewKey;
import app.bottomsheet.ResultFailSheet;
import app.files2.FileUtils;
import app.device.DensityUtils;
import app.device.TempObjectCache;
import app.quatalix.LoopAnimationController;
import app.quatalix.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

@BindPresenter(ExtractPagePresenter.class)
public class ExtractPagesActivity extends BaseActivity<ExtractPagePresenterContract> implements ExtractPageView, ExtractOptionsDialog.Callback {

    public static final ThLogger LOG = ThLogger.forClass(ExtractPagesActivity.class);
    public PageGridAdapter pageAdapter;
    public TitleBar titleBar;
    public RecyclerView pageList;
    public Button extractButton;
    public String filePath;
    public View noPermissionView;
    public DocumentModel documentModel;
    public View loadingView;
    public View extractingView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LottieAnimationView lottieView;
    /**
     * Stays null until showExtracting creates it, so onImagesReady depends on showExtracting
     * having run first.
     */
    public LoopAnimationController merger;
    public TextView descText;
    public HorizontalProgressBar progressBar;
    public TextView progressText;
    /**
     * Read when the progress loop finishes: true runs onMergeFinished at once, false delays it by
     * 200 ms.
     */
    public boolean mergeDone = false;

    /**
     * Taken from the "extractMode" extra and defaulting to 1; 1 selects the conversion wording and
     * the "PageToImage" analytics value, and any other value selects extraction.
     */
    public int mode = 1;
    /**
     * Passed unchanged to the presenter's loadPages together with the current selection.
     */
    public int selectedCount = 12;
    /**
     * Filled by onImagesReady; whether it is empty decides between success and the empty-result
     * sheet in onMergeFinished.
     */
    public final ArrayList<String> resultPaths = new ArrayList<>();
    /**
     * Sent back to the caller as the "extractResult" extra in finish.
     */
    public boolean extractResult = false;

    @Override
    public void onExtractFail(String message) {
        LOG.error("onExtractFail: " + message, null);
        updateTitleBar();
        extractButton.setEnabled(!pageAdapter.getSelectedPositions().isEmpty());
        extractingView.setVisibility(View.GONE);
        extractResult = false;
        extractingView.setVisibility(View.GONE);
        extractButton.setEnabled(!pageAdapter.getSelectedPositions().isEmpty());
        // In mode 1 the label carries the selected count, e.g. 3 selected pages format
        // convert_with_count with 3; other modes show the plain extract text.
        extractButton.setText(mode == 1 ? String.format(getString(R.string.convert_with_count), pageAdapter.getSelectedPositions().size()) : getText(R.string.extract));
        lottieView.cancelAnimation();
        ResultFailSheet.newInstance(getString(R.string.convert_fail), "", "").showSafely(this, "ExtractFailure");
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        // The value comes first and the key second, so the event records the selected page count
        // under "count".
        params.putInt(pageAdapter.getSelectedPositions().size(), "count");
        analyticsManager.sendEvent("ACT_ExtractImageFailed", params.map);
    }

    @Override
    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    @Override
    public void onSelectCountChanged(int count) {
        this.selectedCount = count;
        getPresenter().loadPages(filePath, mode, selectedCount, pageAdapter.getSelectedPositions());
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("extractResult", extractResult);
        setResult(1110, intent);
        getPresenter().closeDocument();
        getPresenter().cancelLoad();
        super.finish();
    }

    @Override
    public void showPages(List<PdfPreviewKey> result) {
        loadingView.setVisibility(View.GONE);
        updateTitleBar();
        if (result == null || result.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("extractResult", 11);
            setResult(1110, intent);
            getPresenter().closeDocument();
            getPresenter().cancelLoad();
            super.finish();
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Recomputes the columns for the current width before the new pages are shown.
        updateGridColumns(displayMetrics.widthPixels);
        ArrayList pages = pageAdapter.pages;
        // The adapter's list is changed in place, so a copy of the old contents is kept for
        // DiffUtil to compare against.
        ArrayList oldPages = new ArrayList<>(pages);
        pages.clear();
        pages.addAll(result);
        // Only the first page starts out selected
        SparseBooleanArray selectedStates = pageAdapter.selected;
        selectedStates.clear();
        selectedStates.put(0, true);
        // DiffUtil dispatches only the changed items to the adapter, and the selection state is
        // passed so the callback can take it into account.
        DiffUtil.calculateDiff(new PageGridAdapter.PageDiffCallback(oldPages, pages, selectedStates)).dispatchUpdatesTo(pageAdapter);
        PageGridAdapter.PageSelectionListener listener = pageAdapter.listener;
        pageAdapter.isAllSelected();
        ((PagesCallbackStub) listener).activity.updateTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_pages);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The document comes from the shared cache under "extractPage" rather than the intent; if
        // there is no entry, the screen closes.
        documentModel = (DocumentModel) TempObjectCache.getInstance().take("extractPage");
        mode = intent.getIntExtra("extractMode", 1);

        if (documentModel == null) {
            finish();

            return;
        }

        progressText = findViewById(R.id.tv_progress);
        noPermissionView = findViewById(R.id.rl_no_permission);
        pageList = findViewById(R.id.rv_page_list);
        extractButton = findViewById(R.id.btn_extract);
        descText = findViewById(R.id.tv_desc);
        extractingView = findViewById(R.id.rl_extracting);
        loadingView = findViewById(R.id.cpb_loading);
        // Stays disabled until pages load and a selection exists.
        extractButton.setEnabled(false);

        extractingView.setOnTouchListener(new PagesTouchListener(this));

        ((Button) findViewById(R.id.btn_require_permission)).setOnClickListener(new q9_2(this, 11));

        pageAdapter = new PageGridAdapter(this);
        // The adapter reports selection changes back to this activity through this listener.
        pageAdapter.listener = new PagesCallbackStub(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        updateGridColumns(displayMetrics.widthPixels);

        // Adds 20 dp and 16 dp of padding around grid items.
        pageList.addItemDecoration(new PaddingItemDecoration(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(16.0F)));
        pageList.setAdapter(pageAdapter);


        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getString(R.string.pdf_to_images));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new e_2(this, 14));
        configure.refresh();

        // Runs last because it needs the button and presenter wiring already in place.
        loadDocument();
    }

    @Override
    public void onDestroy() {
        if (lottieView != null) lottieView.cancelAnimation();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FileUtils.hasStoragePermission(this)) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the document, but only once storage permission is present.
        if (requestCode == 1433 && FileUtils.hasStoragePermission(this)) {
            loadDocument();
        }

        if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                loadDocument();
            }
        }
    }

    public void loadDocument() {
        // Sets the click handler for the extract button and then asks the presenter to verify the
        // file's password first.
        filePath = documentModel.path;

        extractButton.setOnClickListener(new p8_2(this, 12));
        getPresenter().verifyPassword(filePath);
    }

    public void updateGridColumns(int containerWidth) {
        // Each grid cell takes the item width plus 20 dp of margin on each side. For example, at
        // density 1 a 120 px item uses 160 px, so a 1080 px width gives 6 columns (6.75
        // truncated). The integer resource sets the minimum column count.
        int margin = DensityUtils.dpToPx(20.0F) * 2;

        float itemWidth = (float) getResources().getDimensionPixelSize(R.dimen.item_width_page_grid) + margin;
        int columnCount = (int) (containerWidth / itemWidth);
        GridLayoutManager layoutManager = new GridLayoutManager(this, Math.max(columnCount, getResources().getInteger(R.integer.gird_columns_vertical_scroll)));
        pageList.setLayoutManager(layoutManager);
    }

    public void updateTitleBar() {
        // The single right button is rebuilt each time, inflating the deselect-all layout when
        // every page is selected and the select-all layout otherwise.
        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar.TitleButtonInfo selectAllButton = new TitleBar.TitleButtonInfo(new TitleBar.NameHolder(R.string.select_all),
                LayoutInflater.from(this).inflate(pageAdapter.isAllSelected() ? R.layout.item_title_button_deselect_all : R.layout.item_title_button_select_all, null, false),
                new k_2(this, 21));
        ArrayList<TitleBar.TitleButtonInfo> buttons = new ArrayList<>(1);
        buttons.add(Objects.requireNonNull(selectAllButton));
        configure.setRightButtons(Collections.unmodifiableList(buttons));
        configure.refresh();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onImagesReady(List<String> imagePaths) {
        resultPaths.clear();
        resultPaths.addAll(imagePaths);
        merger.requestStop();
    }

    @Override
    public void showLoading() {
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setRightButtons(new ArrayList<TitleBar.TitleButtonInfo>());
        configure.refresh();
        extractButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExtracting(int count) {
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setRightButtons(new ArrayList<TitleBar.TitleButtonInfo>());
        configure.refresh();
        extractButton.setEnabled(false);
        extractingView.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        lottieView = findViewById(R.id.lottie_animation);
        lottieView.setImageAssetsFolder("lottie/extract/images");
        lottieView.setAnimation("lottie/extract/data.json");
        lottieView.playAnimation();
        merger = new LoopAnimationController();
        merger.listener = new LoopAnimationController.LoopProgressListener() {
            @Override
            public void onProgress(int p) {
                progressBar.setProgress(p);
                // Progress is scaled from percent to pages, e.g. p = 50 with count = 10 shows 5 of
                // 10.
                progressText.setText(String.format(getString(R.string.merging_with_progress), p * count / 100, count));
            }

            @Override
            public void onFinished() {
                if (mergeDone) {
                    onMergeFinished();
                } else {
                    handler.postDelayed(() -> onMergeFinished(), 200L);
                }
            }
        };
        descText.setText(getString(mode == 1 ? R.string.converting : R.string.extracting));
        merger.start();
        // Starts at 1 when more than one page is being processed, otherwise at 0.
        progressText.setText(String.format(getString(R.string.merging_with_progress), count > 1 ? 1 : 0, count));
        progressBar.setProgress(count > 1 ? 1 : 0);
        // Schedules a task on the main handler to run 4 seconds later; onDestroy removes it if it
        // is still pending.
        handler.postDelayed(new com.vungle.ads.d_2(this, 5), 4000L);
    }

    public void onMergeFinished() {
        // On success the paths travel to ExtractSuccessActivity through the cache under
        // "image_path", and finish reports extractResult as true. With no results the overlay is
        // hidden and a mode-specific empty sheet is shown.
        if (!resultPaths.isEmpty()) {
            extractResult = true;
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
            params.putString("format", mode == 1 ? "PageToImage" : "ExtractImages");
            params.putInt(resultPaths.size(), "result");
            analyticsManager.sendEvent("ACT_ExtractImageSuccess", params.map);
            TempObjectCache.getInstance().put(resultPaths, "image_path");
            Intent intent = new Intent(this, ExtractSuccessActivity.class);
            intent.putExtra("extractMode", mode);
            startActivity(intent);
            finish();
        } else {
            extractingView.setVisibility(View.GONE);
            extractResult = false;
            lottieView.cancelAnimation();
            ResultFailSheet.newInstance(getString(mode == 1 ? R.string.no_image_converted : R.string.no_image_extracted), "", "").showSafely(this, mode == 1 ? "ConvertEmpty" : "ExtractEmpty");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait trigger a column update; any other orientation value returns
        // early.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        updateGridColumns(displayMetrics.widthPixels);
    }

    /**
     * Binds the generic options dialog to this activity type; it adds no members.
     */
    public static class ExtractPagesHelper extends ExtractOptionsDialog<ExtractPagesActivity> {
    }
}
