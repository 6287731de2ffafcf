/*
 * Runs a PDF annotation editor. A caller passes a DocumentModel through TempObjectCache, and
 * onCreate asks the presenter to open it. When the document core comes back, showSignPage builds a
 * MuPDFReaderView for it. Toolbar buttons switch between copy, highlight, underline, strikeout,
 * pen, text and signature tools. Edits are tracked in the shared AnnotationRecordController
 * singleton, which hasUnsavedChanges, buildEditStats and updateActionButtons all read, so it must
 * be cleared only after those reads. Leaving the screen goes through a save reminder, then a
 * background save, analytics, and a media rescan of the saved path before closing.
 */
package docreader.lib.edit.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.adapter.ColorPaletteAdapter;
import ui.adapter.SignCandidateAdapter;

import adtype.AdType;

import app.analytics.AnalyticsManager;

import app.bottomsheet.RenameBottomSheet;

import app.input.CallbackDispatcher;

import click.ClickAction;

import cn.hutool.core.map.y_2;

import com.applovin.impl.c9_2;
import com.applovin.impl.j8_2;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.artifex.mupdfdemo.AnnotationRecordController;
import com.artifex.mupdfdemo.MuSolvaLin;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.MuPageView;
import com.artifex.mupdfdemo.PageView;
import com.artifex.mupdfdemo.PopType;
import com.artifex.mupdfdemo.PopViewHolder;
import com.artifex.mupdfdemo.SearchTaskResult;
import com.artifex.mupdfdemo.SignPath;
import com.facebook.internal.h0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.common.ActionRunnable;
import app.common.BackgroundExecutor;
import app.common.PreferenceStore;
import app.common.ThLogger;

import prefs.AppPreferences;

import sign.PdfEditView;
import sign.SignView2;

import cq.EdgeSpacingDecoration;
import cq.ItemSpacingDecoration;

import dialog.ConfirmDialog;

import docreader.lib.edit.ui.presenter.EditPDFPresenter;
import docreader.lib.edit.ui.view.RangeSeekBar;
import docreader.lib.edit.ui.view.ScaleCircleView;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.model.DocumentModel;

import entity.ColorItem;
import entity.LoadRequest;

import app.files2.FileUtils;

import app.ui.ActionClickListener;

import app.ads.InterstitialUtil;

import edit.listener.BackPressHandler;
import edit.listener.ClickPerformTouchListener;
import edit.listener.MediaScanFinishListener;
import edit.listener.PenColorCallback;
import edit.listener.PerformClickTouchListener;
import edit.listener.PopMenuActionListener;
import edit.listener.SaveSignCallbackImpl;
import edit.listener.StrokeWidthListener;
import edit.listener.ToolbarDrawListener;
import edit.listener.ToolbarSaveListener;
import edit.listener.ToolbarStrikeoutListener;

import dp.BaseActivity;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;


import snackbar.CustomSnackBar;

import app.device.DensityUtils;
import app.device.TempObjectCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter bound here is what every getPresenter() call in this class reaches: openDocument,
 * addSignature and clearSignatures.
 */
@BindPresenter(EditPDFPresenter.class)
public class EditPDFActivity extends BaseActivity<SignView2> implements PdfEditView, ConfirmDialog.ConfirmListener, RenameBottomSheet.OnRenameListener {

    /**
     * Shared logger, public so other classes can write under the same tag.
     */
    public static final ThLogger LOG = new ThLogger("EditPDFActivity");
    /**
     * Used both as the incoming intent extra for the start page and as the result extra carrying
     * the page the user ended on.
     */
    private static final String KEY_PAGE_NUMBER = "page_number";
    /**
     * Result extra reporting whether the document was changed, read from the modified field in
     * finish.
     */
    private static final String KEY_MODIFIED = "modified";
    /**
     * Placement name shared by the interstitial request made in onCreate and the one shown in
     * finish.
     */
    private static final String SWITCH_EDIT_INTERSTITIAL_WHERE = "I_EditPDF";
    /**
     * Boolean extra read into launchedForSign; start never sets it, so it defaults to false there.
     */
    private static final String EXTRA_SIGN_PDF = "sign_pdf";

    /**
     * Tool ids held in selectedTool. updateToolbarSelection shades the matching button, and
     * TOOL_NONE matches no button, so every button is drawn white.
     */
    private static final int TOOL_HIGHLIGHT = 1;
    private static final int TOOL_UNDERLINE = 2;
    private static final int TOOL_STRIKEOUT = 3;
    private static final int TOOL_PEN = 4;
    private static final int TOOL_COPY = 5;
    private static final int TOOL_NONE = 6;
    private static final int TOOL_TEXT = 7;

    /**
     * Taken from TempObjectCache in onCreate and reused by discardChanges to reopen the file and
     * by scanSavedFile for its path.
     */
    public DocumentModel document;
    public MuPDFReaderView readerView;

    /**
     * Null until showSignPage receives an opened document; updateActionButtons and saveDocument
     * treat null as nothing loaded.
     */
    public MuSolvaLin core;
    public View loadingView;
    public RelativeLayout mupdfContainer;
    public TextView thicknessText;
    public View paletteView;
    public View signsPanel;
    public ImageView withdrawButton;
    public ImageView redoButton;
    public View saveButton;
    public ImageView arrowButton;
    public View popupView;
    public View copyButton;
    public View highlightButton;
    public View underlineButton;
    public View strikeoutButton;
    public View textButton;
    public ScaleCircleView penCircleView;
    public View penButton;
    public ThinkRecyclerView colorsList;
    public ThinkRecyclerView signsList;
    public View bottomDivider;
    public RangeSeekBar thicknessSeekBar;
    public View arrowContainer;
    public View addSignCard;
    public View addSignView;
    public View addSignList;

    public ColorPaletteAdapter colorAdapter;
    public SignCandidateAdapter signAdapter;

    /**
     * Starts from the intent extra, is used to pick the first displayed page, and is returned in
     * the result intent.
     */
    public int currentPage = 0;
    /**
     * Read by finish for the result and by scanSavedFile to decide whether a media rescan is
     * needed before closing.
     */
    public boolean modified = false;
    public int selectedTool;
    public boolean launchedForSign = false;
    public boolean hasPendingSave = false;

    /**
     * Both handlers are created on the main looper in onCreate before the null-intent check, so
     * finish can always call removeCallbacksAndMessages on mainHandler.
     */
    public Handler workHandler;
    public Handler mainHandler;
    public View noPermissionView;

    /**
     * Hides the pen preview circle; the null check lets it run safely if the view was never bound.
     */
    public final Runnable hidePenCircleRunnable = new Runnable() {
        @Override
        public final void run() {
            View view = EditPDFActivity.this.penCircleView;
            if (view == null) {
                return;
            }
            view.setVisibility(View.GONE);
        }
    };

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Opens the PDF at path on its first page; the viewer's edit button uses it.
     */
    public static void start(Activity activity, String path) {
        File file = new File(path);
        start(activity, new DocumentModel(-1L, file.getName(), file.length(), "pdf", path, false, 0L), 0);
    }

    /**
     * The model is parked in TempObjectCache under edit_pdf_data before launch; onCreate takes it
     * back out under the same key. Request code 1102 matches the result code finish sets.
     */
    public static void start(Activity activity, DocumentModel file, int pageNumber) {
        Intent intent = new Intent(activity, EditPDFActivity.class);
        intent.putExtra(KEY_PAGE_NUMBER, pageNumber);
        TempObjectCache.getInstance().put(file, "edit_pdf_data");
        activity.startActivityForResult(intent, 1102);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pdf);

        Intent intent = getIntent();
        mainHandler = new Handler(Looper.getMainLooper());
        // Both handlers must exist before the null-intent check, because finish uses mainHandler.
        workHandler = new Handler(Looper.getMainLooper());
        // Without an intent there is no page or document to load, so the activity closes before
        // binding any view.
        if (intent == null) {
            finish();
            return;
        }

        currentPage = intent.getIntExtra(KEY_PAGE_NUMBER, 0);
        launchedForSign = getIntent().getBooleanExtra(EXTRA_SIGN_PDF, false);
        noPermissionView = findViewById(R.id.rl_no_permission);

        // 初始化界面
        loadingView = findViewById(R.id.cpb_loading);
        paletteView = findViewById(R.id.rl_palette);
        mupdfContainer = findViewById(R.id.rl_mupdf_container);
        View closeButton = findViewById(R.id.iv_close);
        withdrawButton = findViewById(R.id.iv_withdraw);
        redoButton = findViewById(R.id.iv_fast_forward);
        arrowButton = findViewById(R.id.iv_arrow);
        saveButton = findViewById(R.id.btn_save);

        copyButton = findViewById(R.id.rl_copy);
        thicknessText = findViewById(R.id.tv_line_thickness);
        highlightButton = findViewById(R.id.rl_highlight);
        underlineButton = findViewById(R.id.rl_underline);
        strikeoutButton = findViewById(R.id.rl_strikeout);
        textButton = findViewById(R.id.rl_text);
        penCircleView = findViewById(R.id.scv_pen);
        penButton = findViewById(R.id.rl_pen);
        colorsList = findViewById(R.id.rv_colors);
        signsList = findViewById(R.id.rv_signs);
        bottomDivider = findViewById(R.id.v_bottom_divider);
        thicknessSeekBar = findViewById(R.id.sb_thickness);
        arrowContainer = findViewById(R.id.ll_arrow_container);
        addSignCard = findViewById(R.id.cv_add_sign);
        signsPanel = findViewById(R.id.rl_signs);
        addSignView = findViewById(R.id.v_add_sign);
        addSignList = findViewById(R.id.rv_add_sign);
        View arrowView = findViewById(R.id.rl_arrow);

        // The add-sign placeholder shown when no saved signatures exist.
        addSignView.setOnClickListener(new ToolbarStrikeoutListener(this, 0));

        penCircleView.setBorderPaintSize(DensityUtils.dpToPx(2.0f));
        arrowView.setOnClickListener(new ToolbarDrawListener(this, 0));

        View toolsLayout = findViewById(R.id.ll_tools);
        // Touches on the tools strip go to this listener so they are not passed to the reader view
        // underneath.
        toolsLayout.setOnTouchListener(new ClickPerformTouchListener(0));

        View seekbarContainer = findViewById(R.id.rl_seekbar_container);
        seekbarContainer.setOnTouchListener(new PerformClickTouchListener(seekbarContainer));

        closeButton.setOnClickListener(new ToolbarSaveListener(this, 0));

        textButton.setOnClickListener(new q9_2(this, 9));

        // Stroke thickness runs from 1 to 100 and starts at 10; the indicator text gets a px
        // suffix.
        thicknessSeekBar.setRange(1.0f, 100.0f, thicknessSeekBar.minInterval);
        thicknessSeekBar.setProgress(10.0f);
        thicknessSeekBar.setIndicatorTextStringFormat("%spx");
        thicknessSeekBar.setOnRangeChangedListener(new StrokeWidthListener(this));

        // 初始化颜色列表
        colorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Spacing values are in dp and converted to pixels here, so the gaps stay the same
        // physical size on any screen density.
        int itemSpacing = DensityUtils.dpToPx(8.0f);
        colorsList.addItemDecoration(new EdgeSpacingDecoration(itemSpacing, DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(12.0f)));

        colorAdapter = new ColorPaletteAdapter();
        colorAdapter.listener = new y_2(this, 18);
        colorsList.setAdapter(colorAdapter);
        // A new ArrayList is built, so the shared COLORS list is not the same list object the
        // adapter holds.
        colorAdapter.submitColors(new ArrayList<>(ColorItem.COLORS));

        copyButton.setOnClickListener(new ClickAction(this, 6));
        highlightButton.setOnClickListener(new ActionClickListener(this, 8));
        underlineButton.setOnClickListener(new com.artifex.mupdfdemo.g_2(this, 7));
        strikeoutButton.setOnClickListener(new ToolbarStrikeoutListener(this, 1));
        penButton.setOnClickListener(new ToolbarDrawListener(this, 1));

        redoButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 13));
        withdrawButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 11));
        saveButton.setOnClickListener(new ToolbarSaveListener(this, 1));

        addSignCard.setOnClickListener(new p8_2(this, 8));
        // Saved signatures fill this adapter through showSignatures. Tapping one calls
        // PenColorCallback, which holds this activity.
        signAdapter = new SignCandidateAdapter();

        signsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signsList.setAdapter(signAdapter);
        signAdapter.listener = new PenColorCallback(this);
        signsList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(10.0f)));

        // Back presses go through the dispatcher callback; handleBackPress holds the activity's
        // back logic.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));

        // take pairs with the put in start; the model read here is what every later save and
        // reload works on.
        document = (DocumentModel) TempObjectCache.getInstance().take("edit_pdf_data");
        // Init marks the first load. showSignPage branches on the same SaveAction values, and Init
        // matches none of its branches, so nothing extra happens on first load.
        getPresenter().openDocument(document, SaveAction.Init);

        com.adtiny.core.b.e().d(AdType.Interstitial, SWITCH_EDIT_INTERSTITIAL_WHERE);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so the no-permission overlay clears as soon as the user grants
        // storage access elsewhere and returns.
        boolean hasPermission = FileUtils.hasStoragePermission(this);
        noPermissionView.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1103 is the signature drawing screen; its path comes back through TempObjectCache under
        // drawSign, not in the result intent.
        if (requestCode == 1103) {
            SignPath signPath = (SignPath) TempObjectCache.getInstance().take("drawSign");
            // With no usable path, the current state is kept if a signature is already on the
            // page. Otherwise the reader leaves sign mode and the toolbar shows no tool selected.
            if (signPath == null || signPath.isEmpty()) {
                if (AnnotationRecordController.getInstance().isSignShown()) {
                    return;
                }
                if (this.readerView != null) {
                    this.readerView.setMode(MuPDFReaderView.Mode.Viewing);
                    this.selectedTool = TOOL_NONE;
                    updateToolbarSelection();
                    updateActionButtons();
                }
            } else if (resultCode == RESULT_OK) {
                // An OK result passes the path to the presenter. Any other result with a non-empty
                // path is drawn straight onto the displayed page using the path's own width,
                // height, stroke and color.
                getPresenter().addSignature(signPath);
            } else {
                drawSignature(signPath, signPath.getWidth(), signPath.getHeight(), signPath.getStroke(), signPath.getColor());
            }
        }
    }

    @Override
    public final void showSignatures(List<LoadRequest> requests) {
        // An empty list shows only the add-sign placeholder inside the signs panel. A non-empty
        // list shows the candidates and their add card and switches the reader into sign mode.
        if (requests.isEmpty()) {
            this.signsPanel.setVisibility(View.VISIBLE);
            this.bottomDivider.setVisibility(View.GONE);
            this.addSignList.setVisibility(View.GONE);
            this.signsList.setVisibility(View.GONE);
            this.addSignView.setVisibility(View.VISIBLE);
            this.signAdapter.submitSigns(requests);
            return;
        }
        this.addSignView.setVisibility(View.GONE);
        this.signAdapter.submitSigns(requests);
        this.signsPanel.setVisibility(View.VISIBLE);
        this.bottomDivider.setVisibility(View.GONE);
        this.addSignList.setVisibility(View.VISIBLE);
        this.signsList.setVisibility(View.VISIBLE);
        // The buttons are refreshed only when setSignMode reports that it changed something.
        if (this.readerView.setSignMode()) {
            updateActionButtons();
        }
    }

    @Override
    public final void showSignPage(MuSolvaLin core, SaveAction action) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        this.core = core;

        // Resets the shared search result before a new core is shown.
        SearchTaskResult.set(null);
        loadingView.setVisibility(View.GONE);

        // A null core means opening failed. The dialog offers only a close action, and cancelling
        // it is handled separately, so the user cannot stay on an empty editor.
        if (this.core == null) {
            AlertDialog dialog = dialogBuilder.create();
            dialog.setTitle(R.string.cannot_open_document);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.close), new j8_2(this, 3));
            dialog.setOnCancelListener(new h0_2(this, 1));
            dialog.show();
            AnalyticsManager.getInstance().sendEvent("edit_pdf_load_fail", null);
        } else {
            // Any previous reader view is dropped and a fresh one is built for the new core. This
            // also happens on Discard reloads, which is how discarded edits disappear from the
            // screen.
            this.mupdfContainer.removeAllViews();
            this.readerView = new MuPDFReaderView(this);
            this.mupdfContainer.addView(this.readerView);
            this.readerView.setPageChangeListener(new cn.hutool.core.io.watch.a_2(this, 18));
            MuPDFPageAdapter adapter = new MuPDFPageAdapter(this, this.core);
            adapter.setLoadingListener(new CallbackDispatcher(this, 12));
            this.readerView.setAdapter(adapter);
            // Restores the page from the intent, or the page last tracked before a reload.
            this.readerView.setDisplayedViewIndex(this.currentPage);
            if (this.readerView != null) {
                this.readerView.setListener(new EditPDFListener(this));
            }

            // Save and Silence post their follow-up to the main looper, so it runs only after this
            // method returns and the new reader view is attached.
            if (action == SaveAction.Save) {
                new Handler(Looper.getMainLooper()).post(new com.vungle.ads.b(this, 7));
            }
            if (action == SaveAction.Silence) {
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 13));
            }
            // After a Discard reload, any selection or pending state in the new view is cleared;
            // the buttons are refreshed only if setViewCleared reports a change.
            if (action == SaveAction.Discard) {
                if (readerView.setViewCleared()) {
                    updateActionButtons();
                    updateToolbarSelection();
                }
            }
        }
    }

    @Override
    public final void drawSignature(SignPath signPath, float minX, float minY, float maxX, int color) {
        // Places the signature on the current page, passing both the reader's and the displayed
        // page's pixel sizes so the page view can map between them.
        if (this.readerView != null) {
            PageView pageView = (PageView) this.readerView.getDisplayedView();
            this.readerView.addSign(signPath, minX, minY, maxX, color, this.currentPage,
                    this.readerView.getWidth(), this.readerView.getHeight(),
                    pageView.getWidth(), pageView.getHeight());
        }
    }

    /**
     * Shades the button whose constant equals selectedTool and whitens the rest. For example,
     * selectedTool 4 shades only the pen button.
     */
    public final void updateToolbarSelection() {
        copyButton.setBackgroundColor(selectedTool == TOOL_COPY ? getColor(R.color.light_bg) : getColor(R.color.white));
        highlightButton.setBackgroundColor(selectedTool == TOOL_HIGHLIGHT ? getColor(R.color.light_bg) : getColor(R.color.white));
        underlineButton.setBackgroundColor(selectedTool == TOOL_UNDERLINE ? getColor(R.color.light_bg) : getColor(R.color.white));
        strikeoutButton.setBackgroundColor(selectedTool == TOOL_STRIKEOUT ? getColor(R.color.light_bg) : getColor(R.color.white));
        penButton.setBackgroundColor(selectedTool == TOOL_PEN ? getColor(R.color.light_bg) : getColor(R.color.white));
        textButton.setBackgroundColor(selectedTool == TOOL_TEXT ? getColor(R.color.light_bg) : getColor(R.color.white));
    }

    /**
     * Without a core, the undo/redo strip and the save button are hidden. A missing reader or an
     * invalid page leaves every button as it was.
     */
    public final void updateActionButtons() {
        if (this.core == null) {
            this.arrowContainer.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.GONE);
            return;
        }
        if (this.readerView == null) {
            return;
        }
        if (!this.readerView.isPageValid()) {
            return;
        }

        // Save starts hidden when nothing was added or deleted. The widget and signature checks
        // below can only turn it back on, so their order after this line matters.
        if (this.readerView.isDeletedAnnotationsEmpty() && this.readerView.isAddedAnnotationsEmpty()) {
            this.saveButton.setVisibility(View.GONE);
        } else {
            this.saveButton.setVisibility(View.VISIBLE);
        }

        // Undo and redo state is per page. For example, an added highlight on page 3 enables undo
        // only while currentPage is 3.
        boolean hasAddedAnnot = this.readerView.hasAddedAnnotation(this.currentPage);
        boolean hasWithdrawAnnot = this.readerView.hasWithdrewAnnotation(this.currentPage);

        if (this.readerView.hasModifiedWidget()) {
            this.saveButton.setVisibility(View.VISIBLE);
        }

        if (this.readerView.isSignAdded() || this.readerView.isSignShown()) {
            this.saveButton.setVisibility(View.VISIBLE);
        }

        // The arrow strip is shown when at least one of undo or redo has something to act on.
        if (!hasAddedAnnot && !hasWithdrawAnnot) {
            this.arrowContainer.setVisibility(View.GONE);
        } else {
            this.arrowContainer.setVisibility(View.VISIBLE);
        }

        this.withdrawButton.setEnabled(hasAddedAnnot);
        this.withdrawButton.setImageResource(!hasAddedAnnot ? R.drawable.ic_vector_withdraw_disable : R.drawable.ic_vector_withdraw);

        this.redoButton.setEnabled(hasWithdrawAnnot);
        this.redoButton.setImageResource(!hasWithdrawAnnot ? R.drawable.ic_vector_redo_disable : R.drawable.ic_vector_redo);
    }

    /**
     * If the save reminder dialog opens, the back press ends there. Otherwise sign mode discards
     * its changes, and any other mode moves the selection to the text tool and asks the presenter
     * to clear signatures.
     */
    public final void handleBackPress() {
        if (!showSaveReminder(false)) {
            if (readerView.getMode() == MuPDFReaderView.Mode.Sign) {
                discardChanges();
            } else {
                selectedTool = TOOL_TEXT;
                updateToolbarSelection();
                getPresenter().clearSignatures();
            }
        }
    }

    // Places the popup menu above the current selection, clamped to the reader bounds.
    public static void positionPopup(EditPDFActivity activity, MuPageView pageView) {
        MuPDFReaderView reader = activity.readerView;
        if (reader == null) {
            return;
        }
        PopType.Type popType = reader.getPopType();
        boolean showPopup = false;
        switch (popType) {
            case Copy: {
                // addView throws if popupView already has a parent, so it must be detached, for
                // example through removePopupView, before this runs again.
                if (activity.readerView == null || activity.popupView == null) {
                    break;
                }
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                float dpWidth = DensityUtils.dpToPx(56.0f);
                float dpHeight = DensityUtils.dpToPx(56.0f);
                RectF rect = pageView.getFirstRect();
                // Without a text selection the popup is removed instead of being placed.
                if (rect == null) {
                    activity.removePopupView();
                    break;
                }
                float scale = pageView.getCurrentScale();
                PageView page = (PageView) pageView;
                View pageMark = page.getMarkView();
                if (pageMark == null) {
                    break;
                }
                float markX = pageMark.getX();
                float markY = pageMark.getY();
                float readerX = activity.readerView.getX();
                float readerY = activity.readerView.getY();
                float pageX = page.getX();
                float pageY = page.getY();
                activity.mupdfContainer.addView(activity.popupView, relParams);
                float x = Math.max(0.0f,
                        (rect.left + rect.right) / 2.0f * scale + (markX + readerX + pageX) - dpWidth / 2.0f);
                float y = Math.max(0.0f, rect.top * scale + (markY + readerY + pageY) - dpHeight);
                activity.popupView.setX(Math.min(x, activity.readerView.getX() + activity.readerView.getWidth() - dpWidth));
                activity.popupView.setY(Math.min(y, activity.readerView.getY() + activity.readerView.getHeight() - dpHeight));
                showPopup = true;
                break;
            }
            case Tools: {
                if (activity.readerView == null || activity.popupView == null) {
                    break;
                }
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The tools popup is 190dp wide, so its centering offset is 95dp, against 28dp for
                // the one-button popups.
                float dpWidth = DensityUtils.dpToPx(190.0f);
                float dpHeight = DensityUtils.dpToPx(56.0f);
                RectF rect = pageView.getFirstRect();
                if (rect == null) {
                    activity.removePopupView();
                    break;
                }
                float scale = pageView.getCurrentScale();
                PageView page = (PageView) pageView;
                View pageMark = page.getMarkView();
                if (pageMark == null) {
                    break;
                }
                float markX = pageMark.getX();
                float markY = pageMark.getY();
                float readerX = activity.readerView.getX();
                float readerY = activity.readerView.getY();
                float pageX = page.getX();
                float pageY = page.getY();
                activity.mupdfContainer.addView(activity.popupView, relParams);
                float x = Math.max(0.0f,
                        (rect.left + rect.right) / 2.0f * scale + (markX + readerX + pageX) - dpWidth / 2.0f);
                float y = Math.max(0.0f, rect.top * scale + (markY + readerY + pageY) - dpHeight);
                float clampedX = Math.min(x, activity.readerView.getX() + activity.readerView.getWidth() - dpWidth);
                float clampedY = Math.min(y, activity.readerView.getY() + activity.readerView.getHeight() - dpHeight);
                activity.popupView.setX(clampedX);
                activity.popupView.setY(clampedY);
                showPopup = true;
                break;
            }
            case Delete: {
                if (activity.readerView == null || activity.popupView == null) {
                    break;
                }
                // Delete anchors on the selected item's box rather than the first text rectangle.
                // When there is no box it stops without removing an existing popup.
                RectF rect = pageView.getItemSelectBox();
                if (rect == null) {
                    break;
                }
                float dpWidth = DensityUtils.dpToPx(56.0f);
                float dpHeight = DensityUtils.dpToPx(56.0f);
                float scale = pageView.getCurrentScale();
                float centerX = (rect.left + rect.right) * scale / 2.0f;
                float top = rect.top * scale;
                PageView page = (PageView) pageView;
                View pageMark = page.getMarkView();
                if (pageMark == null) {
                    break;
                }
                float markX = pageMark.getX();
                float markY = pageMark.getY();
                float readerX = activity.readerView.getX();
                float readerY = activity.readerView.getY();
                float pageX = page.getX();
                float pageY = page.getY();
                // Added without layout params, unlike the other two cases.
                activity.mupdfContainer.addView(activity.popupView);
                float x = Math.max(0.0f, markX + readerX + pageX + centerX - dpWidth / 2.0f);
                float y = Math.max(0.0f, markY + readerY + pageY + top - dpHeight);
                activity.popupView.setX(Math.min(x, activity.readerView.getX() + activity.readerView.getWidth() - dpWidth));
                activity.popupView.setY(Math.min(y, activity.readerView.getY() + activity.readerView.getHeight() - dpHeight));
                showPopup = true;
                break;
            }
            default:
                break;
        }

        // Action listeners are attached only after a popup was actually placed; every early break
        // skips this.
        if (showPopup) {
            View popup = activity.popupView;
            if (popup != null) {
                new PopViewHolder(popup).setListener(new PopMenuActionListener(activity));
            }
        }
    }

    @Override
    public final void onNegativeClick(boolean killSelf) {
        // killSelf closes without saving. Otherwise the changes are saved, but only when the
        // reader has a valid page.
        if (killSelf) {
            finish();
        } else {
            if (readerView != null) {
                if (readerView.isPageValid()) {
                    saveChanges();
                }
            }
        }
    }

    public final void saveChanges() {
        selectedTool = TOOL_NONE;
        // If the record shows changes, the write is queued on the background executor and the
        // shared record is cleared right away, without waiting for the write. With no changes, the
        // view is only cleared of its pending state.
        boolean modified = hasUnsavedChanges();
        if (modified) {
            LOG.error("isAnnotationModified", null);
            BackgroundExecutor.executor.execute(new com.vungle.ads.c_2(this, 7));
            AnnotationRecordController.getInstance().clear();
        } else if (readerView != null) {
            if (readerView.setViewCleared()) {
                LOG.error("not Modified", null);
            }
        }
        updateToolbarSelection();
    }

    @Override
    public final void onPositiveClick(boolean killSelf) {
        selectedTool = TOOL_NONE;
        // A shown signature is saved first through saveSign. The callback gets killSelf, so it
        // decides whether to close after saving; the record-based save below is skipped on that
        // path.
        if (AnnotationRecordController.getInstance().isSignShown()) {
            AnnotationRecordController.getInstance().clearSignShown();
            readerView.saveSign(new SaveSignCallbackImpl(this, killSelf));
        } else {
            if (readerView != null) {
                readerView.setViewCleared();
            }
            // Stats are built before the controller is cleared, because buildEditStats reads the
            // same flags that clear resets.
            HashMap eventParams = buildEditStats();
            AnnotationRecordController.getInstance().clear();
            updateActionButtons();
            updateToolbarSelection();
            saveDocument(killSelf, eventParams);
        }
    }

    /**
     * With no core there is nothing to write. Otherwise the loading spinner is shown, the write
     * runs on the background executor, and the save_edit event is sent with the stats.
     */
    public final void saveDocument(boolean killSelf, Map eventParams) {
        if (core == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        BackgroundExecutor.executor.execute(new c9_2(this, killSelf));
        AnalyticsManager.getInstance().sendEvent("save_edit", eventParams);
    }

    /**
     * Only flags that are set become entries; sign_edit holds the count. For example, one
     * highlight and two signatures give highlight_edit = true and sign_edit = 2, and nothing else.
     */
    public static HashMap buildEditStats() {
        final AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        if (AnnotationRecordController.getInstance().hasHighLight()) {
            params.putBoolean("highlight_edit", true);
        }
        if (AnnotationRecordController.getInstance().hasStrikeout()) {
            params.putBoolean("strikeout_edit", true);
        }
        if (AnnotationRecordController.getInstance().hasUnderline()) {
            params.putBoolean("underline_edit", true);
        }
        if (AnnotationRecordController.getInstance().getSignCount() > 0) {
            params.putInt(AnnotationRecordController.getInstance().getSignCount(), "sign_edit");
        }
        if (AnnotationRecordController.getInstance().hasPen()) {
            params.putBoolean("ink_edit", true);
        }
        if (AnnotationRecordController.getInstance().hastRemove()) {
            params.putBoolean("remove_edit", true);
        }
        return params.map;
    }

    @Override
    public final void finish() {
        // The singleton record outlives this activity, so it is cleared here to keep edits from
        // leaking into the next editor session.
        AnnotationRecordController.getInstance().clear();
        mainHandler.removeCallbacksAndMessages(null);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_PAGE_NUMBER, currentPage);
        resultIntent.putExtra(KEY_MODIFIED, modified);
        // The result code is 1102, the same number start uses as the request code; the extras
        // carry the final page and the modified flag.
        setResult(1102, resultIntent);
        // This override does not call super.finish. Closing is reached through scanSavedFile,
        // called when the interstitial is shown or fails, which ends in finishAndClose or hands
        // off to MediaScanFinishListener.
        InterstitialUtil.checkAndShow(this, SWITCH_EDIT_INTERSTITIAL_WHERE, new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onShown(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                AppPreferences.prefs.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
                scanSavedFile(EditPDFActivity.this, true);
            }

            @Override
            public final void onClosed(Activity activity) {
                PreferenceStore prefs = AppPreferences.store;
                // The upgrade screen is launched only when the stored count is at least 5 and the
                // first-interstitial flag is unset. The flag is then set, so this branch cannot
                // fire again.
                int interstitialCount = prefs.getInt(activity, 0, "shown_interstitial_count");
                boolean hasGoldenVipShown = prefs.getBoolean(activity, "has_shown_first_interstitial", false);
                if (interstitialCount >= 5 && !hasGoldenVipShown) {
                    prefs.putInt(activity, (interstitialCount + 1), "shown_interstitial_count");
                    prefs.putBoolean(activity, "has_shown_first_interstitial", true);
                    AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                }
            }

            @Override
            public final void onFailed() {
                scanSavedFile(EditPDFActivity.this, false);
            }
        });
    }

    /**
     * With no modification, or no storage permission, the activity closes straight away. Otherwise
     * the saved path is rescanned, and the listener gets billingEdit, which is true when the
     * interstitial was shown.
     */
    public static void scanSavedFile(EditPDFActivity activity, boolean billingEdit) {
        if (activity.modified) {
            final String sdDir = activity.document.path;

            if (!FileUtils.hasStoragePermission(activity)) {
                activity.finishAndClose();
                return;
            }

            MediaScannerConnection.scanFile(
                    activity,
                    new String[]{sdDir},
                    null,
                    new MediaScanFinishListener(activity, billingEdit, 0)
            );
        } else {
            activity.finishAndClose();
        }
    }

    public final void removePopupView() {
        View popup = this.popupView;
        if (popup != null) {
            mupdfContainer.removeView(popup);
        }
    }

    /**
     * Returns false, with no dialog, when no signature is shown and the record holds no changes;
     * handleBackPress relies on this to carry on. Otherwise the reminder opens with finishAfter
     * under the finish argument, and true is returned.
     */
    public final boolean showSaveReminder(boolean finishAfter) {
        if (!AnnotationRecordController.getInstance().isSignShown()) {
            if (!hasUnsavedChanges()) {
                return false;
            }
        }

        int reason = SaveReminderDialog.NO_RESULT;

        Bundle args = new Bundle();
        args.putBoolean("finish", finishAfter);
        SaveReminderDialog dialog = new SaveReminderDialog();
        dialog.setArguments(args);
        dialog.showDialog(this, "saveReminder");
        return true;
    }

    public final void discardChanges() {
        // The tool is reset and the signature flag cleared before the check, so a signature that
        // was only shown does not count as a change.
        selectedTool = TOOL_NONE;
        updateToolbarSelection();
        AnnotationRecordController.getInstance().clearSignShown();

        // Read before anything is cleared, because the reload below depends on the pre-clear
        // state.
        boolean modified = hasUnsavedChanges();

        if (readerView != null) {
            if (readerView.setViewCleared()) {
                updateActionButtons();
            }
        }

        // Only real changes trigger a reload. Reopening with Discard rebuilds the reader view in
        // showSignPage from the file as last saved.
        if (modified) {
            AnnotationRecordController.getInstance().clear();
            getPresenter().openDocument(document, SaveAction.Discard);
        }
    }

    /**
     * True if any of the five record flags is set: added or deleted annotations, checkbox or text
     * widget edits, or an added signature. A shown but unsaved signature is not among them.
     */
    public static boolean hasUnsavedChanges() {
        if (AnnotationRecordController.getInstance().hasAddedAnnotation()) {
            return true;
        }
        if (AnnotationRecordController.getInstance().hasDeletedAnnotation()) {
            return true;
        }
        if (AnnotationRecordController.getInstance().isCheckModified()) {
            return true;
        }
        if (AnnotationRecordController.getInstance().isTextModified()) {
            return true;
        }
        if (AnnotationRecordController.getInstance().isSignAdded()) {
            return true;
        }
        return false;
    }

    /**
     * Init is the first load and Discard a reload after dropping edits; Save and Silence each make
     * showSignPage post a follow-up step after the new view is built.
     */
    public enum SaveAction {
        Init,
        Save,
        Discard,
        Silence;

        SaveAction() {
        }
    }

    /**
     * Save reminder bound to this activity; showSaveReminder passes the finish flag to it through
     * its arguments.
     */
    public static class SaveReminderDialog extends ConfirmDialog<EditPDFActivity> {
        public static final int NO_RESULT = 0;
    }

    @Override
    public final void onRename(String content, RenameBottomSheet<?> dialog) {
        // With no reader or an invalid page, the typed text is ignored and the sheet stays open.
        if (readerView == null) {
            return;
        }
        if (!readerView.isPageValid()) {
            return;
        }

        // Writes the text into the focused text widget, then closes the sheet.
        readerView.editFocusedTextWidget(content);
        dialog.dismiss();
    }

    public static class TextEditDialog extends RenameBottomSheet<EditPDFActivity> {
    }

    /**
     * Shows a message near the top, offset 80dp, that hides itself after 4000 ms and cannot be
     * dismissed by the user. ensureInside is passed straight into the snack bar parameters.
     */
    public final void showSnackBar(int resId, boolean ensureInside) {
        CustomSnackBar.Builder builder = new CustomSnackBar.Builder(this);
        CustomSnackBar.Params params = builder.params;
        params.layoutRes = pdf.reader.editor.office.R.layout.layout_custom_snack_bar_copy;
        builder.setMessage(resId);
        params.ensureInside = ensureInside;
        params.offset = DensityUtils.dpToPx(80.0f);
        params.autoHide = true;
        params.duration = 4000L;
        params.enterAnimTop = pdf.reader.editor.office.R.anim.message_fade_in_top;
        params.enterAnimBottom = pdf.reader.editor.office.R.anim.message_fade_in_bottom;
        params.exitAnimTop = pdf.reader.editor.office.R.anim.message_fade_out;
        params.exitAnimBottom = pdf.reader.editor.office.R.anim.message_fade_out;
        params.cancelable = false;
        params.gravity = Gravity.TOP;
        builder.show();
    }

}
