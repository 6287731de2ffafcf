/*
 * Runs one deferred action, chosen by an integer type code, against a target object given at
 * construction. run() casts the target to the class that code expects and calls into it, covering
 * permission polling, billing callbacks, conversion and split results, data-change notices, ad
 * display, recent-file storage, empty-list text, reader reload and a toolbar notification. Types
 * 11 and 22 poll: while their flag is unset they post a new instance with the same target and code
 * on the activity's handler 200 ms later. Every other handled code acts once and returns; an
 * instance holds no state beyond its target and code.
 */
package app.common;

import android.widget.TextView;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import docreader.lib.main.ui.activity.BackToFrontLandingActivity;
import docreader.lib.main.ui.activity.LandingActivity;
import docreader.lib.main.ui.activity.SettingsActivity;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.toolbar.service.ToolbarService;


import app.billing.BillingManager;
import app.billing2.BillingErrorCode;
import app.files.HomeFilesListFragment;
import app.presenter.BasePresenter;
import app.activity.helpers.AppOpenAdTimer;
import prefs.AppPreferences;
import docview.ReaderScreen;
import documents.DataChangeNotifier;
import store.RecentStore;
import documents.RecentDocumentsDao;
import epub.ReadEpubView;

import java.util.HashSet;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(); only 1–3, 11–19 and 22–24 do anything.
     */
    public final int type;
    /**
     * Must be an instance of the class the type code casts to in run().
     */
    public final Object target;

    /**
     * Argument order is target first, then type code, e.g. new ActionRunnable(activity, 11).
     */
    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        // A mismatched type and target pair throws ClassCastException.
        switch (type) {
            // Type 1 passes the target to the activity's static pollPermissionGranted.
            case 1:
                PermissionRequestAutoCloseActivity.pollPermissionGranted((PermissionRequestAutoCloseActivity) target);
                return;
            case 2:
                ((BillingManager.PurchaseListener) target).onCancelled();
                return;
            // Type 3 reports BILLING_CONNECT_TIMEOUT through the connection callback's onError.
            case 3:
                BillingManager.ConnectionCallback connectionCallback = (BillingManager.ConnectionCallback) target;
                BillingManager billingManager = BillingManager.instance;
                connectionCallback.onError(BillingErrorCode.BILLING_CONNECT_TIMEOUT);
                return;
            case 11:
                PDFPreviewActivity pDFPreviewActivity = (PDFPreviewActivity) target;
                // Polls: once merged is set, onConvertSuccess runs; until then a fresh instance is
                // posted 200 ms later. A result ready 450 ms after the first check is seen on the
                // fourth check, at 600 ms.
                if (pDFPreviewActivity.merged) {
                    pDFPreviewActivity.onConvertSuccess();
                    return;
                } else {
                    pDFPreviewActivity.handler.postDelayed(new ActionRunnable(pDFPreviewActivity, 11), 200L);
                    return;
                }
            case 12:
                // Listeners are called in HashSet order, so no order is guaranteed; null entries
                // are skipped.
                for (DataChangeNotifier.Listener listener : (HashSet<DataChangeNotifier.Listener>) ((DataChangeNotifier) target).listeners) {
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }
                return;
            case 13:
                EditPDFActivity editPDFActivity = (EditPDFActivity) target;
                // Action buttons are refreshed only when setViewCleared returns true.
                if (editPDFActivity.readerView.setViewCleared()) {
                    editPDFActivity.updateActionButtons();
                    return;
                }
                return;
            case 14:
                BasePresenter presenter = (ReadEpubPresenter) target;
                AppLogger epubLog = ReadEpubPresenter.LOG;
                ReadEpubView epubView = (ReadEpubView) presenter.view;
                // The presenter's view can be null, and then the ad views are left alone.
                if (epubView != null) {
                    epubView.updateAdViews(true);
                }
                return;
            case 15:
                BackToFrontLandingActivity backToFrontLandingActivity = (BackToFrontLandingActivity) target;
                AppLogger landingLog = BackToFrontLandingActivity.LOG;
                backToFrontLandingActivity.finishAfterAd();
                return;
            case 16:
                AppOpenAdTimer appOpenAdTimer = (AppOpenAdTimer) target;
                LandingActivity landingActivity = appOpenAdTimer.activity;
                // Nothing is shown once the landing activity is finishing.
                if (!landingActivity.isFinishing()) {
                    com.adtiny.core.b adsManager = com.adtiny.core.b.e();
                    // Scene name: a stored launch_times of 0, also the default when unset, gives
                    // O_FirstStartAppOpen; any other count gives O_AppStart.
                    String scene = AppPreferences.prefs.getInt(landingActivity, 0, "launch_times") == 0 ? "O_FirstStartAppOpen" : "O_AppStart";
                    app.activity.helpers.AppOpenAdCallback callback = new app.activity.helpers.AppOpenAdCallback(appOpenAdTimer);
                    // When a or i on the ads object is null, no ad is tried and the callback's
                    // onAdShowFailed runs instead, so the timer still gets a result.
                    if (adsManager.a != null) {
                        com.adtiny.core.b.j_2<com.adtiny.core.b.o_2> appOpenAd = adsManager.i;
                        if (appOpenAd != null) {
                            appOpenAd.c(landingActivity, scene, callback);
                            return;
                        }
                    }
                    callback.onAdShowFailed();
                }
                return;
            case 17:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                AppLogger settingsLog = SettingsActivity.LOG;
                RecentDocumentsDao recentDao = RecentStore.getInstance(settingsActivity).dao;
                // Deletes every row of recent_documents; listeners are notified only when at least
                // one row was removed, so clearing an empty table notifies no one.
                if (recentDao.dbHelper.getWritableDatabase().delete("recent_documents", null, null) > 0) {
                    recentDao.notifyDataChanged();
                }
                return;
            case 18:
                HomeFilesListFragment homeFilesListFragment = (HomeFilesListFragment) target;
                ((TextView) homeFilesListFragment.noFilesView.findViewById(R.id.tv_no_files)).setText(homeFilesListFragment.getString(Objects.equals(homeFilesListFragment.tag, "recent") ? R.string.no_recent_files : R.string.no_favorite_files));
                return;
            case 19:
                OfficeViewerActivity officeViewerActivity = (OfficeViewerActivity) target;
                AppLogger officeLog = OfficeViewerActivity.LOG;
                StringBuilder sb = new StringBuilder("add to recent: ");
                sb.append(officeViewerActivity.filePath);
                OfficeViewerActivity.LOG.debug(sb.toString());
                RecentStore.getInstance(officeViewerActivity).addToRecent(officeViewerActivity.filePath);
                return;
            case 22:
                SplitPagesActivity splitPagesActivity = (SplitPagesActivity) target;
                // Same 200 ms polling as type 11, waiting on adReady before onSplitFinished.
                if (splitPagesActivity.adReady) {
                    splitPagesActivity.onSplitFinished();
                    return;
                } else {
                    splitPagesActivity.handler.postDelayed(new ActionRunnable(splitPagesActivity, 22), 200L);
                    return;
                }
            case 23:
                ((ReaderScreen) target).reload();
                return;
            case 24:
                ToolbarService toolbarService = (ToolbarService) target;
                AppLogger toolbarLog = ToolbarService.logger;
                try {
                    // Posts the service's notification under one fixed id, so repeated calls
                    // replace the same notification instead of adding new ones. Failures are
                    // logged and reported instead of thrown.
                    toolbarService.getNotificationManager().notify(240807, toolbarService.notification);
                    return;
                } catch (Exception e) {
                    toolbarLog.error(null, e);
                    ExceptionReporter.getInstance().report(e);
                    return;
                }
            // Any other type does nothing.
            default:
                return;
        }
    }
}
