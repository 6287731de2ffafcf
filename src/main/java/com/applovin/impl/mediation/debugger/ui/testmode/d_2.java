package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.view.TitleBar;

import java.io.File;

import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import docreader.lib.merge.ui.activity.MergeSortActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import docreader.lib.main.ui.activity.SearchActivity;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class d_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7:
            case 21:
            case 26:
                // OK on the downloaded-update prompt, or cancel on a sheet: the dialog closes (the
                // update prompt's screen finishes with it).
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 9:
            case 24:
                ((Activity) owner).finish();
                break;
            case 10:
                // Close in edit mode: back to the plain title.
                ((TitleBar) owner).setTitleMode(TitleBar.TitleMode.View);
                break;
            case 11:
            case 20:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            case 12: {
                // Deselect all pages.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                activity.pageAdapter.selectedPages.clear();
                activity.pageAdapter.notifyDataSetChanged();
                activity.pageAdapter.updateBottomBar();
                break;
            }
            case 13: {
                // Redo the current page's last withdrawn annotation.
                EditPDFActivity activity = (EditPDFActivity) owner;
                activity.readerView.redoAnnotation(activity.currentPage);
                activity.updateActionButtons();
                break;
            }
            case 14: {
                // Stroke: shows or hides the stroke panel; the palette hides.
                HandDrawActivity activity = (HandDrawActivity) owner;
                activity.paletteContainer.setVisibility(View.GONE);
                activity.strokeLayout.setVisibility(
                        activity.strokeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case 15:
                ((ExtractSuccessActivity) owner).exitSelectionMode();
                break;
            case 17:
            case 18:
            case 27:
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 23: {
                // Merge: the name dialog; onRenameConfirmed then merges in the shown order.
                MergeSortActivity activity = (MergeSortActivity) owner;
                MergeSortActivity.MergeSortDialog dialog = new MergeSortActivity.MergeSortDialog();
                Bundle args = new Bundle();
                String name = activity.documents.isEmpty() ? "" : new File(activity.documents.get(0).path).getName();
                int dot = name.lastIndexOf('.');
                args.putString("newName", dot > 0 ? name.substring(0, dot) : name);
                dialog.setArguments(args);
                dialog.showSafely(activity, "MergeSortDialog");
                break;
            }
            case 28:
                ((SummaryGenerationActivity) owner).getPresenter().finishGenerate();
                break;
            case 19:
                // The search field's clear button: the query and the results go.
                ((SearchActivity) owner).getPresenter().clearQuery();
                break;
            default:
                break;
        }
    }
}
