package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core3.FeatureRouter;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import pdf.reader.editor.office.R;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class e_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public e_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 7: {
                // Select all pages.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                activity.pageAdapter.selectedPages.addAll(activity.pageAdapter.pages);
                activity.pageAdapter.notifyDataSetChanged();
                activity.pageAdapter.updateBottomBar();
                break;
            }
            case 8: {
                // The watermark toggle is for paying users: the upgrade screen.
                Activity activity = ((Fragment) owner).getActivity();
                if (activity != null) {
                    AppLicenseUpgradeActivity.launch(activity, "RemoveWaterMarkButton");
                }
                break;
            }
            case 11: {
                // Undo the current page's last added annotation.
                EditPDFActivity activity = (EditPDFActivity) owner;
                activity.readerView.withdrawAnnotation(activity.currentPage);
                activity.updateActionButtons();
                break;
            }
            case 13:
            case 24:
            case 25:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            case 21:
                ((BaseActivity<?>) ((Fragment) owner).requireActivity()).requestStoragePermission();
                break;
            case 14:
            case 17:
            case 20:
            case 26:
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 19:
                ((Activity) owner).finish();
                break;
            case 22: {
                Activity activity = ((Fragment) owner).getActivity();
                if (activity != null) {
                    FeatureRouter.routeFeature(activity, "summaryPDF");
                }
                break;
            }
            case 29: {
                // Language: the summary language sheet.
                SummaryGenerationActivity activity = (SummaryGenerationActivity) owner;
                SummaryGenerationActivity.ActivityRef sheet = new SummaryGenerationActivity.ActivityRef();
                Bundle args = new Bundle();
                args.putString("language_title", activity.getString(R.string.language));
                sheet.setArguments(args);
                sheet.showSafely(activity, "LanguageSheet");
                break;
            }
            default:
                break;
        }
    }
}
