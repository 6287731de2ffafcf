/*
 * Hosts an office-document viewer. onCreate reads a file path from the launching intent, checks
 * storage permission, builds the toolbar and banner, and hands the path to a MainControl engine.
 * The engine then calls back through the IMainFrame methods here as the file opens, loads, changes
 * page and reports actions. In openFileFinish the engine's view is placed in the spreadsheet
 * container or the main container, and Word files also get a scroll handle. Slide thumbnails sit
 * in a horizontal RecyclerView that is created only when first needed, and favorite state and
 * slide previews go through the bound presenter.
 */
package docreader.lib.reader.activity;

import resources.DrawableUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.action.ViewActionRunnable;
import adtype.AdType;
import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;
import dp.BaseActivity;
import app.common.ActionRunnable;
import app.common.BackgroundExecutor;
import app.common.PreferenceStore;
import app.common.ThLogger;
import app.device.DensityUtils;
import app.dialog.sheet.JumpToPageDialog;
import app.dialog.sheet.OfficeMenuDialog;
import app.files2.DocumentParser;
import app.files2.FileUtils;
import mvp.BindPresenter;
import app.pagepreview.HorizontalSpacingDecoration;
import app.pagepreview.PptPagesPreviewAdapter;
import prefs.AppPreferences;
import compat.ColorCompat;
import app.ui.ActionClickListener;
import app.listeners.HideLayoutAdListener;
import app.listeners.InterstitialShownCallback;
import app.viewcontract.DocListContract;
import app.viewcontract.PdfViewContract;
import app.widget.ScrollHandleView;
import syvevel.PageCacheKey;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.office.pg.control.PGControl;
import docreader.lib.reader.office.pg.control.Presentation;
import docreader.lib.reader.office.res.ResKit;
import docreader.lib.reader.office.ss.control.ExcelView;
import docreader.lib.reader.office.system.IMainFrame;
import docreader.lib.reader.office.system.MainControl;
import docreader.lib.reader.office.wp.control.Word;
import docreader.lib.reader.presenter.OfficeViewerPresenter;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

/**
 * getPresenter returns an instance of the presenter class named here. The activity serves as the
 * engine's frame, as the document-list view, and as the listener for both the menu sheet and the
 * jump-to-page sheet.
 */
@BindPresenter(OfficeViewerPresenter.class)
public class OfficeViewerActivity extends BaseActivity<PdfViewContract> implements IMainFrame, DocListContract, OfficeMenuDialog.OfficeMenuListener, JumpToPageDialog.JumpToPageListener {
    public static final ThLogger LOG = new ThLogger("OfficeViewerActivity");

    /**
     * Engine for the open document. It is created in onCreate and set to null by dispose, so any
     * callback that dereferences it must arrive before onDestroy.
     */
    public MainControl mainControl;
    public RelativeLayout mainContainer;
    public RelativeLayout excelContainer;
    public ProgressBar progressBar;
    public ImageView starIcon;
    public RelativeLayout previewContainer;
    /**
     * Taken from the intent extra "path". Sharing, preview loading and favorite lookups all use
     * it, and onCreate ends early when it is missing.
     */
    public String filePath;
    /**
     * Extension reported by DocumentParser. It stays null when parsing fails, which leaves both
     * toolbar icons hidden, skips the Word scroll handle and skips the performance trace.
     */
    public String docType;
    /**
     * Set from the intent extra "from_app". onLoadComplete tries the I_ReadFile interstitial only
     * when this is true.
     */
    public boolean fromApp = false;
    public View menuView;
    public View detailView;
    public boolean writeLog = true;
    public boolean thumbnail;
    /**
     * Holds the toolbar state that onEventMethod toggles. It starts true because onCreate shows
     * the action bar.
     */
    public boolean toolbarVisible = true;
    /**
     * mainHandler carries hideToolbarRunnable so that removeCallbacks can cancel it. delayHandler
     * carries the page and preview posts.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Toolbar toolbar;
    public ScrollHandleView scrollHandle;
    public PptPagesPreviewAdapter previewAdapter;
    public ThinkRecyclerView previewRecycler;
    public com.adtiny.core.b.e_2 bannerAd;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final ViewActionRunnable hideToolbarRunnable = new ViewActionRunnable(this, 2);
    /**
     * Performance trace for one visible period. A new trace is created in each onStart and stopped
     * in onStop.
     */
    public Trace docTrace;

    @Override
    public final void onDestroy() {
        // The engine is released before the banner and before super.onDestroy.
        dispose();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // With a null intent, finish is called but execution goes on. filePath then stays null, so
        // the next check ends onCreate.
        if (intent != null) {
            filePath = intent.getStringExtra("path");
            fromApp = intent.getBooleanExtra("from_app", false);
        } else {
            finish();
        }
        if (filePath == null) {
            finishAndClose();
            return;
        } else {
            getPresenter().onSaved(filePath);
        }
        // Without storage permission the screen closes before the layout is inflated, so none of
        // the view fields get set.
        if (!FileUtils.hasStoragePermission(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_view_files);
        // The window flag and the container's keep-screen-on setting both follow the
        // keep_screen_on preference, which defaults to true.
        PreferenceStore store = t_2.c;
        if (store.getBoolean(this, "keep_screen_on", true)) {
            getWindow().addFlags(128);
        }
        toolbar = findViewById(R.id.toolbar);
        mainContainer = findViewById(R.id.ll_main_container);
        excelContainer = findViewById(R.id.ll_main_container_excel);
        mainContainer.setKeepScreenOn(store.getBoolean(this, "keep_screen_on", true));
        progressBar = findViewById(R.id.progress_bar);

        ViewGroup adBanner = findViewById(R.id.banner_container);
        RelativeLayout adBannerShimmer = findViewById(R.id.banner_placeholder);
        // If the banner placement is not enabled, the container and its placeholder are hidden.
        // Otherwise the placeholder is handed to HideLayoutAdListener.
        if (com.adtiny.core.b.e().i(AdType.Banner, "B_ReadFile")) {
            bannerAd = com.adtiny.core.b.e().j(this, adBanner, "B_ReadFile", new HideLayoutAdListener(adBannerShimmer));
        } else {
            adBanner.setVisibility(View.GONE);
            adBannerShimmer.setVisibility(View.GONE);
        }

        previewContainer = findViewById(R.id.rl_preview_container);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so showing it is wrapped and a failure is only
        // logged.
        try {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            LOG.error(null, e);
        }
        toolbar.setNavigationOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 26));
        detailView = findViewById(R.id.iv_toolbar_detail);
        menuView = findViewById(R.id.iv_toolbar_menu);
        menuView.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 24));
        detailView.setOnClickListener(new q9_2(this, 20));
        findViewById(R.id.iv_toolbar_share).setOnClickListener(new p8_2(this, 23));
        findViewById(R.id.iv_toolbar_orientation).setOnClickListener(new zd.f_2(this, 20));
        starIcon = findViewById(R.id.iv_toolbar_star);
        starIcon.setOnClickListener(new ActionClickListener(this, 22));
        // Requested before the engine starts, so the star icon can be updated while the file
        // loads.
        getPresenter().loadFavoriteState(filePath);
        mainControl = new MainControl(this);
        // The engine only receives the path here; its view is added to the layout later, in
        // openFileFinish.
        mainControl.openFile(filePath);
        // The file is parsed a second time just for its extension. ppt and pptx files show the
        // menu icon, and any other parsed type shows the detail icon.
        DocumentModel parse = DocumentParser.parse(new File(filePath), FileUtils.isPdfPasswordProtected(this, filePath));
        if (parse != null) {
            this.docType = parse.extension;
            if ("ppt".equalsIgnoreCase(this.docType) || "pptx".equalsIgnoreCase(this.docType)) {
                menuView.setVisibility(View.VISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
            }
        }
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_CloseFile");
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_ReadFile");
        com.adtiny.core.b.e().d(AdType.Interstitial, "B_ReadFile");
    }

    /**
     * Replaces the normal close. If the default display is rotated, the only effect is a request
     * for portrait. So in landscape the first close rotates the screen, and a second one, now at
     * rotation 0, goes through the I_CloseFile interstitial.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void finish() {
        // When rotated, go back to portrait first instead of closing
        if (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation() != Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            InterstitialUtil.checkAndShow(this,
                    "I_CloseFile",
                    new InterstitialUtil.InterstitialCallback() {

                        @Override
                        public final void onShown(Activity activity) {
                            // Records the show time and closes the screen right away. onClosed
                            // does not close the screen itself.
                            long currentTimeMillis = System.currentTimeMillis();
                            AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
                            finishAndClose();
                        }

                        @Override
                        public final void onClosed(Activity activity) {
                            // After the count is saved, the upgrade screen can open once. With a
                            // stored count of 5 and the flag unset, the count becomes 6 and the
                            // flag is set. Later closes, with a count of 7 or more, skip it
                            // because the flag is already true.
                            AppInfoHelper.saveInterstitialCount(activity);

                            // Offer the upgrade screen once after enough interstitials were shown
                            PreferenceStore preferenceStore = AppPreferences.store;
                            int shownInterstitialCount = preferenceStore.getInt(activity, 0, "shown_interstitial_count");
                            boolean hasShownFirstInterstitial = preferenceStore.getBoolean(activity, "has_shown_first_interstitial", false);
                            if (shownInterstitialCount >= 5 && !hasShownFirstInterstitial) {
                                preferenceStore.putInt(activity, shownInterstitialCount + 1, "shown_interstitial_count");
                                preferenceStore.putBoolean(activity, "has_shown_first_interstitial", true);

                                // Launch the license upgrade activity
                                AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                            }
                        }

                        @Override
                        public final void onFailed() {
                            // If no interstitial is shown, the screen closes directly.
                            finishAndClose();
                        }
                    });
    }

    /**
     * Builds the adapter and the horizontal recycler at most once each, so repeated calls from
     * handleTotalCount and showImageList do no extra work. The preview container becomes visible
     * only when the recycler is first set up, with 4 dp of spacing between thumbnails.
     */
    public final void initPreview() {
        if (previewAdapter == null) {
            previewAdapter = new PptPagesPreviewAdapter(this);
            previewAdapter.listener = new cn.hutool.core.io.b(this, 14);
        }
        if (previewRecycler == null) {
            previewRecycler = findViewById(R.id.rv_preview_container);
            previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            previewRecycler.addItemDecoration(new HorizontalSpacingDecoration(DensityUtils.dpToPx(4.0F)));
            previewRecycler.setAdapter(previewAdapter);
            previewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Dialog onCreateDialog(int mode) {
        // The engine builds the dialog for the given mode.
        return mainControl.getDialog(this, mode);
    }

    @Override
    public final boolean onEventMethod(View view, MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2, byte b) {
        // Acts only on event type 7 and never for a spreadsheet view; every path returns false.
        // Hiding cancels any pending hideToolbarRunnable and hides the scroll handle. Showing
        // posts hideToolbarRunnable after 1 ms and restores the preview strip, while the scroll
        // handle comes back only on the next onPageScroll.
        if (mainControl.getView() instanceof ExcelView) {
            return false;
        } else if (b != 7) {
            return false;
        } else {
            if (toolbarVisible) {
                // Ẩn toolbar
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) supportActionBar.hide();
                toolbarVisible = false;
                // remove queue
                mainHandler.removeCallbacks(hideToolbarRunnable);
                if (previewAdapter != null) {
                    previewContainer.setVisibility(View.GONE);
                }
                if (scrollHandle != null && scrollHandle.getVisibility() == View.VISIBLE) {
                    scrollHandle.setVisibility(View.INVISIBLE);
                }
            } else {
                // Hiện toolbar
                toolbarVisible = true;
                mainHandler.postDelayed(hideToolbarRunnable, 1);
                if (previewAdapter != null) {
                    previewContainer.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }

    }

    @Override
    public final void onLoadComplete() {
        // Runs only while the activity is alive. It posts a runnable for 5 seconds later and
        // raises the success count. It tries the I_ReadFile interstitial only for files opened
        // from inside the app, then hands an ActionRunnable to the background executor.
        if (!isDestroyed() && !isFinishing()) {
            if (delayHandler != null) {
                delayHandler.postDelayed(new com.vungle.ads.b(this, 11), 5000);
            }
            AppInfoHelper.incrementSuccessCount(this);
            if (this.fromApp) {
                InterstitialUtil.checkAndShow(this, "I_ReadFile",
                        new InterstitialShownCallback());
            }
            BackgroundExecutor.executor.execute(new ActionRunnable(this, 19));
        }
    }

    /**
     * The engine calls these three hooks, and this frame ignores them.
     */
    @Override
    public final void changePage() {
    }

    @Override
    public final void changeZoom() {
    }

    @Override
    public final void completeLayout() {
    }

    @Override
    public final void dispose() {
        // The engine reference is cleared after disposing, so a second call, such as the one from
        // onDestroy, does nothing.
        if (this.mainControl != null) {
            this.mainControl.dispose();
            this.mainControl = null;
        }
    }

    // Handles action events dispatched by the office engine
    @Override
    public final boolean doActionEvent(int i, Object obj) {
        // Returning true marks a code as handled, and unknown codes return false. The three codes
        // grouped with 20 are accepted without any action.
        switch (i) {

            case 0:
                onBackPressed();
                return true;

            case 20:
            case 536870932:
            case 268435464:
            case 1073741828:
                return true;

            case 536870937:
                setTitle((String) obj);
                return true;

            case 536870913:
                FileUtils.shareFile(this, new File(this.filePath));
                return true;

            case 788529152: {
                // The query is trimmed. An empty query skips the search and reports false;
                // otherwise the engine's find result goes to setFindBackForwardState, which does
                // nothing in this class.
                String query = ((String) obj).trim();
                setFindBackForwardState(!query.isEmpty() && this.mainControl.getFind().find(query));
                return true;
            }

            case 536870938:
                // Drawing modes are set on the callout manager. Code 536870938 always sets 0,
                // while the next two codes set 1 or 2 when obj is true and 0 when it is false.
                this.mainControl.getSysKit().getCalloutManager().setDrawingMode(0);
                return true;

            case 536870939:
                if ((Boolean) obj) {
                    this.mainControl.getSysKit().getCalloutManager().setDrawingMode(1);
                    // After mode 1 is set, a runnable is queued on the main container's message
                    // queue rather than run inline.
                    mainContainer.post(new com.vungle.ads.e_2(this, 11));
                } else {
                    this.mainControl.getSysKit().getCalloutManager().setDrawingMode(0);
                }
                return true;

            case 536870940:
                // Only this branch catches exceptions. A failure here is logged and still reported
                // as handled.
                try {
                    if ((Boolean) obj) {
                        this.mainControl.getSysKit().getCalloutManager().setDrawingMode(2);
                    } else {
                        this.mainControl.getSysKit().getCalloutManager().setDrawingMode(0);
                    }
                } catch (Exception e) {
                    LOG.error(null, e);
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void error(int i) {
        // Only logs the code; no dialog or close happens here.
        LOG.error("errorCode==" + i, null);
    }

    @Override
    public final void fullScreen(boolean z) {
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final String getAppName() {
        return getResources().getString(R.string.sys_name);
    }

    @Override
    public final int getBottomBarHeight() {
        return 0;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final String getLocalString(String str) {
        return ResKit.instance().getLocalString(str);
    }

    @Override
    public final byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public final String getTXTDefaultEncode() {
        return "GBK";
    }

    @Override
    public final File getTemporaryDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File externalFilesDir = getExternalFilesDir(null);
        return externalFilesDir != null ? externalFilesDir : getFilesDir();
    }

    @Override
    public final int getTopBarHeight() {
        return 0;
    }

    @Override
    public final Object getViewBackground() {
        // Returned as a boxed color int, resolved with no theme.
        return getResources().getColor(R.color.reader_bg, null);
    }

    @Override
    public final byte getWordDefaultView() {
        return 0;
    }

    @Override
    public final void handleTotalCount(PGControl pGControl) {
        // Only makes sure the preview strip exists; the control and its count are not read.
        initPreview();
    }

    @Override
    public final boolean isChangePage() {
        return true;
    }

    @Override
    public final boolean isDrawPageNumber() {
        return false;
    }

    @Override
    public final boolean isIgnoreOriginalSize() {
        return false;
    }

    @Override
    public final boolean isPopUpErrorDlg() {
        return true;
    }

    @Override
    public final boolean isShowFindDlg() {
        return true;
    }

    @Override
    public final boolean isShowPasswordDlg() {
        return true;
    }

    @Override
    public final boolean isShowProgressBar() {
        return false;
    }

    @Override
    public final boolean isShowTXTEncodeDlg() {
        return true;
    }

    @Override
    public final boolean isShowZoomingMsg() {
        return true;
    }

    @Override
    public final boolean isThumbnail() {
        return this.thumbnail;
    }

    @Override
    public final boolean isTouchZoom() {
        return true;
    }

    @Override
    public final boolean isWriteLog() {
        return writeLog;
    }

    @Override
    public final boolean isZoomAfterLayoutForWord() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Hide the status bar in landscape
        if (configuration.orientation == 2) {
            getWindow().addFlags(1024);
        } else {
            getWindow().clearFlags(1024);
        }
    }

    @Override
    public final void onPageChanged(int page) {
        LOG.debug("onPageChanged page=" + page);
        // Negative pages are ignored. The adapter update and the recycler update are posted
        // separately, and each is posted only if its object exists at call time.
        if (page < 0) return;
        if (previewAdapter != null) {
            delayHandler.post(new t2.h_2(this, page, 2));
        }
        if (previewRecycler != null) {
            delayHandler.post(new ef.g_2(this, page, 2));
        }
    }

    @Override
    public final void onPageScroll(float v) {
        // Any scroll makes the handle visible, which also undoes the hiding done by onEventMethod.
        if (scrollHandle != null) {
            if (scrollHandle.getVisibility() != View.VISIBLE) {
                scrollHandle.setVisibility(View.VISIBLE);
            }
            scrollHandle.setScroll(v);
        }
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (docType != null) {
            // Start measuring when the document viewer activity becomes visible
            docTrace = FirebasePerformance.getInstance().newTrace("doc_viewer");
            docTrace.putAttribute("doc_type", docType);
            docTrace.start();
        }
    }

    @Override
    public final void onStop() {
        // Stop measuring when the activity is no longer visible
        if (docTrace != null) {
            docTrace.stop();
        }
        super.onStop();
    }

    @Override
    public final void openFileFinish() {
        // Application type 1 goes into the separate spreadsheet container, and every other type
        // goes into the main container. Both use match-parent params (-1, -1).
        if (this.mainControl.getApplicationType() == 1) {
            this.excelContainer.addView(this.mainControl.getView(), new LinearLayout.LayoutParams(-1, -1));
        } else {
            this.mainContainer.addView(this.mainControl.getView(), new LinearLayout.LayoutParams(-1, -1));
        }
        // For doc and docx the scroll handle is assembled here: white text (-1 is 0xFFFFFFFF) at
        // size 14, a 44 by 32 dp frame on the parent's right edge, and a bold label centred inside
        // it. The engine's view is cast to Word, and the handle keeps references to both the
        // container and that view.
        if ("doc".equalsIgnoreCase(this.docType) || "docx".equalsIgnoreCase(this.docType)) {
            scrollHandle = new ScrollHandleView(this);
            scrollHandle.setTextColor(-1);
            scrollHandle.setTextSize(14);
            ScrollHandleView handle = scrollHandle;
            RelativeLayout relativeLayout = this.mainContainer;
            Word word = (Word) this.mainControl.getView();
            Context context = handle.context;
            handle.setBackground(ColorCompat.getDrawable(context, R.drawable.bg_scroll_handle_right));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(44), DensityUtils.dpToPx(32));
            layoutParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams ruleView = new RelativeLayout.LayoutParams(-2, -2);
            ruleView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            handle.labelView = new TextView(context);
            handle.labelView.setTextColor(handle.textColor);
            handle.labelView.setTextSize(2, handle.textSize);
            handle.labelView.setTypeface(null, Typeface.BOLD);
            handle.addView(handle.labelView, ruleView);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(handle, layoutParams);
            handle.container = relativeLayout;
            handle.wordView = word;
            scrollHandle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setWriteLog(boolean writeLog) {
        this.writeLog = writeLog;
    }

    @Override
    public final void onBackPressed() {
        // With no engine, back does nothing. If the engine reports the value for 1358954496 as
        // true, back only sends action 1358954498 and stays on screen. Otherwise the reader is
        // aborted first, and an auto-test engine exits the process instead of calling super.
        if (null != this.mainControl) {
            Object actionValue = this.mainControl.getActionValue(1358954496, null);
            if (actionValue != null && ((Boolean) actionValue)) {
                fullScreen(false);
                this.mainControl.actionEvent(1358954498, null);
                return;
            }
            if (this.mainControl.getReader() != null) {
                this.mainControl.getReader().abortReader();
            }
            if (this.mainControl == null || !this.mainControl.isAutoTest()) {
                super.onBackPressed();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public final void setFindBackForwardState(final boolean b) {
    }

    @Override
    public final void setIgnoreOriginalSize(boolean z) {
    }

    @Override
    public final void setThumbnail(boolean z) {
        this.thumbnail = z;
    }

    @Override
    public final void showProgressBar(boolean z) {
        // GONE rather than INVISIBLE, so the bar frees its layout space when hidden.
        this.progressBar.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void updateViewImages(List<Integer> list) {
    }

    @Override
    public final void showImageList(List<PageCacheKey> cacheKeys) {
        initPreview();
        if (previewAdapter != null) {
            // The old items are copied before clearing because the adapter's own list is refilled
            // in place. Without the copy both arguments to the diff callback would be the same
            // list, and no changes would be dispatched.
            ArrayList<PageCacheKey> oldList = new ArrayList<>(previewAdapter.items);
            previewAdapter.items.clear();
            previewAdapter.items.addAll(cacheKeys);
            PptPagesPreviewAdapter.PptDiffCallback callback = new PptPagesPreviewAdapter.PptDiffCallback(oldList, previewAdapter.items);
            DiffUtil.calculateDiff(callback).dispatchUpdatesTo(previewAdapter);
        }
    }

    @Override
    public final void onPageSelected(int page) {
        // Posts preview updates like onPageChanged but without the check for a negative page. It
        // also queues a runnable with the page on the main container.
        if (previewAdapter != null) {
            delayHandler.post(new gt.a_2(this, page, 0));
        }
        if (previewRecycler != null) {
            delayHandler.post(new ef.g_2(this, page, 2));
        }
        mainContainer.post(new app.dispatch.ActionRunnable(this, page, 4));
    }

    @Override
    public final void loadPreview(PGControl pgControl) {
        // Logs the slide count, then passes the control and the file path to the presenter.
        LOG.debug("==> loadPreview, count: " + pgControl.getPgModel().getSlideCount());
        getPresenter().onSlideChanged(pgControl, filePath);
    }

    @Override
    public final void onFavoriteToggled(boolean favorited) {
        // Reads the favorite state again after a toggle, so the star can match what was stored.
        getPresenter().loadFavoriteState(filePath);
    }

    @Override
    public final void setLoading(boolean favorited) {
        // Despite the parameter handling, this sets the star icon: starred when the argument is
        // true and unstarred otherwise.
        starIcon.setImageDrawable(favorited ? DrawableUtils.getDrawable(this, R.drawable.ic_vector_starred) : DrawableUtils.getDrawable(this, R.drawable.ic_vector_unstarred));
    }

    /**
     * Empty subclasses that bind the generic sheets to this activity type. JumpPageBottomSheet is
     * shown from onDismissed.
     */
    public static class ViewerBottomSheet extends OfficeMenuDialog<OfficeViewerActivity> {

    }

    public static class JumpPageBottomSheet extends JumpToPageDialog<OfficeViewerActivity> {

    }

    @Override
    public final void onDismissed() {
        // When the menu sheet closes, the jump sheet opens with the page count passed as maxPage.
        // The cast needs the engine's view to be a Presentation; the menu icon that leads here is
        // shown only for ppt and pptx.
        int pageCount = ((Presentation) mainControl.getView()).getPrintMode().getPageCount();

        JumpPageBottomSheet sheet = new JumpPageBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putInt("maxPage", pageCount);
        sheet.setArguments(bundle);
        sheet.showSafely(OfficeViewerActivity.this, "JumpPageBottomSheet");
    }

}
