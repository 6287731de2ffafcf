/*
 * Turns a list of images into a PDF: it shows the pages in a vertical preview, lets the user name
 * the file and start conversion, animates progress, and then goes through
 * InterstitialUtil.checkAndShow before scanning the written file. Pages come, in order of
 * preference, from the image list left in TempObjectCache, from the pages already held, or from
 * DocumentStateHolder's edit session, and finish writes the current list into the preview session.
 * onRenameConfirmed resets PageEditState and asks the presenter to convert, and the view callbacks
 * showMergeProgress, onMergeFinished and onConvertFailed report how it goes. The merging flag
 * links these steps: onMergeFinished sets it, onConvertFailed clears it, and onConvertSuccess does
 * nothing while it is false.
 */
package docreader.lib.convert.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ActionClickListener;

import app.ads.InterstitialUtil;

import app.list2.PreviewPageAdapter;

import adtype.AdType;

import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsManager.EventParams;

import prefs.AppPreferences;

import dp.BaseActivity;

import callback.ScanCompletedCallback;

import click.ActivityClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.p8_2;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.common.ActionRunnable;
import app.common.PreferenceStore;
import app.common.AppLogger;

import models.PhotoImage;

import docreader.ui.widget.VerticalSpacingDecoration;

import app.files2.FileUtils;

import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;

import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.presenter.PDFPreviewPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core3.LicenseStatusReceiver;

import mainthread.MainSchedulers;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;


import preview.PreviewPresenter;
import preview.PreviewView;

import rx.RxDefaults;
import rx.RxScheduler;

import rxobserver.ConsumerObserver;

import rxoperator.ObserveOnOperator;
import rxoperator.ThrottleOperator;

import rxschedulers.SchedulerPool;

import rxsubject.EventSubject;

import app.document.ReaderJumpState;

import app.page.sheet.EditPageSheet;

import app.preview.DocumentStateHolder;
import state.PageEditState;

import task.ActivityTask;

import app.quatalix.LoopAnimationController;

import app.device.DensityUtils;
import app.device.TempObjectCache;

import verify.ArgChecks;

@BindPresenter(PDFPreviewPresenter.class)
public class PDFPreviewActivity extends BaseActivity<PreviewPresenter> implements PreviewView, RenameDialog.RenameListener, EditPageSheet.PageSettingsListener {
    static {
        AppLogger.forClass(PDFPreviewActivity.class);
    }

    public View convertButton;
    /**
     * The list last shown; showPages replaces this reference with the list it is given, and finish
     * copies it into the preview session.
     */
    public List<PreviewPageModel> pages = new ArrayList<>();
    /**
     * Images taken from TempObjectCache in onCreate; when this list is non-empty, restorePages
     * sends it to the presenter instead of showing pages directly.
     */
    public List<PhotoImage> imagePaths = new ArrayList<>();
    public PreviewPageAdapter pageAdapter;
    public TextView progressText;
    public HorizontalProgressBar progressBar;
    public View loadingContainer;
    public LottieAnimationView loadingAnimation;
    public LoopAnimationController pdfMerger;
    public boolean merged = false;
    public View loadingView;

    public String outputName;
    public String outputPath;
    /**
     * Set by onMergeFinished and cleared by onConvertFailed; onConvertSuccess returns at once
     * while it is false.
     */
    public boolean merging = false;
    public Handler handler;
    /**
     * Every onSettingsChanged call emits into this subject, through the pipeline that the first
     * call builds.
     */
    public final EventSubject<Object> progressSubject = new EventSubject<>();
    public ConsumerObserver<Object> subscription;
    /**
     * These three hold the paper size, orientation and margin last given to onSettingsChanged, and
     * start from PageEditState's height, orientation and thumbWidth.
     */
    public int currentPage = -1;
    public int totalPages = -1;
    public int progressStep = -1;

    /**
     * Millisecond timestamp set by showMergeProgress and used for used_time in onConvertSuccess;
     * -1 until a merge starts.
     */
    public long startTime = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);

        // Images left under "convert_image_list" are used only when the list is non-empty;
        // otherwise imagePaths stays the empty list it started as.
        List<PhotoImage> images = (List<PhotoImage>) TempObjectCache.getInstance().take("convert_image_list");
        if (images != null && !images.isEmpty()) {
            imagePaths = images;
        }
        // Main-looper handler that runs the delayed posts from showMergeProgress; onDestroy
        // removes all of its callbacks.
        handler = new Handler(Looper.getMainLooper());
        // The page settings the sheet opens with: those of the run being prepared.
        currentPage = PageEditState.instance().height;
        totalPages = PageEditState.instance().orientation;
        progressStep = PageEditState.instance().thumbWidth;
        progressText = findViewById(R.id.tv_progress);
        loadingContainer = findViewById(R.id.rl_loading);
        convertButton = findViewById(R.id.btn_convert);
        convertButton.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 8));
        loadingView = findViewById(R.id.pb_loading);

        ThinkRecyclerView pagesList = findViewById(R.id.rv_pages);
        pagesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pagesList.addItemDecoration(new VerticalSpacingDecoration(DensityUtils.dpToPx(2)));
        // With the item animator removed, diff updates from showPages change rows without
        // animation.
        pagesList.setItemAnimator(null);
        pageAdapter = new PreviewPageAdapter(this, new cn.hutool.core.bean.copier.c_2(this, 17));

        pagesList.setAdapter(pageAdapter);

        View rotateButton = findViewById(R.id.ll_edit_picture);
        View cropButton = findViewById(R.id.ll_edit_page);
        rotateButton.setOnClickListener(new p8_2(this, 7));
        cropButton.setOnClickListener(new ActivityClickListener(this, 5));

        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleText(getString(R.string.pdf_preview));
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new ActionClickListener(this, 5));
        configure.refresh();

        // Runs after the adapter and convert button exist, because showPages returns early without
        // an adapter and sets the convert button's enabled state.
        restorePages();

        // Passes the interstitial type and the I_Convert placement, the same placement
        // onConvertSuccess later hands to InterstitialUtil.
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_Convert");
    }

    /**
     * Stops the animation, cancels presenter tasks and drops every pending handler message before
     * super.onDestroy, so the 200 ms and 4000 ms posts from showMergeProgress cannot run after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        PreviewPresenter preview = getPresenter();
        if (preview != null) {
            preview.cancelTasks();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void showMergeProgress(int total) {
        startTime = System.currentTimeMillis();
        loadingContainer.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(1);
        loadingAnimation = findViewById(R.id.lottie_animation);
        loadingAnimation.setImageAssetsFolder("lottie/convert/images");
        loadingAnimation.setAnimation("lottie/convert/data.json");
        loadingAnimation.playAnimation();
        progressText.setText(String.format(getString(R.string.merging_with_progress), 0, total));

        pdfMerger = new LoopAnimationController();
        pdfMerger.listener = new LoopAnimationController.LoopProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                // The percent becomes a page count with integer arithmetic: progress 50 with total
                // 7 gives 350 / 100 = 3, shown as 3 of 7.
                progressText.setText(String.format(getString(R.string.merging_with_progress), progress * total / 100, total));
            }

            @Override
            public void onFinished() {
                // When the loop ends, onConvertSuccess runs if merged is true; otherwise an
                // ActionRunnable with code 11 is posted after 200 ms.
                if (merged) {
                    onConvertSuccess();
                } else {
                    handler.postDelayed(new ActionRunnable(PDFPreviewActivity.this, 11), 200);
                }
            }
        };

        pdfMerger.start();
        // A separate ActivityTask with code 22 is posted 4000 ms after progress starts.
        handler.postDelayed(new ActivityTask(this, 22), 4000);
    }

    /**
     * Stores the output name and path, which scanOutputFile reads, and sets merging, which
     * onConvertSuccess checks, before asking the loop animation to stop.
     */
    @Override
    public void onMergeFinished(final String outputName, final String outputPath) {
        this.merging = true;
        this.outputPath = outputPath;
        this.outputName = outputName;
        pdfMerger.requestStop();
    }

    /**
     * Without storage permission the screen closes without saving; otherwise a copy of pages
     * becomes DocumentStateHolder's preview session list.
     */
    @Override
    public void finish() {
        if (!FileUtils.hasStoragePermission(this)) {
            finishAndClose();
            return;
        }
        DocumentStateHolder.getInstance().previewSession.pages = new ArrayList<>(pages);
        finishAndClose();
    }

    @Override
    public void onConvertFailed() {
        // Clearing merging makes any later onConvertSuccess call return at once; the event records
        // how many pages the failed run had.
        merging = false;
        loadingContainer.setVisibility(View.GONE);
        ResultFailSheet.newInstance(getString(R.string.convert_fail), "", "").showSafely(this, "convert_fail");
        ReaderJumpState.getInstance().clear();
        EventParams params = new EventParams();
        params.putInt(pageAdapter.items.size(), "count");
        AnalyticsManager.getInstance().sendEvent("image_to_pdf_fail", params.map);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1433 reloads pages when storage access is granted; 102 shows the edit session list with
        // a diff and then sets it to null so it is read once; 1026 removes the watermark and
        // rebinds every row once the license check passes; 101 only fetches the holder instance.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                restorePages();
            }
        } else if (requestCode == 101) {
            DocumentStateHolder.getInstance();
        } else if (requestCode == 102) {
            if (DocumentStateHolder.getInstance().hasPages() && FileUtils.hasStoragePermission(this)) {
                List<PreviewPageModel> pendingPages =
                        (List<PreviewPageModel>) DocumentStateHolder.getInstance().editSession.pages;
                showPages(pendingPages, false);
                DocumentStateHolder.getInstance().editSession.pages = null;
            }
        } else if (requestCode == 1026 && LicenseStatusReceiver.isLicensed() && pageAdapter != null) {
            pageAdapter.showWatermark = false;
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the first available source: pending images go to the presenter to load, otherwise the
     * pages already held are shown again, otherwise the edit session list is adopted as pages and
     * then cleared. With no source, or no permission for the last one, nothing is shown and the
     * loading view stays visible.
     */
    public void restorePages() {
        if (imagePaths != null && !imagePaths.isEmpty()) {
            getPresenter().loadImages(imagePaths);
        } else if (pages != null && !pages.isEmpty()) {
            showPages(pages, false);
        } else {
            if (DocumentStateHolder.getInstance().hasPages() && FileUtils.hasStoragePermission(this)) {
                pages = (List<PreviewPageModel>) DocumentStateHolder.getInstance().editSession.pages;
                showPages(pages, false);
                DocumentStateHolder.getInstance().editSession.pages = null;
            }
            DocumentStateHolder.getInstance();
        }
    }

    public void onConvertSuccess() {
        if (!merging) {
            return;
        }
        // Taken before the interstitial, so used_time runs from showMergeProgress to this call;
        // with startTime 10,000 and now 25,500 it is 15,500 / 1000 = 15 seconds after truncation.
        long currentTimeMillis = System.currentTimeMillis();
        // onFailed and onClosed both lead to scanOutputFile, with adShown false and true; onClosed
        // also increments shown_interstitial_count, and onShown only stores the display time.
        InterstitialUtil.checkAndShow(this, "I_Convert", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onFailed() {
                scanOutputFile(PDFPreviewActivity.this, false);
            }

            @Override
            public void onClosed(Activity activity) {
                PreferenceStore config = AppPreferences.store;
                config.putInt(activity, config.getInt(activity, 0, "shown_interstitial_count") + 1, "shown_interstitial_count");
                scanOutputFile(PDFPreviewActivity.this, true);
            }

            @Override
            public void onShown(Activity activity) {
                long shownTime = System.currentTimeMillis();
                AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", shownTime);
            }
        });
        // The success event is sent as soon as checkAndShow returns, with the page count and the
        // elapsed seconds.
        EventParams params = new EventParams();
        params.putInt(pageAdapter.items.size(), "count");
        long usedTime = (currentTimeMillis - startTime) / 1000L;
        HashMap map = params.map;
        map.put("used_time", usedTime);
        AnalyticsManager.getInstance().sendEvent("ACT_convert_success", map);
    }

    /**
     * Without storage permission the screen closes without scanning; otherwise the activity and
     * the adShown flag go to ScanCompletedCallback.
     */
    public static void scanOutputFile(PDFPreviewActivity activity, boolean adShown) {
        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finishAndClose();
            return;
        }
        // The assignment inside the array also stores the output path as PreferenceStore's lastPath
        // before scanning.
        MediaScannerConnection.scanFile(activity,
                new String[]{app.document.PreferenceStore.getInstance().lastPath = activity.outputPath}, null,
                new ScanCompletedCallback(activity, adShown));
    }

    @Override
    public void showPages(List<PreviewPageModel> pages, final boolean refresh) {
        // Ignored until onCreate has created the adapter.
        if (pageAdapter == null) {
            return;
        }
        this.pages = pages;

        // The convert button is enabled only when there is at least one page, and the watermark
        // shows whenever the license check fails.
        if (pages.isEmpty()) {
            convertButton.setEnabled(false);
        } else {
            convertButton.setEnabled(true);
        }
        pageAdapter.showWatermark = !LicenseStatusReceiver.isLicensed();
        ArrayList<PreviewPageModel> oldList = pageAdapter.items;
        // refresh rebinds every row; otherwise the adapter's own items list is refilled in place,
        // so it is copied first. The copy, named newList, holds the previous items, while oldList
        // after refilling holds the new ones, and the diff callback gets them in that order.
        if (refresh) {
            oldList.clear();
            oldList.addAll(pages);
            pageAdapter.notifyDataSetChanged();
        } else {
            ArrayList<PreviewPageModel> newList = new ArrayList<>(oldList);
            oldList.clear();
            oldList.addAll(pages);
            PreviewPageAdapter.PageDiffCallback diffCallback = new PreviewPageAdapter.PageDiffCallback(newList, oldList);
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(pageAdapter);
        }
        // The loading indicator is hidden on both paths.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRenameConfirmed(String name, final RenameDialog<?> dialog) {
        // A name that already exists keeps the dialog open with an error; only a free name
        // dismisses it and starts conversion.
        if (getPresenter().isFileExists(name)) {
            dialog.showError(getString(R.string.file_already_exist));
            return;
        }

        dialog.dismiss();

        // Before each run PageEditState goes back to height 2, orientation 3 and thumbWidth 5 with
        // no paging states; onCreate reads these fields as the starting page settings.
        PageEditState.instance().height = 2;
        PageEditState.instance().orientation = 3;
        PageEditState.instance().thumbWidth = 5;
        PageEditState.instance().pagingStates.clear();
        EventParams params = new EventParams();
        params.putInt(pageAdapter.items.size(), "count");
        AnalyticsManager.getInstance().sendEvent("image_to_pdf_start", params.map);
        // The adapter's current items are converted, with the watermark flag true whenever the
        // license check fails.
        getPresenter().convertToPdf(name, pageAdapter.items, !LicenseStatusReceiver.isLicensed());
    }

    public static final int NONE = 0;

    @Override
    public void onSettingsChanged(int paperSize, int orientation, int margin) {
        currentPage = paperSize;
        totalPages = orientation;
        progressStep = margin;

        ConsumerObserver<Object> subscription = this.subscription;
        final EventSubject<Object> subject = this.progressSubject;
        // The pipeline is built once; later changes are only emitted into the subject
        if (subscription == null) {
            // Emissions move to the worker scheduler, pass through ThrottleOperator on the timer
            // scheduler in milliseconds, return to the main scheduler and end in a
            // ConsumerObserver kept in subscription. A missing scheduler throws
            // NullPointerException, and a non-positive buffer size fails requirePositive.
            RxScheduler worker = SchedulerPool.worker;
            int bufferSize = RxDefaults.bufferSize;
            if (worker == null) {
                throw new NullPointerException("scheduler is null");
            }
            ArgChecks.requirePositive(bufferSize, "bufferSize");
            ObserveOnOperator<Object> observeOnWorker = new ObserveOnOperator<>(subject, worker, bufferSize);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            RxScheduler timer = SchedulerPool.timer;
            if (unit == null) {
                throw new NullPointerException("unit is null");
            }
            if (timer == null) {
                throw new NullPointerException("scheduler is null");
            }

            ThrottleOperator<Object> throttled = new ThrottleOperator<>(observeOnWorker, unit, timer);
            RxScheduler mainScheduler = MainSchedulers.main;
            if (mainScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            ArgChecks.requirePositive(bufferSize, "bufferSize");
            ObserveOnOperator<Object> observeOnMain = new ObserveOnOperator<>(throttled, mainScheduler, bufferSize);

            ConsumerObserver<Object> observer = new ConsumerObserver<>(new cn.hutool.core.io.watch.a_2(this, 16));
            observeOnMain.subscribe(observer);
            this.subscription = observer;
        }

        // Each call, including the first, emits a new Object once the pipeline is subscribed.
        subject.emit(new Object());
    }

    /**
     * Naming sheet typed to this activity, which implements its RenameListener, with an added
     * watermark row.
     */
    public static class ConvertBottomSheet extends RenameDialog<PDFPreviewActivity> {

        public static final int NONE = 0;

        @Nullable
        @Override
        public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_bottom_sheet_convert_image, container);
            bindViews(view);
            getContext();
            View removeAds;
            // Licensed users get no watermark row; others see it with the toggle starting off.
            if (LicenseStatusReceiver.isLicensed()) {
                removeAds = view.findViewById(R.id.ll_remove_watermark);
                removeAds.setVisibility(View.GONE);
            } else {
                removeAds = view.findViewById(R.id.ll_remove_watermark);
                removeAds.setVisibility(View.VISIBLE);
                ThinkToggleButton removeAdListener = view.findViewById(R.id.tb_watermark);
                removeAdListener.turnOff(false);
                removeAdListener.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 8));
            }
            return view;
        }
    }

    /**
     * Page settings sheet typed to this activity, which implements its PageSettingsListener
     * through onSettingsChanged.
     */
    public static class PreviewDelegate extends EditPageSheet<PDFPreviewActivity> {
    }
}
