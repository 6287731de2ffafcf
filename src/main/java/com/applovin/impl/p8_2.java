/*
 * Routes button clicks from many screens to their actions. Each instance holds the object that
 * registered it (an activity, fragment, dialog or view holder) and a case number. onClick casts
 * that owner to the type the case expects and calls into it. Most cases start another screen, show
 * or dismiss a dialog, finish an activity or hand work to a presenter. Case numbers with no
 * branch, such as 10 or 24, fall to default and do nothing.
 */
package com.applovin.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;

import app.extract.ImageGridAdapter;
import app.files2.FileUtils;
import prefs.AppPreferences;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractImageActivity;
import docreader.lib.extract.ui.activity.ExtractPagesActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.OnceSaleActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import extract.SuccessItemClickListener;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class p8_2 implements View.OnClickListener {
    /**
     * Whatever registered the listener; each case casts it to its own type, so pairing a case with
     * the wrong owner fails with a ClassCastException on click.
     */
    public final Object owner;
    /**
     * Chooses the branch in onClick and is fixed at construction.
     */
    public final int kind;

    public p8_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6: {
                // The long-press hint is closed for good.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                // The flag is stored before the hint is hidden, so it stays closed on later visits
                // and not only for this view.
                AppPreferences.store.putBoolean(activity, "close_long_press_hint", true);
                activity.hintContainer.setVisibility(View.GONE);
                break;
            }
            case 7: {
                // Edit picture: the pages' picture editor, whose pages come back as request 102.
                PDFPreviewActivity activity = (PDFPreviewActivity) owner;
                // The pages are copied into an ArrayList because putParcelableArrayListExtra takes
                // only that type; the result handler must match request code 102.
                activity.startActivityForResult(new Intent(activity, PDFEditPictureActivity.class)
                        .putParcelableArrayListExtra("image_model", new java.util.ArrayList<>(activity.pages)), 102);
                break;
            }
            case 8: {
                // Add a signature: hand drawing, whose result comes back as request 1103.
                EditPDFActivity activity = (EditPDFActivity) owner;
                activity.startActivityForResult(new Intent(activity, HandDrawActivity.class), 1103);
                break;
            }
            case 9:
                // Done: the drawn signature, in the colour and width drawn, goes back to the editor.
                new app.tasks.RunnableTask(owner, 8).run();
                break;
            case 11:
                ((ExtractImageActivity) owner).finish();
                break;
            case 12:
                // Extract: the options dialog picks the count, then onSelectCountChanged extracts.
                new ExtractPagesActivity.ExtractPagesHelper().showSafely((ExtractPagesActivity) owner, "ExtractOptionsDialog");
                break;
            case 13: {
                ExtractSuccessActivity activity = (ExtractSuccessActivity) owner;
                // The loading view is shown before the save starts, and the selection is copied so
                // later taps in the grid do not change the list being saved.
                activity.showLoading();
                activity.getPresenter().saveImages(new java.util.ArrayList<>(activity.gridAdapter.selectedImages));
                break;
            }
            case 14: {
                // Zoom: the tapped image opens in the pager.
                ImageGridAdapter.ImageViewHolder holder = (ImageGridAdapter.ImageViewHolder) owner;
                ImageGridAdapter adapter = (ImageGridAdapter) holder.getBindingAdapter();
                // The adapter may be null, and getBindingAdapterPosition returns -1 (NO_POSITION)
                // while the holder is unbound or being removed, so both are checked before images
                // is indexed.
                int position = holder.getBindingAdapterPosition();
                if (adapter != null && position >= 0 && adapter.listener2 != null) {
                    ((SuccessItemClickListener) adapter.listener2).expandItem(v, adapter.images.get(position));
                }
                break;
            }
            case 15:
                AppLicenseUpgradeActivity activity15 = (AppLicenseUpgradeActivity) owner;
                // Opens a fixed web address through ACTION_VIEW, so whichever app handles that
                // address shows the account's subscriptions.
                activity15.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            case 16: {
                MainActivity activity = (MainActivity) owner;
                new MainActivity.ConfirmDialog().showSafely(activity, "SortTypeDialog");
                break;
            }
            case 17:
                ((OnceSaleActivity) owner).finish();
                break;
            case 18:
                ((RecycleBinActivity) owner).finish();
                break;
            case 19:
                ((BaseActivity<?>) ((Fragment) owner).requireActivity()).requestStoragePermission();
                break;
            case 20:
            case 21:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 22:
                ((MetaDataChooseActivity) owner).requestStoragePermission();
                break;
            case 23: {
                OfficeViewerActivity activity = (OfficeViewerActivity) owner;
                FileUtils.shareFile(activity, new File(activity.filePath));
                break;
            }
            case 25: {
                // Split: the name dialog; onRenameConfirmed then splits the selected pages.
                SplitPagesActivity activity = (SplitPagesActivity) owner;
                SplitPagesActivity.SplitConfirmDialog dialog = new SplitPagesActivity.SplitConfirmDialog();
                android.os.Bundle args = new android.os.Bundle();
                // The suggested name drops only the last extension. With "report.pdf" the dot is
                // at 6, giving "report". "notes" has no dot (-1) and ".hidden" has it at 0, so
                // both stay whole.
                String name = new File(activity.filePath).getName();
                int dot = name.lastIndexOf('.');
                args.putString("newName", dot > 0 ? name.substring(0, dot) : name);
                dialog.setArguments(args);
                dialog.showSafely(activity, "SplitConfirmDialog");
                break;
            }
            case 26:
                ((SummaryGenerationActivity) owner).getPresenter().nextPage();
                break;
            default:
                break;
        }
    }
}
