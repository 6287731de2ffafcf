/*
 * Lets one final class stand in for many unrelated listener interfaces, from settings rows and
 * toggles to page loading, task completion, activity results and IME content commits. Each
 * callback casts `target` to the one type that callback expects, and the callbacks that serve
 * several uses (`run`, `onComplete`, `onActivityResult`) switch on `kind` to choose the cast.
 * `target` and `kind` are the only state, and both are fixed at construction. A target of the
 * wrong type for the callback actually fired fails with a ClassCastException only when that
 * callback runs, not when the object is built.
 */
package app.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import docreader.adapter.MergeSortAdapter;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.activity.AboutActivity;
import docreader.lib.main.ui.activity.NotificationSettingActivity;
import docreader.lib.main.ui.activity.PrivacyActivity;
import docreader.lib.main.ui.activity.SettingsActivity;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;
import docreader.lib.split.ui.activity.SplitPagesActivity;

import app.ads.admob.RewardedLoadCallback;
import app.bottomsheet.FileTypeSheet;
import app.bottomsheet.LanguageBottomSheet;
import app.common.ActionRunnable;
import app.common.BackgroundExecutor;
import app.common.ThLogger;
import app.common.AppLogger;
import app.document.DefaultReaderHelper;
import app.files2.FileUtils;
import app.list.OrganizePagesAdapter;
import app.messaging.PushIntentHandler;
import mvp.PresenterActivity;
import base.ActivityRecord;
import contract.PurchasePresenterContract;
import app.purchase.ui.PurchaseBaseActivity;
import messaging.ReviewManager;
import app.screen.RetryCounter;
import app.logging.EventLogger;
import app.widget.ItemListView;
import ads2.PurchaseDataStore;
import ads.max.MaxAppOpenAdProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import pdf.reader.editor.office.R;

/**
 * Shared callback object; {@code kind} selects which target and action a callback is routed to.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackDispatcher implements CommitContentListener, RetryCounter.Listener, ActivityResultCallback, ThinkToggleItem.ToggleButtonClickListener, MuPDFPageAdapter.PageLoadingListener, ItemListView.OnItemClickListener, MergeSortAdapter.Callback, TitleBar.ButtonClickListener, OnCompleteListener {
    // Kinds branched on here are 0, 1, 2, 9 and 10. Any other value
    // takes a method's default branch.
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 2 retries the rewarded ad load of the callback's provider. Any other kind retries the
    // app-open ad load of the provider that owns the callback.
    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                ((RewardedLoadCallback) this.target).provider.loadRewardedAd();
                return;
            default:
                ((MaxAppOpenAdProvider) this.target).doLoadAd();
                return;
        }
    }

    // Row ids in `i3` map to actions: 1 opens the language sheet, 4 runs the default-reader flow,
    // 5 clears recent history, and 6, 7 and 8 open the privacy, about and notification screens.
    // Any other id does nothing, and `i2` is not read.
    @Override
    public void onSettingsItemClick(int i2, int i3) {
        SettingsActivity settingsActivity = (SettingsActivity) this.target;
        AppLogger thLogger = SettingsActivity.LOG;
        settingsActivity.getClass();
        if (i3 == 1) {
            ThLogger thLogger2 = LanguageBottomSheet.LOG;
            Log.e("LanguageSettingBottomSheet", " newInstance ");
            new LanguageBottomSheet().showDialog(settingsActivity, "LanguageSettingBottomSheet");
        } else if (i3 != 4) {
            if (i3 == 5) {
                // The toast is shown as soon as the work is queued, so it does not wait for the
                // background task to finish.
                BackgroundExecutor.EXECUTOR.execute(new ActionRunnable(settingsActivity, 17));
                String message = settingsActivity.getString(R.string.clear_recent_history_toast);
                Toast.makeText(settingsActivity, message, Toast.LENGTH_SHORT).show();
            } else if (i3 == 6) {
                settingsActivity.startActivity(new Intent(settingsActivity, PrivacyActivity.class));
            } else if (i3 == 7) {
                settingsActivity.startActivity(new Intent(settingsActivity, AboutActivity.class));
            } else if (i3 == 8) {
                settingsActivity.startActivity(new Intent(settingsActivity, NotificationSettingActivity.class));
            }
        } else if (!FileUtils.hasStoragePermission(settingsActivity)) {
            settingsActivity.requestStoragePermission();
        } else if (FileUtils.canOpenWithLandingActivity(settingsActivity, "pdf")) {
            SettingsActivity.LOG.error("isDefaultReader PDF", null);
            FileTypeSheet fileTypeSheet = new FileTypeSheet();
            fileTypeSheet.showDialog(settingsActivity, "DefaultBottomSheet");
        } else {
            DefaultReaderHelper.checkDefaultReader(settingsActivity);
        }
    }

    // Only toggle id 2 is acted on; every other toggle is ignored.
    @Override
    public void onToggleButtonSwitched(int i2, boolean z) {
        LicenseDebugActivity licenseDebugActivity = (LicenseDebugActivity) this.target;
        int i3 = LicenseDebugActivity.DEFAULT_CODE;
        licenseDebugActivity.getClass();
        if (i2 == 2) {
            // The new switch state is stored in the purchase profile, and the list is rebuilt so
            // its rows show the stored value.
            PurchaseDataStore.profile.putBoolean(licenseDebugActivity, "always_check_license_when_enter_main_ui ", z);
            licenseDebugActivity.initListItems();
        }
    }

    // Flips between selecting all pages and selecting none, and does nothing when the activity has
    // no page adapter yet.
    @Override
    public void onClick2() {
        OrganizePagesAdapter organizePagesAdapter = ((SplitPagesActivity) this.target).pageAdapter;
        if (organizePagesAdapter != null) {
            boolean isAllSelected = organizePagesAdapter.isAllSelected();
            SparseBooleanArray sparseBooleanArray = organizePagesAdapter.selectedPages;
            ArrayList arrayList = organizePagesAdapter.pages;
            // Only rows whose state actually changes are notified. Example: with 3 pages and pages
            // 0 and 2 selected, the else path puts page 1 and refreshes row 1 alone.
            if (isAllSelected) {
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    if (sparseBooleanArray.get(i2, false)) {
                        sparseBooleanArray.delete(i2);
                        organizePagesAdapter.notifyItemChanged(i2);
                    }
                }
                OrganizePagesAdapter.PageSelectListener pageSelectListener = organizePagesAdapter.selectListener;
                organizePagesAdapter.isAllSelected();
                SplitPagesActivity splitPagesActivity = (SplitPagesActivity) ((androidx.core.app.c_2) pageSelectListener).b_3;
                ThLogger thLogger = SplitPagesActivity.logger;
                // After either pass, the split activity's select-all button is refreshed so it
                // matches the new selection.
                splitPagesActivity.showSelectAllButton();
                return;
            }
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                if (!sparseBooleanArray.get(i3, false)) {
                    sparseBooleanArray.put(i3, true);
                    organizePagesAdapter.notifyItemChanged(i3);
                }
            }
            OrganizePagesAdapter.PageSelectListener pageSelectListener2 = organizePagesAdapter.selectListener;
            organizePagesAdapter.isAllSelected();
            SplitPagesActivity splitPagesActivity2 = (SplitPagesActivity) ((androidx.core.app.c_2) pageSelectListener2).b_3;
            ThLogger thLogger2 = SplitPagesActivity.logger;
            splitPagesActivity2.showSelectAllButton();
        }
    }

    // Kind 0 treats the target as an Intent and passes it to the push handler whatever the task's
    // outcome; kind 1 treats the target as a topic name.
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                PushIntentHandler.handleIntent((Intent) this.target);
                return;
            case 1:
                String str = (String) this.target;
                ThLogger thLogger = ReviewManager.LOG;
                if (task.isSuccessful()) {
                    ThLogger thLogger2 = ReviewManager.LOG;
                    thLogger2.debug("SubscribeToTopic " + str + " succeeded");
                    return;
                }
                ThLogger thLogger3 = ReviewManager.LOG;
                thLogger3.error("SubscribeToTopic " + str + " failed", null);
                return;
            // For any other kind, the task result is a push registration token, which is kept on
            // the debug activity and shown in its token row.
            default:
                MiscInfoDebugActivity miscInfoDebugActivity = (MiscInfoDebugActivity) this.target;
                ThLogger thLogger4 = MiscInfoDebugActivity.logger;
                miscInfoDebugActivity.getClass();
                if (!task.isSuccessful()) {
                    // On failure, the task's exception is logged, and the stored token and the row
                    // are left as they were.
                    thLogger4.error("Fetching FCM registration token failed", task.getException());
                    return;
                }
                String str2 = (String) task.getResult();
                EventLogger.logValue("Refreshed token: ", str2, thLogger4);
                miscInfoDebugActivity.pushInstanceToken = str2;
                miscInfoDebugActivity.pushTokenItem.setComment(str2);
                return;
        }
    }

    // Leaves the editor only when the page that finished loading is the current one and the editor
    // was opened for signing.
    @Override
    public void onLoadComplete(int i2) {
        EditPDFActivity editPDFActivity = (EditPDFActivity) this.target;
        if (i2 == editPDFActivity.currentPage && editPDFActivity.launchedForSign) {
            // The flag is cleared before the back press so that later loads of the same page do
            // not trigger it again.
            editPDFActivity.launchedForSign = false;
            editPDFActivity.handleBackPress();
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            // The stored consumer gets the Boolean result once and is then cleared, so a later
            // result with no new consumer set is dropped.
            case 9:
                ActivityRecord activityRecord = (ActivityRecord) this.target;
                Boolean bool = (Boolean) obj;
                Consumer<Boolean> consumer = activityRecord.resultConsumer;
                if (consumer != null) {
                    consumer.accept(bool);
                    activityRecord.resultConsumer = null;
                    return;
                }
                return;
            // The license status is refreshed whatever result code the launched screen returned.
            case 10:
                PresenterActivity presenterActivity = (PurchaseBaseActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = PurchaseBaseActivity.DEFAULT_CODE;
                ((PurchasePresenterContract) presenterActivity.getPresenter()).refreshLicenseStatus(true);
                return;
            // For any other kind, the result comes from the document scanner, and its payload is
            // read from the intent extra when data is present.
            default:
                ScanToPdfMainActivity scanToPdfMainActivity = (ScanToPdfMainActivity) this.target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                ThLogger thLogger = ScanToPdfMainActivity.logger;
                scanToPdfMainActivity.getClass();
                int i3 = activityResult2.getResultCode();
                Intent data = activityResult2.getData();
                GmsDocumentScanningResult result = data == null ? null : (GmsDocumentScanningResult) data.getParcelableExtra("extra_scanning_result");
                ThLogger thLogger2 = ScanToPdfMainActivity.logger;
                // A missing result is checked before the result code, so a scan with no data
                // always finishes the activity, while a cancel that carries a result only logs.
                if (result == null) {
                    thLogger2.debug("result is null, usually means operation cancelled");
                    scanToPdfMainActivity.finish();
                    return;
                } else if (i3 == -1) {
                    GmsDocumentScanningResult.Pdf pdf = result.getPdf();
                    if (pdf == null) {
                        thLogger2.error("result pdf is null", null);
                        return;
                    }
                    Uri uri = pdf.getUri();
                    thLogger2.debug("uri = " + uri);
                    String path = uri.getPath();
                    if (path == null) {
                        thLogger2.error("path is null", null);
                        return;
                    } else {
                        BackgroundExecutor.EXECUTOR.execute(new com.vungle.ads.internal.util.a_2(8, scanToPdfMainActivity, path));
                        return;
                    }
                } else if (i3 == 0) {
                    thLogger2.error("error_scanner_cancelled", null);
                    return;
                } else {
                    thLogger2.error("error_default_message", null);
                    return;
                }
        }
    }
}
