/*
 * Routes clicks from many screens by case number, as p8_2 does, casting the stored owner to the
 * type each case needs. Several numbers share a branch: 11, 19, 25 and 27 all ask for storage
 * permission, and 18, 23 and 26 finish the activity. Cases 7 and 22 both dismiss a dialog. Other
 * cases enter a reader tool, select or share files, or open the album list, the drawer or a detail
 * sheet.
 */
package com.applovin.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.bottomsheet.FileDetailBottomSheet;
import app.files2.FileUtils;
import app.list2.AlbumAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.AllImageListener;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import app.files2.DocumentParser;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import dp.BaseActivity;
import models.PhotoAlbum;
import models.PhotoImage;
import pdf.reader.editor.office.R;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class q9_2 implements View.OnClickListener {
    /**
     * Cast per case; a mismatch with kind throws ClassCastException when clicked.
     */
    public final Object owner;
    public final int kind;

    public q9_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 8: {
                // The header row: every album's images under "recently".
                AlbumAdapter.AlbumViewHolder holder = (AlbumAdapter.AlbumViewHolder) owner;
                // The album adapter's listener may be unset, and then the click does nothing.
                AlbumAdapter.AlbumListener callback = ((AlbumAdapter) holder.getBindingAdapter()).listener;
                if (callback != null) {
                    // The listener's activity field holds the album dialog, hence the cast through
                    // Object. The dialog's host is null once it is detached, and then nothing
                    // changes.
                    DialogFragment dialog = (DialogFragment) (Object) ((AllImageListener) callback).activity;
                    AllImageActivity activity = (AllImageActivity) dialog.getActivity();
                    if (activity != null) {
                        activity.titleText.setText(R.string.recently);
                        ArrayList<PhotoImage> photos = new ArrayList<>();
                        // Merges every album's images into one list in map iteration order. The
                        // list reaches the controller before the dialog closes.
                        for (Object album : activity.albumImageMap.values()) {
                            photos.addAll(((PhotoAlbum) album).items);
                        }
                        activity.imageController.updateList(photos);
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 9: {
                // The text tool: selection mode on the reader.
                EditPDFActivity activity = (EditPDFActivity) owner;
                // Acts only when a reader and a valid page exist and showSaveReminder(false)
                // returns false; otherwise the tap does nothing.
                if (activity.readerView != null && activity.readerView.isPageValid() && !activity.showSaveReminder(false)) {
                    activity.readerView.setMode(MuPDFReaderView.Mode.Selection);
                    activity.selectedTool = 7; // EditPDFActivity.TOOL_TEXT
                    activity.updateToolbarSelection();
                    activity.updateActionButtons();
                }
                break;
            }
            case 10:
                ((HandDrawActivity) owner).finish();
                break;
            case 11:
            case 19:
            case 25:
            case 27:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            case 12: {
                // Shares the selected images.
                ExtractSuccessActivity activity = (ExtractSuccessActivity) owner;
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : activity.gridAdapter.selectedImages) {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws
                    // IllegalArgumentException. With nothing selected, the share starts with an
                    // empty list.
                    uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
                }
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // ACTION_SEND_MULTIPLE reads its files from EXTRA_STREAM as an ArrayList of Uri,
                // with one MIME type for all of them.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.setType("image/*");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share_file)));
                break;
            }
            case 13:
                ((AppLicenseUpgradeActivity) owner).finish();
                break;
            case 14: {
                MainActivity activity = (MainActivity) owner;
                // Opens the navigation drawer with animation.
                activity.drawerLayout.openDrawer(activity.navigationView, true);
                break;
            }
            case 16: {
                RecycleBinActivity activity = (RecycleBinActivity) owner;
                // Selects every file, then refreshes the whole list once and updates the title,
                // rather than notifying per item.
                for (Object file : activity.adapter.files) {
                    activity.adapter.selectFile((File) file);
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateTitleAndSelectState();
                break;
            }
            case 17: {
                SelectActivity activity = (SelectActivity) owner;
                // The HashSet copy drops duplicate models and detaches the set from the adapter's
                // selection.
                activity.getPresenter().shareDocuments(new HashSet<>(activity.adapter.selectedModels));
                break;
            }
            case 18:
            case 23:
            case 26:
                ((android.app.Activity) owner).finish();
                break;
            case 20: {
                OfficeViewerActivity activity = (OfficeViewerActivity) owner;
                // The password check is passed to the parser, so the details sheet is also built
                // for protected PDFs.
                FileDetailBottomSheet.newInstance(DocumentParser.parse(new File(activity.filePath),
                        FileUtils.isPdfPasswordProtected(activity, activity.filePath))).showSafely(activity, "office_detail");
                break;
            }
            case 22:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 24:
                ((SummaryGenerationActivity) owner).getPresenter().previousPage();
                break;
            default:
                break;
        }
    }
}
