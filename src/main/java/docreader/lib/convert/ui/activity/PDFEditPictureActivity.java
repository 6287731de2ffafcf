/*
 * Shows a set of picture pages in a selectable grid so the user can delete some, and hands the
 * resulting list back through DocumentStateHolder. onCreate fills the adapter from the launching
 * intent, and onConfirm deletes the adapter's current selection in place, refreshes the grid with
 * a diff and drops each removed page's stored paging state. finish copies the adapter's pages into
 * the edit session before closing, while onActivityResult for code 103 reads an edit session list
 * back, stamps each page with the shared PageEditState values and shows it. The grid's column
 * count is recomputed from the screen width at creation, after that result and on rotation.
 */
package docreader.lib.convert.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener;

import app.list2.PageOrganizeAdapter;

import dp.BaseActivity;

import app.editor.PageEditorHost;

import click.ActivityClickListener;

import cn.hutool.core.annotation.i0_2;
import cn.hutool.core.annotation.j_2;

import com.applovin.impl.p8_2;
import com.welvelix.common.ui.view.TitleBar;

import app.common.ThLogger;

import models.PagingState;

import app.files2.FileUtils;

import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.presenter.PDFPagePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import app.page.sheet.DeletePageConfirmSheet;

import app.preview.DocumentStateHolder;
import state.PageEditState;

import touch.DragSelectTouchHelper;

import app.quatalix.PaddingItemDecoration;

import app.device.DensityUtils;

@BindPresenter(PDFPagePresenter.class)
public class PDFEditPictureActivity extends BaseActivity<PDFPagePresenter> implements DeletePageConfirmSheet.DeleteConfirmListener {
    static {
        ThLogger.forClass(PDFEditPictureActivity.class);
    }

    /**
     * Owns the page list and the selection set that onConfirm changes directly and that finish
     * copies out.
     */
    public PageOrganizeAdapter pageAdapter;
    public View loadingView;
    public View hintContainer;
    public View rotateButton;
    public View mirrorButton;
    public View deleteButton;
    public ImageView rotateIcon;
    public ImageView reverseIcon;
    public ImageView deleteIcon;
    public TextView selectAllText;
    public RecyclerView pageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_edit_picture);

        rotateIcon = findViewById(R.id.iv_rotate);
        reverseIcon = findViewById(R.id.iv_reverse);
        deleteIcon = findViewById(R.id.iv_delete);

        selectAllText = findViewById(R.id.tv_select_all);
        hintContainer = findViewById(R.id.rl_hint_container);
        View closeHintButton = findViewById(R.id.iv_close_banner);
        // The hint banner stays hidden once the stored flag is true; the default of false shows
        // it.
        boolean closedLongPressHint = AppPreferences.store.getBoolean(this, "close_long_press_hint", false);
        if (closedLongPressHint) {
            hintContainer.setVisibility(View.GONE);
        } else {
            hintContainer.setVisibility(View.VISIBLE);
        }

        loadingView = findViewById(R.id.cpb_loading);
        pageList = findViewById(R.id.rv_pages);
        pageList.setHasFixedSize(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setupGridLayout(metrics.widthPixels);
        pageList.addItemDecoration(new PaddingItemDecoration(DensityUtils.dpToPx(20), DensityUtils.dpToPx(16)));

        pageAdapter = new PageOrganizeAdapter(this);
        // Drag gestures only extend the selection: reordering is switched off and selecting on,
        // and the adapter is given a reference to the helper.
        DragSelectTouchHelper touchHelper = new DragSelectTouchHelper(pageList, pageAdapter);
        touchHelper.reorderEnabled = false;
        touchHelper.selectEnabled = true;
        pageAdapter.touchHelper = touchHelper;
        pageList.setAdapter(pageAdapter);
        pageAdapter.listener = new PageEditorHost(this);

        closeHintButton.setOnClickListener(new p8_2(this, 6));

        View addButton = findViewById(R.id.v_add);
        rotateButton = findViewById(R.id.v_rotate);
        mirrorButton = findViewById(R.id.v_mirror);
        deleteButton = findViewById(R.id.v_delete);

        addButton.setOnClickListener(new ActivityClickListener(this, 4));
        rotateButton.setOnClickListener(new ActionClickListener(this, 4));
        mirrorButton.setOnClickListener(new com.artifex.mupdfdemo.g_2(this, 5));
        deleteButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 7));

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.c(getString(R.string.edit_pictures));
        configure.d(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 11));
        configure.a();

        ArrayList<PreviewPageModel> pages;
        // The pages arrive as a parcelable list under "image_model"; without it the screen closes
        // before the adapter is filled, and the loading view is never hidden.
        pages = getIntent().getParcelableArrayListExtra("image_model");
        if (pages == null) {
            finishAndClose();
            return;
        }

        pageAdapter.setPages(pages);
        loadingView.setVisibility(View.GONE);
    }

    public static final int NONE = 0;

    /**
     * Runs when the delete sheet is confirmed, and does nothing before onCreate has created the
     * adapter.
     */
    @Override
    public void onConfirm() {
        PageOrganizeAdapter adapter = pageAdapter;
        if (adapter == null) {
            return;
        }
        // The snapshot is needed because newList is the adapter's own list and is edited in place;
        // deletedPages likewise copies the selection before it is cleared. For example, pages [A,
        // B, C] with B selected leave oldList [A, B, C], newList [A, C] and deletedPages [B].
        ArrayList<PreviewPageModel> oldList = new ArrayList<>(adapter.pages);
        ArrayList<PreviewPageModel> newList = adapter.pages;
        HashSet<PreviewPageModel> selectedPages = adapter.selectedPages;
        ArrayList<PreviewPageModel> deletedPages = new ArrayList<>(selectedPages);
        for (PreviewPageModel page : selectedPages) {
            newList.remove(page);
        }
        // The selection is emptied before the diff, so the callback receives the same, now empty,
        // set for both selection arguments.
        selectedPages.clear();
        DiffUtil.calculateDiff(new PageOrganizeAdapter.PageDiffCallback(oldList, newList, selectedPages, selectedPages))
                .dispatchUpdatesTo(adapter);
        adapter.updateBottomBar();
        // This cleanup depends on the adapter's listener, which onCreate sets right after
        // attaching the adapter.
        if (adapter.listener != null) {
            // Forget the stored paging state of the removed pages
            for (PreviewPageModel deletedPage : deletedPages) {
                PageEditState.instance().pagingStates.remove(deletedPage.path);
            }
        }
    }

    /**
     * Without storage permission the screen closes without writing anything back; otherwise a copy
     * of the current pages becomes the edit session's page list.
     */
    @Override
    public void finish() {
        if (!FileUtils.hasStoragePermission(this)) {
            finishAndClose();
            return;
        }
        DocumentStateHolder.getInstance().editSession.pages = new ArrayList<>(pageAdapter.pages);
        finishAndClose();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 103 is handled, and only when the holder reports pages and storage
        // access is granted.
        if (requestCode == 103) {
            if (DocumentStateHolder.getInstance().hasPages() && FileUtils.hasStoragePermission(this)) {
                List<PreviewPageModel> pendingPages =
                        (List<PreviewPageModel>) DocumentStateHolder.getInstance().editSession.pages;
                if (pendingPages != null) {
                    for (PreviewPageModel page : pendingPages) {
                        // Each returned page takes the shared thumbWidth, orientation and height;
                        // thumbHeight and width come from the page's PagingState keyed by its
                        // path, which computeIfAbsent creates when missing.
                        page.thumbWidth = PageEditState.instance().thumbWidth;
                        page.orientation = PageEditState.instance().orientation;
                        page.height = PageEditState.instance().height;
                        String key = page.path;
                        page.thumbHeight = ((PagingState) PageEditState.instance().pagingStates.computeIfAbsent(key, new j_2(3))).limit;
                        // The offset is reduced modulo 360, so 450 gives 90; Java's remainder
                        // keeps the sign, so -90 stays -90.
                        page.width = ((PagingState) PageEditState.instance().pagingStates.computeIfAbsent(key, new i0_2(6))).offset % 360;
                    }
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    setupGridLayout(metrics.widthPixels);
                    pageAdapter.setPages(pendingPages);
                }
                loadingView.setVisibility(View.GONE);
                // After use the session list is set to null, so a later pass through this block
                // reads null and skips the update at the null check.
                DocumentStateHolder.getInstance().editSession.pages = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Only landscape and portrait rebuild the grid; any other orientation value keeps the
        // current layout manager.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                setupGridLayout(screenWidth);
                break;
        }
    }

    public void setupGridLayout(int screenWidth) {
        // The columns that fit in a row are the width divided by the item width plus 20 dp of
        // padding on each side, truncated, and never fewer than the resource count. For example,
        // 1080 px with a 300 px item and 20 dp = 60 px gives 1080 / 420 = 2.57, so 2; a resource
        // value of 3 raises it to 3.
        int spanCountOneRow = (int) (screenWidth / (getResources().getDimensionPixelSize(R.dimen.item_width_page_grid) + DensityUtils.dpToPx(20) * 2f));
        int spanCount = Math.max(spanCountOneRow, getResources().getInteger(R.integer.gird_columns_vertical_scroll));
        // Each call installs a new GridLayoutManager rather than changing the span count of the
        // existing one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        pageList.setLayoutManager(layoutManager);
    }

    /**
     * Delete confirmation sheet typed to this activity, which implements its
     * DeleteConfirmListener.
     */
    public static class EditPictureDelegate extends DeletePageConfirmSheet<PDFEditPictureActivity> {
    }
}
