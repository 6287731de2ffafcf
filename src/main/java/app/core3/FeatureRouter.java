/*
 * Turns a feature key into a screen launch after first making sure storage permission is held.
 * Without permission it opens the permission request screen and stops. With permission, keys are
 * matched case-insensitively, most of them start one activity, and the boolean result tells the
 * caller whether the key was handled. "main_ui" counts as handled without launching anything,
 * while "print", "file_manager" and unknown keys return false.
 */
package app.core3;

import android.app.Activity;
import android.content.Intent;

import app.common.ThLogger;
import app.files2.FileUtils;

import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.extract.ui.activity.ExtractPDFActivity;
import docreader.lib.lock.ui.activity.LockSelectActivity;
import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.RequestStoragePermissionActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;
import docreader.lib.split.ui.activity.SplitMainActivity;
import docreader.lib.summary.ui.activity.SummarySelectActivity;
import docreader.lib.unlock.ui.activity.UnlockSelectActivity;

public final class FeatureRouter {
    public static final ThLogger LOG = ThLogger.forClass(FeatureRouter.class);

    /**
     * Returns true only for "main_ui" or after starting a feature activity. Each comparison calls
     * equalsIgnoreCase on the literal, so "MERGE" and "merge" route the same way and a null key
     * matches no branch.
     */
    public static boolean routeFeature(Activity activity, String str) {
        // The permission gate comes before any routing, so no feature screen opens without storage
        // access; the caller gets false and the permission screen instead.
        if (!FileUtils.hasStoragePermission(activity)) {
            RequestStoragePermissionActivity.start(activity);
            return false;
        }
        LOG.debug(androidx.appcompat.widget.c_2.c("==> routeFeature, toFeature: ", str));
        if ("main_ui".equalsIgnoreCase(str)) {
            return true;
        }
        if ("merge".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, MergeMainActivity.class));
        } else if ("split".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, SplitMainActivity.class));
        } else if ("lock".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, LockSelectActivity.class));
        } else if ("unlock".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, UnlockSelectActivity.class));
        } else if ("compress".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, ChoosePDFActivity.class));
        } else if ("recycle_bin".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        } else if ("print".equalsIgnoreCase(str)) {
            return false;
        } else if ("edit_meta_data".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, MetaDataChooseActivity.class));
        } else if ("edit".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, EditChoosePDFActivity.class));
        } else if ("sign".equalsIgnoreCase(str)) {
            // Signing reuses the PDF chooser of the edit flow and only adds the "sign_pdf" extra
            // set to true.
            Intent intent = new Intent(activity, EditChoosePDFActivity.class);
            intent.putExtra("sign_pdf", true);
            activity.startActivity(intent);
        } else if ("images_pdf".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, AllImageActivity.class));
        } else if ("pdf_images".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, ExtractPDFActivity.class));
        } else if ("file_manager".equalsIgnoreCase(str)) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/pdf"});
            // Request code 228 lets the activity's onActivityResult recognise the picked document.
            activity.startActivityForResult(intent, 228);
            com.adtiny.core.b.e().getClass();
            com.adtiny.core.b.g();
            // False is returned even though the picker was launched.
            return false;
        } else if ("scan_to_pdf".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, ScanToPdfMainActivity.class));
        } else if ("summaryPDF".equalsIgnoreCase(str)) {
            activity.startActivity(new Intent(activity, SummarySelectActivity.class));
        } else if ("christmas_sale".equalsIgnoreCase(str)) {
            ChristmasSaleActivity.launch(activity, true);
        } else {
            return false;
        }
        return true;
    }
}
