/*
 * Presenter for the main screen. On attach it asks the license manager to refresh the license,
 * using parameters built from remote config, a stored preference and the package name.
 * reloadDocuments prepares the shared FileDataManager's stores, queues three background tasks on
 * it, then starts a repository refresh. deleteDocument queues a background deletion once a view
 * and storage permission are present. Repository refresh results reach other presenters through
 * their EventBus subscriptions.
 */
package docreader.lib.main.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import contract.MainPresenterContract;
import contract.MainView;

import docreader.lib.model.DocumentModel;

import app.tasks.IndexedRunnable;

import app.billing2.RefreshLicenseParam;

import app.dispatch2.ArgsRunnable;

import app.common.BackgroundExecutor;
import app.common.MainThread;
import app.common.PreferenceStore;
import app.common.ThLogger;

import app.action.LicenseRefreshListener;

import app.license.purchase.LicenseManager;

import ads2.PurchaseDataStore;

import config.RemoteConfig;

import epub.cache.ProgressStoreManager;

import app.manager.FileCache;
import app.manager.FileDatabase;
import app.data.FileDataManager;

import app.document.DocumentRepository;

import app.files2.FileUtils;

import app.presenter.BasePresenter;

import mvp.BaseView;

public class MainPresenter extends BasePresenter implements MainPresenterContract {

    public static final ThLogger log = new ThLogger("MainPresenter");

    public Handler mainHandler;

    @Override
    public final void reloadDocuments() {
        // The view only gates the call: with no view nothing is reloaded, and otherwise it is not
        // used.
        MainView view = (MainView) this.view;
        if (view == null) {
            return;
        }

        // init file manager
        FileDataManager fileManager = FileDataManager.getInstance(MainThread.application);
        // Each store is created on the calling thread only when missing, and only just before the
        // task queued after it is submitted. Later calls reuse the stores already set.
        if (fileManager.progressStore == null) {
            fileManager.progressStore = ProgressStoreManager.getInstance(fileManager.context);
        }

        BackgroundExecutor.EXECUTOR.execute(new com.vungle.ads.e_2(fileManager, 5));
        if (fileManager.fileDatabase == null) {
            // The database is set up only after the first task is queued, so that task may run
            // before or after this assignment.
            fileManager.fileDatabase = FileDatabase.getInstance(fileManager.context);
        }
        BackgroundExecutor.EXECUTOR.execute(new com.vungle.ads.b(fileManager, 6));
        if (fileManager.fileCache == null) {
            fileManager.fileCache = FileCache.getInstance(fileManager.context);
        }
        BackgroundExecutor.EXECUTOR.execute(new IndexedRunnable(fileManager, 23));
        // bat dau refresh
        DocumentRepository.getInstance(MainThread.application).startRefresh();
    }

    @Override
    public final void onDetach() {
        // Drops any callbacks still queued on the main-thread handler.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartPresenting() {
        MainView view = (MainView) this.view;
        if (view == null) return;
    }


    @Override
    public final void onAttach(BaseView baseView) {
        MainView view = (MainView) baseView;

        mainHandler = new Handler(Looper.getMainLooper());

        LicenseManager licenseManager = LicenseManager.getInstance();
        LicenseRefreshListener licenseRefreshListener = new LicenseRefreshListener(this);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Extra package names come from the remote config key and are passed to the license check.
        String[] otherPackageNames = remoteConfig.getStringArray(remoteConfig.getConfigValue("com_LicenseOtherPackageNames"), null);
        RefreshLicenseParam.Builder builder = new RefreshLicenseParam.Builder();
        PreferenceStore preferenceStore = PurchaseDataStore.profile;
        Context context = licenseManager.application;
        // The preference is read through the license manager's application context. It decides
        // whether the license is also checked by ad id and Firebase id.
        boolean alwaysCheck = preferenceStore.getBoolean(context, "always_check_license_when_enter_main_ui ", false);
        // The builder's param object is filled in directly and passed on. It asks for an upgrade
        // check without forcing a refresh, with user type 1 and sku group "default".
        RefreshLicenseParam param = builder.param;
        param.shouldCheckLicenseByAdidAndFirebaseId = alwaysCheck;
        param.checkUpgrade = true;
        param.forceRefresh = false;
        param.packageName = context.getPackageName();
        param.otherPackageNames = otherPackageNames;
        param.userType = 1;
        param.skuGroup = "default";
        // If the license manager's context gives no package name, the main application's package
        // name is used instead.
        if (param.packageName == null) {
            param.packageName = MainThread.application.getPackageName();
        }
        // The refresh result goes to a LicenseRefreshListener bound to this presenter.
        licenseManager.purchaseStore.refreshLicense(param, licenseRefreshListener);
    }

    @Override
    public final void deleteDocument(DocumentModel model) {
        MainView view = (MainView) this.view;
        if (view == null) {
            return;
        }

        // Without storage permission the delete is dropped silently; nothing tells the view.
        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new ArgsRunnable(13, this, view, model));
    }
}
