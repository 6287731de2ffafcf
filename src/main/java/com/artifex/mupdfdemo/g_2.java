/*
 * Routes clicks from many screens by case number, as p8_2 does, casting the stored owner to the
 * type each case needs. Many cases finish or back out of screens, or close banners and dialogs.
 * Others mirror the selected pages and record their state, toggle the underline tool, redo a drawn
 * stroke, delete the bin's selected files or copy a summary.
 */
package com.artifex.mupdfdemo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.UUID;

import app.dialog.sheet.JumpToPageDialog;
import app.files.AllFilesTabFragment;
import app.list2.PageOrganizeAdapter;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.edit.ui.view.PaintView;
import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.OnceSaleActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.merge.ui.activity.MergeSortActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import models.PagingState;
import pdf.reader.editor.office.R;
import state.PageEditState;

/**
 * The app's click listeners built as new g_2(owner, kind): each kind is the click of one button of
 * one screen.
 */
public final class g_2 implements View.OnClickListener {
    /**
     * Cast per case; pairing it with the wrong kind throws ClassCastException on click.
     */
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                // The search bar's back button leaves search mode.
                TitleBar titleBar = (TitleBar) owner;
                titleBar.setTitleMode(TitleBar.TitleMode.View);
                break;
            }
            case 4:
                // The title bar's back (or close) button.
                ((AllImageActivity) owner).finish();
                break;
            case 5: {
                // Mirrors every selected page (mirror type 8 is flipped, 7 is not), as the rotate
                // button turns them.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                PageOrganizeAdapter adapter = activity.pageAdapter;
                if (adapter == null) {
                    break;
                }
                // Deep copies are taken before any change because the diff compares the old list
                // with the same list after mutation; without them, old and new would be identical.
                ArrayList<PreviewPageModel> oldPages = new ArrayList<>();
                for (Object page : adapter.pages) {
                    oldPages.add(PreviewPageModel.copy((PreviewPageModel) page));
                }
                for (Object item : adapter.pages) {
                    PreviewPageModel page = (PreviewPageModel) item;
                    if (adapter.isSelected(page)) {
                        // Toggles the mirror type: 8 becomes 7, and any other value becomes 8.
                        page.thumbHeight = page.thumbHeight == 8 ? 7 : 8;
                        // A fresh key marks the page as a different item, so the diff rebinds its
                        // thumbnail.
                        page.key = UUID.randomUUID().toString();
                    }
                }
                DiffUtil.calculateDiff(new PageOrganizeAdapter.PageDiffCallback(oldPages, adapter.pages,
                        adapter.selectedPages, adapter.selectedPages)).dispatchUpdatesTo(adapter);
                if (adapter.listener != null) {
                    // The selection is copied before iteration. Each selected page's mirror type
                    // is saved under its path, and a PagingState is created the first time a path
                    // is seen.
                    for (Object item : new ArrayList<>(adapter.selectedPages)) {
                        PreviewPageModel selected = (PreviewPageModel) item;
                        ((PagingState) PageEditState.instance().pagingStates.computeIfAbsent(selected.path, key -> new PagingState())).limit = selected.thumbHeight;
                    }
                }
                break;
            }
            case 6:
                ((EditChoosePDFActivity) owner).requestStoragePermission();
                break;
            case 7: {
                // The underline tool, as the highlight and strike-out tools.
                EditPDFActivity activity = (EditPDFActivity) owner;
                // Nothing happens without a reader and a valid page, or when
                // showSaveReminder(false) returns true.
                if (activity.readerView == null || !activity.readerView.isPageValid() || activity.showSaveReminder(false)) {
                    break;
                }
                // A second tap while underline mode is on discards the pending changes instead, so
                // the button toggles.
                if (activity.readerView.getMode() == MuPDFReaderView.Mode.Underline) {
                    activity.discardChanges();
                    break;
                }
                activity.selectedTool = 2;
                activity.updateToolbarSelection();
                // setUnderlineMode reports whether the mode was entered; only then are the action
                // buttons updated and the select-text hint shown. The toolbar already marks tool 2
                // either way.
                if (activity.readerView.setUnderlineMode()) {
                    activity.updateActionButtons();
                    activity.showSnackBar(R.string.select_text, false);
                }
                break;
            }
            case 8: {
                // Redo: the last undone stroke goes back onto the pad.
                HandDrawActivity activity = (HandDrawActivity) owner;
                PaintView paintView = activity.paintView;
                if (paintView != null && !paintView.undoStack.isEmpty()) {
                    // Moves the last undone stroke back to the draw list. postInvalidate schedules
                    // the redraw and also works off the UI thread. With an empty undo stack the
                    // tap does nothing.
                    paintView.draw.add(paintView.undoStack.remove(paintView.undoStack.size() - 1));
                    paintView.postInvalidate();
                }
                break;
            }
            case 12:
                // The close icon asks as the back button does.
                ((ChristmasSaleActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 13:
                // The title bar's sale button opens the upgrade screen; no scene is given.
                AppLicenseUpgradeActivity.launch((MainActivity) owner, null);
                break;
            case 14:
                ((OnceSaleActivity) owner).finish();
                break;
            case 15: {
                // Deletes the selected files of the bin.
                RecycleBinActivity activity = (RecycleBinActivity) owner;
                // A copy of the selected paths is checked, so with nothing selected the confirm
                // step is skipped.
                if (!new ArrayList<>(activity.adapter.selectedPaths).isEmpty()) {
                    activity.onSelectedFilesConfirmed();
                }
                break;
            }
            case 16:
                // Closes the "set as default reader" banner.
                ((AllFilesTabFragment) owner).defaultBanner.setVisibility(View.GONE);
                break;
            case 17:
                ((MergeSortActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 19:
                ((JumpToPageDialog<?>) owner).dismiss();
                break;
            case 20: {
                // Copies the summary shown.
                SummaryGenerationActivity activity = (SummaryGenerationActivity) owner;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only when a clipboard service and a summary view exist; the clip is
                // labelled "summary" and a toast confirms it.
                if (clipboard != null && activity.summaryText != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("summary", activity.summaryText.getText()));
                    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
