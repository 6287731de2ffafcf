/*
 * A single click listener that does one screen's action, chosen by kind, on an owner cast to the
 * type that case expects. A case may flip owner state and redraw, open a bottom sheet built with
 * an arguments Bundle, or start the next screen. The merge and gallery cases first park a fresh
 * list of the current selection in TempObjectCache under a string key. A kind with no case does
 * nothing.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.core3.FeatureRouter;
import app.device.TempObjectCache;
import app.files2.DocumentParser;
import app.files2.FileUtils;
import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.SuggestOneSaleActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.merge.ui.activity.MergeSortActivity;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import pdf.reader.editor.office.R;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import app.extract.ImageGridAdapter;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class n_2 implements View.OnClickListener {
    /**
     * Its real type must match the cast in the case for kind; a mismatch only shows up at click
     * time, as a ClassCastException.
     */
    public final Object owner;
    /**
     * Fixed at construction, so one instance always does the same action.
     */
    public final int kind;

    public n_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5: {
                // "Remove ads" on the interstitial countdown: the upgrade screen.
                Activity activity = ((Fragment) owner).getActivity();
                // getActivity is null once the fragment is detached, so a click that arrives after
                // that is dropped.
                if (activity != null) {
                    AppLicenseUpgradeActivity.launch(activity, "RemoveAdsButton");
                }
                break;
            }
            case 8: {
                // Convert: the name dialog; onRenameConfirmed then writes the PDF.
                PDFPreviewActivity activity = (PDFPreviewActivity) owner;
                PDFPreviewActivity.ConvertBottomSheet sheet = new PDFPreviewActivity.ConvertBottomSheet();
                Bundle args = new Bundle();
                // The pattern always yields fifteen characters (eight digits, an underscore, six
                // digits); Locale.US keeps them ASCII digits whatever the device's locale.
                args.putString("newName", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
                sheet.setArguments(args);
                sheet.showSafely(activity, "ConvertBottomSheet");
                break;
            }
            case 11: {
                // "Save as template": the check flips.
                HandDrawActivity activity = (HandDrawActivity) owner;
                // The flag flips first, so the icon chosen below shows the new state.
                activity.saveChecked = !activity.saveChecked;
                activity.saveCheckbox.setImageResource(activity.saveChecked ? R.drawable.ic_vector_single_checked
                        : R.drawable.ic_vector_single_unchecked);
                break;
            }
            case 12:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            // These four kinds share one action; going through the dispatcher lets any registered
            // back callbacks run before the default back handling.
            case 14:
            case 18:
            case 19:
            case 23:
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 15: {
                // Deselect all.
                RecycleBinActivity activity = (RecycleBinActivity) owner;
                // Clearing the set changes no rows one by one, so the whole list is redrawn, and
                // then the title is recomputed from the now empty selection.
                activity.adapter.selectedPaths.clear();
                activity.adapter.notifyDataSetChanged();
                activity.updateTitleAndSelectState();
                break;
            }
            case 17: {
                SuggestOneSaleActivity activity = (SuggestOneSaleActivity) owner;
                activity.getPresenter().purchase(activity.product);
                break;
            }
            case 20: {
                Activity activity = ((Fragment) owner).getActivity();
                if (activity != null) {
                    FeatureRouter.routeFeature(activity, "scan_to_pdf");
                }
                break;
            }
            case 21:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 22: {
                // Confirm: the chosen documents go to the merge order screen.
                MergeMainActivity activity = (MergeMainActivity) owner;
                // The cached value is a new ArrayList, so later changes to the adapter's selection
                // don't change what was handed on.
                TempObjectCache.getInstance().put(new ArrayList<>(activity.adapter.getSelectedItems()), "merge_confirm_list");
                activity.startActivity(new Intent(activity, MergeSortActivity.class));
                break;
            }
            case 24: {
                // The viewer's menu sheet for this document.
                OfficeViewerActivity activity = (OfficeViewerActivity) owner;
                OfficeViewerActivity.ViewerBottomSheet sheet = new OfficeViewerActivity.ViewerBottomSheet();
                Bundle args = new Bundle();
                // The password check and the parse both run right here, on the thread that
                // delivers the click, before the sheet is shown.
                args.putParcelable("office_menu_bottom_Sheet_data", DocumentParser.parse(new File(activity.filePath),
                        FileUtils.isPdfPasswordProtected(activity, activity.filePath)));
                sheet.setArguments(args);
                sheet.showSafely(activity, "OfficeMenuDialog");
                break;
            }
            case 26: {
                SummaryGenerationActivity activity = (SummaryGenerationActivity) owner;
                activity.getPresenter().generateSummary(activity.file);
                break;
            }
            case 7: {
                // Gallery "next": the chosen pictures go to the preview, whose result comes back as
                // request 104.
                AllImageActivity activity = (AllImageActivity) owner;
                // The selection is copied into a new list before it is cached, for the same reason
                // as the merge case.
                TempObjectCache.getInstance().put(new ArrayList<>(activity.imageController.selectionModel.selectedItems), "convert_image_list");
                // 104 is the request code the returned result carries back to this activity.
                activity.startActivityForResult(new Intent(activity, PDFPreviewActivity.class), 104);
                break;
            }
            case 16: {
                // Select screen "delete": after the delete interstitial, the chosen documents go to the recycle bin.
                SelectActivity activity = (SelectActivity) owner;
                app.ads.InterstitialUtil.checkAndShow(activity, "I_DeleteFile", new app.activity.helpers.SelectAdCallback(activity));
                break;
            }
            case 10:
                // The zoomed picture's check: the same toggle as the multi-selection's (e_2 case 10).
                new com.applovin.impl.mediation.debugger.ui.testmode.e_2(owner, 10).onClick(v);
                break;
            case 13: {
                // The extracted image shown in the pager: its check joins or leaves the selection.
                ExtractSuccessActivity activity = (ExtractSuccessActivity) owner;
                String path = activity.pagerAdapter.getPath(activity.pager.getCurrentItem());
                ImageGridAdapter adapter = activity.gridAdapter;
                // The old selection is copied before any change, so the diff below compares the
                // state before the click with the state after it.
                ArrayList<String> oldSelection = new ArrayList<>(adapter.selectedImages);
                // remove both tests and removes; when the path was absent, it is added instead.
                // For example, with {a, b} selected, clicking b leaves {a}, and clicking c gives
                // {a, b, c}.
                if (!adapter.selectedImages.remove(path)) {
                    adapter.selectedImages.add(path);
                }
                // The same image list is passed as old and new, so only the selection differs
                // between the two states.
                DiffUtil.calculateDiff(new ImageGridAdapter.ImageDiffCallback(adapter.images, adapter.images,
                        oldSelection, adapter.selectedImages)).dispatchUpdatesTo(adapter);
                // This runs after the grid has received its updates, so the toolbar sees the new
                // selection.
                adapter.refreshToolbar();
                break;
            }
            default:
                break;
        }
    }
}
