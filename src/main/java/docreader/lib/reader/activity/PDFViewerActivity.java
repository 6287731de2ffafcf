/*
 * Shows a PDF file in a full-screen reader and hosts the dialogs for its PDF tools. loadDocument
 * builds a PDFView configurator, and the load, render, page-change and error listeners then update
 * the page label, the thumbnail strip and the toolbar. The presenter receives the page memory, the
 * thumbnail entries and the lock, unlock and export requests; the nested dialog subclasses report
 * back through the listener interfaces this activity implements. The summary screen opens only
 * once the summary request, load completion and first render have all happened, whichever comes
 * last. The toolbar and bottom bar auto-hide through one main-thread handler, which onDestroy
 * clears.
 */
package docreader.lib.reader.activity;

import app.helpers.ExtractorProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.metrics.Trace;

import adtype.AdType;
import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.bottomsheet.RenameDialog;
import app.bottomsheet.ResultFailSheet;
import app.bottomsheet.ResultSuccessDialog;
import app.listeners.HideLayoutAdListener;
import callback.ScanCallback;
import app.common.PreferenceStore;
import app.common.ThLogger;
import prefs.AppPreferences;
import app.viewcontract.FileListContract;
import app.viewcontract.PdfContract;
import app.device.DensityUtils;
import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.extract.ui.activity.ExtractImageActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.presenter.PDFViewerPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import docreader.lib.reader.view.pdfview.PDFView;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;

import app.files2.FileUtils;

import indicator.PageIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.ErrorListener;
import listener.LoadListener;
import listener.PageListener;
import listener.RenderListener;

import mvp.BindPresenter;

import app.pdf.preview.PdfPreviewKey;
import app.common.BackgroundExecutor;
import com.shockwave.pdfium.PdfPasswordException;
import store.RecentStore;

import pdf.reader.editor.office.R;

import com.google.firebase.perf.FirebasePerformance;

import policy.FitPolicy;


import app.pagepreview.HorizontalSpacingDecoration;
import app.pagepreview.PdfPagesPreviewAdapter;



import app.dialog.sheet.InputPasswordDialog;
import app.dialog.sheet.PdfMenuDialog;
import app.dialog.sheet.RemovePasswordSheet;
import app.dialog.sheet.SetPasswordSheet;
import app.dialog.sheet.ViewModeSheet;

import source.FileSource;

import app.document.ReaderJumpState;
import app.document.ReaderSession;

import summary.SummaryManager;

import app.split.model.FileRange;

import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

@BindPresenter(PDFViewerPresenter.class)
public class PDFViewerActivity extends BaseActivity<PdfContract> implements FileListContract,
        app.dialog.sheet.JumpToPageDialog.JumpToPageListener, RenameDialog.RenameCallback,
        PdfMenuDialog.PdfMenuListener, InputPasswordDialog.InputPasswordListener,
        RemovePasswordSheet.RemovePasswordListener, SetPasswordSheet.SetPasswordListener,
        ResultSuccessDialog.ResultSuccessListener, extract.ExtractResultDialog.Listener, ViewModeSheet.ViewModeListener {

    public static final ThLogger LOG = new ThLogger("PDFViewerActivity");

    public String filePath;
    public String fileName;
    /**
     * Empty for the first load; onPasswordEntered replaces it, and every later reload in
     * loadDocument and onViewModeChanged passes the stored value.
     */
    public String password = "";
    /**
     * Set by onPasswordSet and read by onRenameAccepted when exporting the locked copy.
     */
    public String newPassword;
    /**
     * Set by onPasswordRemoved and passed to the presenter's onSave by onRenameRejected.
     */
    public String removePassword;
    public FloatingActionButton editFab;
    public TextView pageNoText;
    public TextView fileNameText;
    public RelativeLayout toolbar;
    /**
     * Recreated by onPasswordSet and onPasswordRemoved; both rename callbacks use its parent
     * directory, so one of those must have run before a rename answer arrives.
     */
    public File file;

    /**
     * Stays -1 until a load starts; onCreate and showProgress set it, and onPasswordEntered
     * reloads at this page after a password prompt.
     */
    public int pageIndex = -1;
    public com.adtiny.core.b.e_2 bannerHandle;
    public RecyclerView previewList;
    public View bottomBar;
    public TransitionSet transitionSet;
    public RelativeLayout rootLayout;
    public ProgressBar progressBar;
    public PageIndicatorView pageIndicator;
    public PdfPagesPreviewAdapter previewAdapter;
    public PDFView pdfView;
    public LottieAnimationView summaryIcon;
    public int initialPage = 0;
    /**
     * The page the latest loadDocument started from; loadComplete writes its own "1/N" label only
     * when this is 0.
     */
    public int currentPage = 0;
    /**
     * Read in onCreate, default true. It decides whether the start page is requested from the
     * presenter and whether page changes and the page at close are sent back to it.
     */
    public boolean rememberLastPage = false;
    /**
     * Set only by loadComplete; finish skips the close ad while it is false, and the summary
     * launch waits for it.
     */
    public boolean documentLoaded = false;
    public boolean adAllowed = true;
    /**
     * Comes from the "summary" intent extra or a tap on the summary icon, and is cleared when the
     * summary screen launches.
     */
    public boolean summaryRequested = false;
    /**
     * Set to true when the summary screen launches and never reset in this class, so it opens at
     * most once per activity instance.
     */
    public boolean summaryOpened = false;
    public boolean pdfRendered = false;
    public boolean modified = false;
    public Trace trace;
    /**
     * Refilled from the ready ReaderSession in onResume before the extract result dialog is shown.
     */
    public final ArrayList<DocumentModel> extractResults = new ArrayList<>();

    /**
     * One handler carries both the chrome auto-hide and the file-name hide.
     * removeCallbacksAndMessages(null) therefore cancels every pending hide, including one posted
     * by showFileNameTemporarily.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reached from the close-interstitial callbacks. When page memory is on and a path is known,
     * it stores the current page through the presenter, then closes the viewer.
     */
    public static void saveAndFinish(PDFViewerActivity activity) {
        if (activity.rememberLastPage && !TextUtils.isEmpty(activity.filePath))
            activity.getPresenter().onPage(activity.pdfView.getCurrentPage(), activity.filePath);
        activity.finishAndClose();
    }

    /**
     * Called from the icon tap, loadComplete and onInitiallyRendered, so whichever of these events
     * comes last triggers the launch. For example, a tap before the first render sets
     * summaryRequested but does nothing; the later render sets pdfRendered, calls here again, and
     * the summary screen starts.
     */
    public static void openSummaryIfReady(PDFViewerActivity activity) {
        if (activity.summaryRequested && activity.documentLoaded && !activity.summaryOpened && activity.pdfRendered) {
            // Both flags flip before the launch, so a second call cannot start the screen twice.
            activity.summaryOpened = true;
            activity.summaryRequested = false;

            String path = activity.filePath;
            Intent intent = new Intent(activity, SummaryGenerationActivity.class);
            intent.putExtra("path", path);
            // Request code 100 returns to onActivityResult, which acts only on 1102, so the
            // summary result is not handled in this class.
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Wires the views, banner and slide transitions, resets the shared summary state, and resolves
     * the path. Loading starts only when the presenter supports the path and storage permission is
     * granted. Without permission the activity finishes; an unsupported path leaves the viewer
     * open without a document.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        RelativeLayout bannerPlaceholder = findViewById(R.id.banner_placeholder);
        editFab = findViewById(R.id.fab_edit);
        editFab.setOnClickListener(v -> docreader.lib.edit.ui.activity.EditPDFActivity.start(this, filePath));
        pageNoText = findViewById(R.id.tv_page_no);
        fileNameText = findViewById(R.id.tv_file_name);

        // Must run before any load, because loadDocument passes pageIndicator to the configurator.
        setupPageIndicator();

        toolbar = findViewById(R.id.toolbar);
        summaryIcon = findViewById(R.id.lav_ic_summary);
        summaryIcon.setOnClickListener(v -> {
            summaryRequested = true;
            openSummaryIfReady(this);
        });

        rootLayout = findViewById(R.id.rl_root);
        progressBar = findViewById(R.id.progress);
        pdfView = findViewById(R.id.pdfView);
        bottomBar = findViewById(R.id.ll_bottom_bar);

        previewList = findViewById(R.id.rv_preview_container);
        previewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewAdapter = new PdfPagesPreviewAdapter(this);
        // A thumbnail tap passes its adapter position straight to jumpTo as a zero-based page,
        // unlike onPageSelected, which subtracts one.
        previewAdapter.listener = position -> {
            pdfView.jumpTo(position);
            pdfView.redraw();
        };
        // Adds 4 dp of spacing between thumbnails, converted to pixels.
        previewList.addItemDecoration(new HorizontalSpacingDecoration(DensityUtils.dpToPx(4.0F)));
        previewList.setAdapter(previewAdapter);

        // When this check passes, the returned handle is kept in bannerHandle, which onPause,
        // onResume and onDestroy use; otherwise both banner views are set to GONE so they take no
        // space.
        if (com.adtiny.core.b.e().i(AdType.Banner, "B_ReadFile")) {
            bannerHandle = com.adtiny.core.b.e().j(this, bannerContainer, "B_ReadFile", new HideLayoutAdListener(bannerPlaceholder));
        } else {
            bannerContainer.setVisibility(View.GONE);
            bannerPlaceholder.setVisibility(View.GONE);
        }

        // The screen stays on while reading unless the stored keep_screen_on flag is false; the
        // default is true.
        boolean keepScreenOn = t_2.c.getBoolean(this, "keep_screen_on", true);
        pdfView.setKeepScreenOn(keepScreenOn);

        TransitionSet setTransition = new TransitionSet();
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so the toolbar and bottom-bar slides run
        // at the same time.
        setTransition.setOrdering(0);
        Transition slideInTop = new Slide(Gravity.TOP);
        slideInTop.addTarget(toolbar);
        slideInTop.setInterpolator(new LinearInterpolator());
        setTransition.addTransition(slideInTop);
        Transition slideInBottom = new Slide(Gravity.BOTTOM);
        slideInBottom.addTarget(bottomBar);
        slideInBottom.setInterpolator(new LinearInterpolator());
        setTransition.addTransition(slideInBottom);
        transitionSet = setTransition;

        // The back icon goes through the overridden finish, so it gets the same landscape and
        // close-ad handling as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_toolbar_detail).setOnClickListener(v -> showLockOptions());
        findViewById(R.id.iv_toolbar_share).setOnClickListener(v -> FileUtils.shareFile(pdfView.getContext(), new File(filePath)));

        // The orientation icon and the read-mode icon both open the same view-mode sheet.
        findViewById(R.id.iv_toolbar_orientation).setOnClickListener(view -> showOrientationOptions());
        findViewById(R.id.iv_toolbar_read_mode).setOnClickListener(v -> showOrientationOptions());

        rememberLastPage = AppPreferences.store.getBoolean(this, "remember_last_page", true);
        Intent intent = getIntent();
        // Reset the shared state before a new document is shown
        SummaryManager manager = SummaryManager.getInstance();
        manager.status = 1;
        manager.progress = 0;
        manager.document = null;
        manager.startTime = 0L;
        manager.summaryText = "";
        manager.completed = false;
        manager.endTime = 0L;
        manager.error = null;
        manager.sections.clear();
        // The "path" extra takes priority; the data Uri's path is used only when that extra is
        // absent.
        filePath = intent.getStringExtra("path");
        summaryRequested = intent.getBooleanExtra("summary", false);
        Uri intentUri = intent.getData();
        if (intentUri != null && filePath == null)
            filePath = intentUri.getPath();

        if (getPresenter().isSupported(filePath)) {
            if (!FileUtils.hasStoragePermission(this)) {
                finish();
            } else {
                // With page memory on, nothing loads here; loading starts when the presenter's
                // answer reaches showProgress. With it off, loading begins at page 0 with the
                // still-empty password.
                if (rememberLastPage) {
                    getPresenter().onLoad(filePath);
                } else {
                    pageIndex = 0;
                    loadDocument(0, password);
                }
                // The tap handler that toggles the chrome is installed only when a load was
                // started.
                pdfView.setOnClickListener(v -> showPageControls());
            }
        }

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_ReadFile");
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_CloseFile");
        com.adtiny.core.b.e().d(AdType.Interstitial, "B_ReadFile");
    }

    @Override
    public final void onDestroy() {
        // The handle is destroyed and nulled, so the pause and resume null checks skip it
        // afterwards.
        if (bannerHandle != null) {
            bannerHandle.destroy();
            bannerHandle = null;
        }

        if (summaryIcon != null) {
            summaryIcon.cancelAnimation();
        }

        if (mainHandler != null) {
            // Dropping queued hides keeps delayed hideChrome or file-name callbacks from touching
            // views after destroy.
            mainHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerHandle != null)
            bannerHandle.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerHandle != null)
            bannerHandle.resume();

        // A pending tool result from ReaderJumpState is shown once as a success dialog and then
        // cleared, so a later resume does not show it again. Only when none is pending is a ready
        // extract session checked.
        if (ReaderJumpState.getInstance().hasPending() && FileUtils.hasStoragePermission(this)) {
            FileRange pending = ReaderJumpState.getInstance().pending;
            String path = pending.path;
            String name = pending.name;
            String hintString = FileUtils.getSuccessMessage(pending.kind, this);
            FileInfoDialog newInstance = FileInfoDialog.newInstance(name, path, hintString);
            newInstance.showDialog(this, "success_result");
            ReaderJumpState.getInstance().clear();
        } else if (ReaderSession.getInstance().session != null && ReaderSession.getInstance().session.ready) {
            // The count and items are read before the session is nulled, so the dialog and
            // extractResults still get them.
            int count = ReaderSession.getInstance().session.count;

            extractResults.clear();
            extractResults.addAll(ReaderSession.getInstance().session.items);

            ReaderSession readerSession = ReaderSession.getInstance();
            if (readerSession.session != null) {
                readerSession.session = null;
            }
            ExtractResultDialog dialog = new ExtractResultDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("count", count);
            dialog.setArguments(bundle);
            dialog.showDialog(this, "extract_result");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new trace starts on every onStart and stops in onStop, so each visible span is
        // measured on its own.
        trace = FirebasePerformance.getInstance().newTrace("doc_viewer");
        trace.putAttribute("doc_type", "pdf");
        trace.start();
    }

    @Override
    public final void onStop() {
        if (trace != null)
            trace.stop();
        super.onStop();
    }

    @Override
    public final void refresh() {
    }

    /**
     * Replaces the adapter's list in place. The copy is taken first because items is the same list
     * that is cleared next, and DiffUtil then compares the copy with the new list so only changed
     * thumbnails rebind.
     */
    @Override
    public final void showEntries(List<PdfPreviewKey> list) {
        ArrayList<PdfPreviewKey> items = previewAdapter.items;
        ArrayList<PdfPreviewKey> oldItems = new ArrayList<>(items);
        items.clear();
        items.addAll(list);
        DiffUtil.calculateDiff(new PdfPagesPreviewAdapter.PageDiffCallback(oldItems, items)).dispatchUpdatesTo(previewAdapter);
        PdfPagesPreviewAdapter.LOG.debug("setData size=" + items.size());
    }

    /**
     * Stores the page as pageIndex before loading, so a later password retry reopens at the same
     * page.
     */
    @Override
    public final void showProgress(int count) {
        this.pageIndex = count;
        loadDocument(count, password);
    }

    public final void showError() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * The jump dialog delivers a one-based page number; entering 5 jumps to index 4.
     */
    @Override
    public final void onPageSelected(int pos) {
        pdfView.jumpTo(pos - 1);
        pdfView.redraw();
    }

    /**
     * Handles only request 1102 with result data. A "modified" result empties the thumbnail strip
     * and reloads at the returned page; otherwise the strip and the view simply move to that page.
     * page_number falls back to the current page when the extra is absent.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1102 || data == null) {
            return;
        }

        int currentPage = data.getIntExtra("page_number", pdfView.getCurrentPage());
        boolean modified = data.getBooleanExtra("modified", false);

        if (modified) {
            this.modified = true;
            if (previewAdapter != null) {
                ArrayList<PdfPreviewKey> items = previewAdapter.items;
                ArrayList<PdfPreviewKey> oldItems = new ArrayList<>(items);
                items.clear();
                // Empties the strip so thumbnails of the old content are not shown while the
                // changed file reloads.
                DiffUtil.calculateDiff(new PdfPagesPreviewAdapter.PageDiffCallback(oldItems, items)).dispatchUpdatesTo(previewAdapter);
            }
            loadDocument(currentPage, password);
        } else {
            previewList.scrollToPosition(currentPage);
            pdfView.jumpTo(currentPage);
            pdfView.redraw();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar through FLAG_FULLSCREEN, and any other orientation
        // restores it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void finish() {
        // In landscape the first back press only returns the screen to portrait
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Rotations 0 and 180 count as portrait and proceed to closing; any other rotation only
        // requests portrait.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (!documentLoaded) {
                LOG.debug("don't show ad if loading not completed before finish");
                finishAndClose();
                return;
            }
            // Closing happens in onShown or onFailed; onClosed does not finish, so when an ad
            // shows, the viewer is closed while the ad is up.
            InterstitialUtil.checkAndShow(this, "I_CloseFile", new InterstitialUtil.InterstitialCallback() {
                @Override
                public void onShown(Activity activity) {
                    long now = System.currentTimeMillis();
                    // Stores when this close ad was shown.
                    AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", now);
                    saveAndFinish(PDFViewerActivity.this);
                }

                @Override
                public void onClosed(Activity activity) {
                    AppInfoHelper.saveInterstitialCount(activity);
                    PreferenceStore store = AppPreferences.store;
                    int shownCount = store.getInt(activity, 0, "shown_interstitial_count");
                    boolean shownFirst = store.getBoolean(activity, "has_shown_first_interstitial", false);
                    // Example: a stored count of 5 with the flag unset stores 6, sets the flag and
                    // opens the upgrade screen. The flag, once set here, keeps later closes from
                    // launching it again.
                    if (shownCount >= 5 && !shownFirst) {
                        shownCount += 1;
                        store.putInt(activity, shownCount, "shown_interstitial_count");
                        store.putBoolean(activity, "has_shown_first_interstitial", true);
                        AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                    }
                }

                @Override
                public void onFailed() {
                    saveAndFinish(PDFViewerActivity.this);
                }
            });
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Closes the presenter before the base class finishes the activity.
     */
    @Override
    public final void finishAndClose() {
        getPresenter().close();
        super.finishAndClose();
    }

    /**
     * Creates a new indicator on each call and reports pages as "index / count". When count is
     * zero or less the label is blanked, and closing the indicator hides the label.
     */
    public final void setupPageIndicator() {
        pageIndicator = new PageIndicatorView(this);
        pageIndicator.setTextColor(Color.WHITE);
        pageIndicator.setTextSize(14);
        pageIndicator.setListener(new PageIndicatorView.Listener() {
            @Override
            public void onPageChanged(int index, int count) {
                if (count <= 0) {
                    pageNoText.setText("");
                    return;
                }
                pageNoText.setText(index + " / " + count);
            }

            @Override
            public void onClose() {
                pageNoText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The presenter gets the configurator first through setListener, and the configurator it
     * returns is the one the settings below go into. currentPage is set before load so
     * loadComplete sees the start page. Pages swipe horizontally and fit both dimensions, with
     * annotation rendering and text selection off. An empty path only hides the file-name label
     * and loads nothing.
     */
    public final void loadDocument(int pageIndex, String password) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            fileNameText.setText(file.getName());
            PDFView.Configurator init = pdfView.new Configurator(new FileSource(file));
            currentPage = pageIndex;
            init = getPresenter().setListener(init);
            init.password = password;
            init.swipeHorizontal = true;
            init.fitPolicy = FitPolicy.BOTH;
            init.annotationRendering = false;
            init.defaultPage = pageIndex;
            init.readyMode = getPresenter().isReady();
            init.textSelection = false;
            init.errorListener = errorListener;
            init.pageIndicator = pageIndicator;
            init.loadListener = loadListener;
            init.renderListener = renderListener;
            init.pageChangeListener = pageListener;
            init.load();
        } else {
            fileNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onGoToPageRequested() {
        // Hands the current path to the presenter.
        getPresenter().onPath(filePath);
    }

    @Override
    public final void onPathCopied(String path) {
        // Clears any pending jump result first, so onResume does not show a stale success dialog
        // when it next runs.
        ReaderJumpState.getInstance().clear();
        FileUtils.openInViewer(this, path);
    }

    @Override
    public final void onClose() {

    }

    @Override
    public final void onMergeRequested(DocumentModel doc) {
        // Logs the event with tab "Pdf Viewer" and opens the image extraction screen for the
        // document.
        AnalyticsManager.getInstance().sendEvent("CLk_PdfToImages", ExtractorProvider.buildEntry("tab", "Pdf Viewer").map);
        ExtractImageActivity.start(this, doc);
    }

    @Override
    public final void onSplitRequested(DocumentModel doc) {
        // The merge screen takes a list, so the single document is wrapped in a one-item list.
        ArrayList<DocumentModel> selected = new ArrayList<>();
        selected.add(doc);
        MergeMainActivity.start(this, selected);
    }

    @Override
    public final void onLockRequested() {
        // The set-password sheet reports back through SetPasswordListener, which onPasswordSet
        // implements.
        StartLockPdfDialog dialog = new StartLockPdfDialog();
        dialog.showDialog(this, "startLockPdf");
    }

    @Override
    public final void onCompressRequested(DocumentModel selected) {
        CompressPDFActivity.launch(this, selected);
    }

    @Override
    public final void onUnlockRequested() {
        UnlockPdfDialog dialog = new UnlockPdfDialog();
        Bundle bundle = new Bundle();
        // The path goes under "remove_password_path"; the sheet reports back through
        // RemovePasswordListener, which onPasswordRemoved implements.
        bundle.putString("remove_password_path", filePath);
        dialog.setArguments(bundle);
        dialog.showDialog(this, "startUnlockPdf");
    }

    @Override
    public final void onExtractRequested(DocumentModel doc) {
        SplitPagesActivity.launch(this, doc);
    }

    @Override
    public final void onCancelled() {
        // Logs the failed locked-file open, then closes through finish with its rotation and ad
        // handling.
        AnalyticsManager.getInstance().sendEvent("ACT_OpenLockedFailed", null);
        finish();
    }

    @Override
    public final void onPasswordSet(String newPassword) {
        file = new File(filePath);
        this.newPassword = newPassword;
        String name = file.getName();
        // Strips the extension after the last dot: "report.pdf" gives "report", and a name without
        // a dot stays whole. The proposed name is the encrypted label, an underscore, then that
        // base name.
        int dot = name.lastIndexOf(".");
        fileName = dot >= 0 ? name.substring(0, dot) : name;
        String newName = this.getString(R.string.encrypted) + '_' + fileName;
        RenameFileDialog renameFileDialog = new RenameFileDialog();
        Bundle bundle = new Bundle();
        bundle.putString("newName", newName);
        // Type "lock" makes the rename sheet's OK button call onRenameAccepted.
        bundle.putString("type", "lock");
        renameFileDialog.setArguments(bundle);
        renameFileDialog.showDialog(this, "nameNewEncryptedFile");
    }

    @Override
    public final void onRenameAccepted(String name, RenameFileDialog dialog) {
        // The new copy goes in the same folder with ".pdf" added; if that name exists, the error
        // is shown and the sheet stays open.
        File newFile = new File(file.getParent(), name + ".pdf");
        if (newFile.exists()) {
            dialog.showError(getString(R.string.file_already_exist));
            return;
        }
        dialog.dismiss();
        // Exports the copy protected with the password from onPasswordSet.
        getPresenter().onExport(filePath, name, newPassword);
    }

    @Override
    public final void onRenameRejected(String value, RenameFileDialog dialog) {
        // Same name-clash check as the lock path, but it saves through onSave with the password
        // from onPasswordRemoved.
        File newFile = new File(file.getParent(), value + ".pdf");
        if (newFile.exists()) {
            dialog.showError(getString(R.string.file_already_exist));
            return;
        }
        dialog.dismiss();
        getPresenter().onSave(filePath, value, removePassword);
    }

    @Override
    public final void onPasswordRemoved(String t) {
        removePassword = t;
        file = new File(filePath);
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        fileName = dot >= 0 ? name.substring(0, dot) : name;
        // Builds the decrypted-name proposal the same way as onPasswordSet; type "unlock" sends
        // the OK answer to onRenameRejected.
        String newName = this.getString(R.string.decrypted) + '_' + fileName;
        RenameFileDialog renameFileDialog = new RenameFileDialog();
        Bundle bundle = new Bundle();
        bundle.putString("newName", newName);
        bundle.putString("type", "unlock");
        renameFileDialog.setArguments(bundle);
        renameFileDialog.showDialog(this, "nameNewDecryptedFile");
    }

    @Override
    public final void onFavoriteToggled(boolean isFavorite) {

    }

    @Override
    public final void onDismissed() {
        // Opens the jump dialog with the page count as its maximum page.
        int count = pdfView.getPageCount();
        JumpToPageDialog dialog = new JumpToPageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("maxPage", count);
        dialog.setArguments(bundle);
        dialog.showDialog(this, "jumpToPage");
    }

    @Override
    public final void onPasswordEntered(String password) {
        // Keeps the entered password so reloads and view-mode changes reuse it, then retries at
        // pageIndex.
        this.password = password;
        loadDocument(pageIndex, password);
    }


    @Override
    public final void saveFile(File sourceFile, String baseName, boolean overwriteRequested) {
        // When the flag is true, the file is media-scanned and ScanCallback receives the result;
        // otherwise a failure sheet shows the file's name, path and base name.
        if (overwriteRequested) {
            LOG.debug("handleFileEditResult success");
            MediaScannerConnection.scanFile(this, new String[]{sourceFile.getPath()}, null, new ScanCallback(this, sourceFile, baseName));
        } else {
            ResultFailSheet resultFailSheet = ResultFailSheet.newInstance(sourceFile.getName(), sourceFile.getPath(), baseName);
            resultFailSheet.showDialog(this, "hintString");
        }
    }


    private void showOrientationOptions() {
        PdfOptionDialog optionDialog = new PdfOptionDialog();
        optionDialog.showDialog(this, "optionDialog");
    }

    private void showLockOptions() {
        LockPdfDialog lockPdfDialog = new LockPdfDialog();
        // The menu sheet shows this file and wires its tool rows only when given its model.
        Bundle args = new Bundle();
        // The sheet's arguments carry the file's model parsed from the current path.
        args.putParcelable("pdf_menu_data", app.files2.DocumentParser.parse(new File(filePath), false));
        lockPdfDialog.setArguments(args);
        lockPdfDialog.showSafely(this, "lockPdf");
    }

    private void showPageControls() {
        // Hides only when both bars are visible; if either one is hidden, both are shown. Showing
        // cancels every pending callback, so only the newest 3-second hide counts.
        if (toolbar.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE) {
            hideChrome();
        } else {
            showChrome();
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(this::hideChrome, 3000);
        }
    }

    public final void hideChrome() {
        // Starting the delayed transition before changing visibility makes the change animate with
        // the slide set.
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
        toolbar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void showChrome() {
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
        toolbar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public final void showFileNameTemporarily() {
        fileNameText.setVisibility(View.VISIBLE);
        // Each call posts its own 4-second hide without removing older ones, so in a burst of page
        // changes the name hides 4 s after the first.
        mainHandler.postDelayed(() -> fileNameText.setVisibility(View.GONE), 4000L);
    }


    public final RenderListener renderListener = new RenderListener() {
        @Override
        public void onInitiallyRendered(int pageCount) {
            // The first render hides the spinner and satisfies the last summary condition.
            progressBar.setVisibility(View.GONE);
            pdfRendered = true;
            openSummaryIfReady(PDFViewerActivity.this);
        }
    };

    public final LoadListener loadListener = new LoadListener() {
        @Override
        public void loadComplete(int nbPages) {
            documentLoaded = true;
            LOG.debug("loadComplete");
            // Only a load that started at page 0 writes the label here; 12 pages give "1/12".
            if (currentPage == 0) {
                pageNoText.setVisibility(View.VISIBLE);
                pageNoText.setText("1/" + nbPages);
            }

            previewList.scrollToPosition(pdfView.getCurrentPage());
            // The page strip's thumbnails are listed off the main thread, then shown.
            BackgroundExecutor.executor.execute(new com.vungle.ads.b(PDFViewerActivity.this, 12));
            // Adds the file to the recent list off the main thread.
            BackgroundExecutor.executor.execute(() -> RecentStore.getInstance(PDFViewerActivity.this).addToRecent(filePath));

            // Shows the chrome on load and schedules it to hide after 3 s, cancelling older
            // pending hides.
            showChrome();
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(PDFViewerActivity.this::hideChrome, 3000);
            openSummaryIfReady(PDFViewerActivity.this);
        }
    };

    public final ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onError(Throwable t) {
            // A password error opens the password sheet, whose cancel path (onCancelled) finishes
            // the activity; any other error shows its message and closes the viewer.
            progressBar.setVisibility(View.GONE);
            if (!(t instanceof PdfPasswordException)) {
                Toast.makeText(PDFViewerActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                finishAndClose();
                return;
            }
            // The file path goes to the password sheet; a password entered there comes back
            // through onPasswordEntered, which reloads.
            ReadModeDialog readModeDialog = new ReadModeDialog();
            Bundle args = new Bundle();
            args.putString("filePath", filePath);
            readModeDialog.setArguments(args);
            readModeDialog.showSafely(PDFViewerActivity.this, "readMode");
        }
    };

    public final PageListener pageListener = new PageListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // Pages arrive zero-based, so page 4 of 10 reads "5/10".
            pageNoText.setText((page + 1) + "/" + pageCount);
            previewList.scrollToPosition(page);
            showFileNameTemporarily();
            // With page memory on, every page change is saved through the presenter.
            if (rememberLastPage) {
                getPresenter().onPage(page, filePath);
            }
        }
    };

    @Override
    public final void onViewModeChanged() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            fileNameText.setText(file.getName());
            setupPageIndicator();
            PDFView.Configurator configurator = pdfView.new Configurator(new FileSource(file));
            configurator = getPresenter().setListener(configurator);
            configurator.password = password;
            configurator.swipeHorizontal = true;
            configurator.fitPolicy = FitPolicy.BOTH;
            configurator.annotationRendering = false;
            configurator.defaultPage = pdfView.getCurrentPage();
            configurator.readyMode = getPresenter().isReady();
            configurator.textSelection = false;
            configurator.errorListener = errorListener;
            configurator.pageIndicator = pageIndicator;
            configurator.loadListener = loadListener;
            configurator.pageChangeListener = pageListener;
            configurator.load();
        } else {
            fileNameText.setVisibility(View.GONE);
        }
    }


    /**
     * Each nested subclass binds a generic sheet to this activity type; the sheets reach the
     * activity through the listener interfaces it implements.
     */
    public static class ExtractResultDialog extends extract.ExtractResultDialog<PDFViewerActivity> {
    }

    public static class StartLockPdfDialog extends SetPasswordSheet<PDFViewerActivity> {
    }

    public static class UnlockPdfDialog extends RemovePasswordSheet<PDFViewerActivity> {
    }

    public static class FileInfoDialog extends ResultSuccessDialog<PDFViewerActivity> {
        /**
         * Packs the name, path and title into the arguments the success dialog reads.
         */
        public static FileInfoDialog newInstance(String name, String path, String hintString) {
            FileInfoDialog dialog = new FileInfoDialog();
            Bundle args = new Bundle();
            args.putString("fileName", name);
            args.putString("path", path);
            args.putString("title", hintString);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static class RenameFileDialog extends RenameDialog<PDFViewerActivity> {
        public static final int defaultCode = 0;

        @Override
        public final void bindViews(View root) {
            Bundle arguments = getArguments();
            FragmentActivity activity = getActivity();
            if (activity == null || arguments == null) return;
            String type = arguments.getString("type");
            String newName = arguments.getString("newName");
            renameField = root.findViewById(R.id.xtv_rename);
            renameField.setOnXFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    int index = newName.lastIndexOf(".");
                    if (index <= 0) {
                        renameField.setSelection(0, newName.length());
                    } else {
                        renameField.setSelection(0, index);
                    }
                }
            });
            renameField.setText(newName);
            renameField.setSelectAllOnFocus(true);
            View button = root.findViewById(R.id.btn_cancel);
            button.setOnClickListener(v -> dismiss());
            View okBtn = root.findViewById(R.id.btn_ok);
            okBtn.setOnClickListener(v -> {
                String name = renameField.getText().toString();
                RenameDialog.RenameCallback callback = (RenameDialog.RenameCallback) activity;
                // "lock" sends the typed name to onRenameAccepted, and any other type to
                // onRenameRejected. The callback decides whether to dismiss, so a name clash keeps
                // the sheet open.
                if ("lock".equals(type)) {
                    callback.onRenameAccepted(name, this);
                } else {
                    callback.onRenameRejected(name, this);
                }
            });
        }

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates the rename layout and binds it before the view is returned.
            View root = inflater.inflate(R.layout.fragment_bottom_sheet_rename_file, container);
            bindViews(root);
            return root;
        }
    }

    public static class PdfOptionDialog extends ViewModeSheet<PDFViewerActivity> {
    }


    public static class LockPdfDialog extends PdfMenuDialog<PDFViewerActivity> {
    }

    public static class ReadModeDialog extends InputPasswordDialog<PDFViewerActivity> {
    }

    public static class JumpToPageDialog extends app.dialog.sheet.JumpToPageDialog<PDFViewerActivity> {
    }

}
