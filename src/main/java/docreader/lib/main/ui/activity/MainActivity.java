/*
 * Hosts the main screen: a drawer, a title bar with sort, select, search and sale buttons, and a
 * three-tab pager (Files, Home, Tools) whose tabs come from createTabConfig and whose page changes
 * drive updateToolbarButtons. Startup runs through onCreate, which may first show a one-time sale
 * screen and hold back startMainFlow until that screen returns. startMainFlow handles the storage
 * and notification permissions, ad consent and the launch intent's target page. onResume handles
 * at most one piece of pending shared state per call, in a fixed priority: the requested file-type
 * page, a finished file operation, an image extraction, a compression result, and last a
 * rating-prompt countdown. Menu and dialog actions arrive through the listener callbacks, which
 * start other screens or presenter work and send analytics events, and EventBus delivery is live
 * only between onStart and onStop.
 */
package docreader.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.t_2;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import app.files.AllFilesListFragment;
import app.files.AllFilesTabFragment;
import app.files.AllFilesTabItem;
import app.files.HomeFilesListFragment;
import app.files.HomeTabFragment;
import app.files.HomeTabItem;
import app.files.ToolsNavItem;
import app.files.ToolsTabFragment;

import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.extract.ui.activity.ExtractImageActivity;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import docreader.lib.main.ui.presenter.MainPresenter;
import docreader.lib.main.ui.view.HomeCustomTitleBar;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import docreader.lib.unlock.ui.activity.UnlockActivity;

import app.bottomsheet.FileDetailBottomSheet;
import app.bottomsheet.MainMenuDialog;
import app.bottomsheet.RateBottomSheet;
import app.bottomsheet.RenameFileDialog;
import app.bottomsheet.ResultSuccessDialog;
import app.bottomsheet.SortTypeDialog;

import dp.BaseMainActivity;
import app.activity.helpers.TabSelectionTypefaceListener;
import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import app.billing2.ProrationReason;
import prefs.AppPreferences;
import app.common.PreferenceStore;
import app.common.AppLogger;
import contract.MainPresenterContract;
import contract.MainView;
import app.core3.LicenseStatusReceiver;
import app.device.DeviceUtils;
import app.device.MediaScanUtils;
import app.document.CompressResultManager;
import app.document.FileIntents;
import app.split.model.FileRange;
import app.document.ReaderJumpState;
import app.document.ReaderSession;
import app.event.SortTypeUpdatedEvent;
import app.files2.FileUtils;
import app.files2.StartToUseEvent;
import app.license.LicenseDialogs;
import app.list3.FileTypeAdapter;
import app.list3.FileTypePagerAdapter;
import mvp.BindPresenter;
import app.screen.CallbackAdapter;
import snackbar.CustomSnackBar;
import app.tabs.TabFragment;
import app.tabs.TabManager;
import app.ui.ActionClickListener;
import app.ui.DispatchClickListener;
import widget.TabItemView;
import adtype.AdType;
import ads.AdsConfig;
import ads.ConsentHelper;
import config.RemoteConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import pdf.reader.editor.office.R;

/**
 * The presenter named in the annotation is reached through getPresenter, which the reload and
 * delete paths below use. The listener interfaces let the nested dialog subclasses and the two tab
 * fragments call back into this activity.
 */
@BindPresenter(MainPresenter.class)
public class MainActivity extends BaseMainActivity<MainPresenterContract>
        implements MainView,
        RenameFileDialog.RenameFileListener,
        MainMenuDialog.MainMenuListener,
        ResultSuccessDialog.ResultSuccessListener,
        SortTypeDialog.SortTypeListener,
        extract.ExtractResultDialog.Listener,
        AllFilesTabFragment.TabListener,
        HomeTabFragment.HomeTabListener {

    /**
     * These empty subclasses fix each generic dialog type to MainActivity. onResume, onRename and
     * the other callers create these subclasses rather than the generic bases.
     */
    public static class OptionsDialog extends MainMenuDialog<MainActivity> {
    }

    public static class SuccessResultDialog extends ResultSuccessDialog<MainActivity> {
    }

    public static class ConfirmDialog extends SortTypeDialog<MainActivity> {
    }

    public static class ExtractResultDialog extends extract.ExtractResultDialog<MainActivity> {
    }

    public static class RenameFileBottomSheet extends RenameFileDialog<MainActivity> {
    }


    public static final AppLogger LOG2 = new AppLogger("MainActivity");
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public View sortButton;
    public View selectButton;
    public View searchButton;
    public TabLayout tabLayout;
    /**
     * Filled in onResume from a finished extraction session just before that session is set to
     * null, so the extracted items outlive the session while the result dialog is shown. The list
     * is raw, so its element type is not checked here.
     */
    public final ArrayList pendingExtractResults = new ArrayList<>();
    /**
     * Holds the Files pager page to open on the next onResume, or -1 for none. It starts at 0, so
     * a resume before startMainFlow has run still opens page 0. startMainFlow resets it to -1 and
     * then may set 1 to 4 from the launch intent.
     */
    public int pendingJumpTab = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tabLayout = (TabLayout) findViewById(R.id.tl_titles);
        // Only the tab selected at creation gets the typeface here; later selections are styled by
        // the listener added below.
        TabLayout.Tab tab = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView titleView = (TextView) tabView.findViewById(R.id.tv_title);
                titleView.setTypeface(Typeface.defaultFromStyle(1));
            }
        }
        this.tabLayout.addOnTabSelectedListener(new TabSelectionTypefaceListener());

        this.drawerLayout = (DrawerLayout) findViewById(R.id.dl_main);
        this.drawerLayout.setScrimColor(getColor(R.color.dialog_mask_background));
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.navigationView.setItemIconTintList(null);
        // setupDrawerMenu throws NullPointerException when a menu item or action view is missing.
        // Catching it lets onCreate go on, so the pager, title bar and startup flow still run, and
        // drawer items set up before the failure keep their changes.
        try {
            setupDrawerMenu();
        } catch (NullPointerException e) {
            LOG2.error("NullPointerException in setupDrawerMenuItem " + e, null);
        }

        findViewById(R.id.iv_home_title_icon).setOnClickListener(
                new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 16));

        final ViewPager2 viewPager = (ViewPager2) findViewById(R.id.vp_content);
        // Swiping is off, so pages change only through tab selection, which still reaches
        // pageChangeListener.
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        final HomeCustomTitleBar titleBar = (HomeCustomTitleBar) findViewById(R.id.title_bar);
        final View leftBtnContainer = titleBar.findViewById(R.id.left_btn_container);
        sortButton = titleBar.findViewById(R.id.sort_btn);
        selectButton = titleBar.findViewById(R.id.select_btn);
        searchButton = titleBar.findViewById(R.id.search_btn);
        final View saleBtn = titleBar.findViewById(R.id.sale_btn);
        // The button is only ever made visible here; when the remote flag is false it keeps the
        // visibility the layout gives it. The same flag decides whether the drawer's remove-ads
        // item is visible.
        if (RemoteConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
            saleBtn.setVisibility(View.VISIBLE);
        }

        leftBtnContainer.setOnClickListener(
                new q9_2(this, 14));
        sortButton.setOnClickListener(
                new p8_2(this, 16));
        selectButton.setOnClickListener(
                new DispatchClickListener(this, 14));
        searchButton.setOnClickListener(
                new ActionClickListener(this, 15));
        saleBtn.setOnClickListener(
                new com.artifex.mupdfdemo.g_2(this, 13));

        // The stored setting defaults to true, so the screen stays on unless it was turned off;
        // both branches run so an earlier flag is also removed.
        if (t_2.c.getBoolean(this, "keep_screen_on", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        com.adtiny.core.b.e().l(this);
        // The callback is always enabled, so back never finishes this activity directly: an open
        // drawer is closed first, and otherwise an exit reminder dialog is shown.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                MainActivity activity = MainActivity.this;
                if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
                    activity.drawerLayout.closeDrawer(activity.navigationView, true);
                } else {
                    new BaseMainActivity.ExitReminderDialog().showSafely(activity, "ExitReminderDialogFragment");
                }
            }
        });

        // 首次进入
        RemoteConfig rc = RemoteConfig.getInstance();
        boolean shouldShowOnceSale = rc.getBoolean("app", "ShouldShowOnceSale", true);
        // The flag is written as soon as the sale screen is started, not when it closes, so it is
        // shown at most once even if the user leaves it at once.
        boolean oncSaleActivityShowedBefore = AppPreferences.store.getBoolean(this, "show_once_sale_activity", false);
        boolean showIntent = false;
        if (shouldShowOnceSale && !oncSaleActivityShowedBefore) {
            Intent intent = new Intent(this, OnceSaleActivity.class);
            intent.putExtra("key_from_media", "FirstOpen");
            startActivityForResult(intent, 2324);
            AppPreferences.store.putBoolean(this, "show_once_sale_activity", true);
            showIntent = true;
        }
        // When the sale screen was started, startMainFlow waits until onActivityResult receives
        // request code 2324; otherwise it runs now.
        if (showIntent) {
            return;
        }
        startMainFlow();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Tint each tab icon according to the selected tab.
        TabManager tabManager = this.getTabManager();
        // Each tab icon gets the selected colour when its index equals the manager's selected
        // index and the normal colour otherwise. For example, with index 1 selected among three
        // tabs, tab 1 uses colorPrimary and tabs 0 and 2 use light_color. The loop stops at the
        // first missing tab.
        for (int i = 0; i < tabManager.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabManager.tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            TabItemView iconView = (TabItemView) tab.getCustomView();
            if (iconView != null) {
                int selectedIndex = tabManager.selectedIndex;
                TabManager.TabConfigBase config = tabManager.config;
                iconView.setIconColorFilter(i == selectedIndex ? config.getSelectedColor() : config.getNormalColor());
            }
        }
        // Paired with unregister in onStop, so onStartToUseEvent receives events only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG2.debug("==> jumpToTargetFragmentIfNeeded");
        // Each branch below returns once it has handled its item, so at most one acts per resume
        // and the rest wait for a later one.
        boolean jumped = false;
        // Open the file type page requested by the launch intent.
        if (pendingJumpTab >= 0) {
            TabLayout tabLayout = this.tabLayout;
            // Tab 0 is Files in createTabConfig's order. If the Files fragment isn't found yet,
            // pendingJumpTab keeps its value for a later resume, but jumped is still set, so the
            // other checks also wait. Example: a launch with to_feature "Excel" leaves 3, so Files
            // is selected, its pager moves to page 3, and the value drops to -1.
            if (tabLayout != null) {
                tabLayout.selectTab(tabLayout.getTabAt(0), true);
                AllFilesTabFragment allFilesTabFragment =
                        (AllFilesTabFragment) getTabManager().findFragment("Files");
                if (allFilesTabFragment != null) {
                    int jumpTab = pendingJumpTab;
                    try {
                        allFilesTabFragment.viewPager.setCurrentItem(jumpTab);
                    } catch (Exception e) {
                        AllFilesTabFragment.logger.error(null, e);
                    }
                    pendingJumpTab = -1;
                }
                jumped = true;
            }
        }
        if (jumped) {
            return;
        }
        // Show the result dialog of a finished file operation.
        if (ReaderJumpState.getInstance().hasPending() && FileUtils.hasStoragePermission(this)) {
            FileRange pending = ReaderJumpState.getInstance().pending;
            long srcLength = pending.startOffset;
            int jumpTabIndex = pending.kind;
            String path = pending.path;
            String name = pending.name;
            long destLength;
            // Sizes go into the dialog only when both offsets are positive. For example, 2048 and
            // 1024 are stored as src_length and dest_length; if either is zero or negative, the
            // dialog gets only name, path and title. Both branches take the title from the kind
            // stored in the range.
            if (srcLength > 0 && (destLength = pending.endOffset) > 0) {
                String title = FileUtils.getSuccessMessage(jumpTabIndex, this);
                SuccessResultDialog dialog = new SuccessResultDialog();
                Bundle args = new Bundle();
                args.putString("fileName", name);
                args.putString("path", path);
                args.putLong("src_length", srcLength);
                args.putLong("dest_length", destLength);
                args.putString("title", title);
                dialog.setArguments(args);
                dialog.showSafely(this, "success_result");
            } else {
                String title = FileUtils.getSuccessMessage(jumpTabIndex, this);
                SuccessResultDialog dialog = new SuccessResultDialog();
                Bundle args = new Bundle();
                args.putString("fileName", name);
                args.putString("path", path);
                args.putString("title", title);
                dialog.setArguments(args);
                dialog.showSafely(this, "success_result");
            }
            // The state is cleared so the dialog appears once per result. onPathCopied clears
            // it too.
            ReaderJumpState.getInstance().clear();
            return;
        }
        // Show the result dialog of a finished image extraction.
        if (ReaderSession.getInstance().session != null && ReaderSession.getInstance().session.ready) {
            int count = ReaderSession.getInstance().session.count;
            pendingExtractResults.clear();
            pendingExtractResults.addAll(ReaderSession.getInstance().session.items);
            ReaderSession readerSession = ReaderSession.getInstance();
            if (readerSession.session != null) {
                readerSession.session = null;
            }
            ExtractResultDialog dialog = new ExtractResultDialog();
            Bundle args = new Bundle();
            args.putInt("count", count);
            dialog.setArguments(args);
            dialog.showSafely(this, "extract_result");
            return;
        }
        // Open the first page of the Files tab when a compression result is pending.
        if (CompressResultManager.getInstance().result != null) {
            TabLayout tabLayout = this.tabLayout;
            if (tabLayout == null) {
                return;
            }
            try {
                tabLayout.selectTab(tabLayout.getTabAt(0), true);
                AllFilesTabFragment tf =
                        (AllFilesTabFragment) getTabManager().findFragment("Files");
                Objects.requireNonNull(tf);
                try {
                    tf.viewPager.setCurrentItem(0);
                } catch (Exception e) {
                    AllFilesTabFragment.logger.error(null, e);
                }
            } catch (Exception e) {
                CompressResultManager manager = CompressResultManager.getInstance();
                if (manager.result != null) {
                    manager.result = null;
                }
                LOG2.error(null, e);
            }
            CompressResultManager manager = CompressResultManager.getInstance();
            if (manager.result != null) {
                manager.result = null;
            }
            return;
        }
        // tipState comes from the base activity and acts as a countdown. With 2, the next two
        // resumes that reach this point lower it to 1 and then 0, and the one after that offers
        // the rating sheet.
        int tipState = this.tipState;
        if (tipState <= 0) {
            RateBottomSheet.maybeShow(this);
        } else {
            this.tipState = tipState - 1;
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 258 is the request code requestNotificationPermission uses for the runtime request on
        // API 33 and above. The outcome is read from NotificationManager rather than from
        // grantResults, then logged as success or failed.
        if (requestCode == 258) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            boolean success = manager.areNotificationsEnabled();
            AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
            params.putString("result", success ? "success" : "failed");
            params.putString("from", "MainUI");
            AnalyticsManager.getInstance().sendEvent("PER_PostNotification", params.map);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2324 is the request code of the first-open sale screen in onCreate. The main flow held
        // back there runs now, whatever result the screen returned.
        if (requestCode == 2324) {
            startMainFlow();
            return;
        }
        // When storage permission is now held, the presenter reloads and refreshFragmentLists
        // removes the no-permission placeholders from the attached lists. Without permission
        // nothing changes.
        if (requestCode == 1433) {
            if (FileUtils.hasStoragePermission(this)) {
                this.getPresenter().reloadDocuments();
                this.refreshFragmentLists();
                AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
                params.putString("from", "MainActivity");
                AnalyticsManager.getInstance().sendEvent("acquire_storage_permission_success", params.map);
            }
            return;
        }
        if (requestCode == 199) {
            if (FileUtils.hasStoragePermission(this)) {
                this.getPresenter().reloadDocuments();
                this.refreshFragmentLists();
                AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
                params.putString("from", "MainActivity");
                AnalyticsManager.getInstance().sendEvent("acquire_storage_permission_success", params.map);
            }
            // The notification prompt is skipped only when the launch count is at most 1 and a
            // notification request was already recorded in the agreement step. Every other case
            // calls requestNotificationPermission, which limits itself to two attempts.
            int launch = AppPreferences.store.getInt(this, 0, "launch_times");
            boolean requested = AppPreferences.store.getBoolean(this, "has_requested_notification_in_agreement", false);
            if (launch <= 1 && requested) {
                return;
            }
            requestNotificationPermission();
            return;
        }
        if (requestCode == 227) {
            if (data != null) {
                // The paths go to MediaScanUtils.scan and the trash snack bar is shown only when
                // the list is non-empty and storage permission is held; a null intent or an empty
                // list only returns.
                final ArrayList<String> deletedPathList = data.getStringArrayListExtra("delete");
                if (deletedPathList != null && !deletedPathList.isEmpty()) {
                    final String message = "onActivityResult SELECT Delete: " + deletedPathList.size() + " files";
                    LOG2.debug(message);
                    if (FileUtils.hasStoragePermission(this)) {
                        MediaScanUtils.scan(this, null, deletedPathList.toArray(new String[0]));
                        this.showMoveToTrashSnackBar();
                    }
                }
            }
            return;
        }
        if (requestCode == 228) {
            if (data != null) {
                // The returned intent is passed to FileIntents.openFromIntent; a null intent does
                // nothing.
                FileIntents.openFromIntent(this, data);
            }
        } else if (requestCode == 258) {
            // Below API 33 requestNotificationPermission starts an activity with code 258, so the
            // result arrives here instead of onRequestPermissionsResult and is logged the same
            // way.
            boolean enabledByAolatest;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            enabledByAolatest = manager.areNotificationsEnabled();
            AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
            params.putString("result", enabledByAolatest ? "success" : "failed");
            params.putString("from", "MainUI");
            AnalyticsManager.getInstance().sendEvent("PER_PostNotification", params.map);
        }
    }

    @Override
    public final void onDelete(DocumentModel model) {
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_DeleteFile");
        // deleteDocument runs from both onFailed and onClosed, so the file is deleted
        // whether or not an ad appears. When an ad shows, deletion waits until it is closed.
        InterstitialUtil.checkAndShow(this, "I_DeleteFile", new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onFailed() {
                MainActivity.this.getPresenter().deleteDocument(model);
            }

            @Override
            public final void onClosed(Activity activity) {
                MainActivity.this.getPresenter().deleteDocument(model);
                PreferenceStore store = AppPreferences.store;
                // The upgrade screen opens at most once. With a count of 5 and the flag unset, 6
                // is stored, the flag is set and the upgrade screen is launched; later closes find
                // the flag set and only delete.
                int shownCount = store.getInt(activity, 0, "shown_interstitial_count");
                boolean hasShownFirst = store.getBoolean(activity, "has_shown_first_interstitial", false);
                if (shownCount >= 5 && !hasShownFirst) {
                    store.putInt(activity, shownCount + 1, "shown_interstitial_count");
                    store.putBoolean(activity, "has_shown_first_interstitial", true);
                    AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
                }
            }

            @Override
            public final void onShown(Activity activity) {
                long currentTimeMillis = System.currentTimeMillis();
                // Stores when an interstitial was last shown, in milliseconds since the epoch.
                AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
            }
        });
        // The click event is sent right after the ad check starts, before the file may have been
        // deleted.
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        params.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Delete", params.map);
    }

    @Override
    public final void onPrint(DocumentModel model) {
        // The stored path is turned into a file URI for printing.
        FileUtils.printPdf(this, Uri.fromFile(new File(model.path)));
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        params.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Print", params.map);
    }

    @Override
    public final void onMerge(DocumentModel model) {
        // The merge screen starts with this document as the only entry in its list.
        ArrayList list = new ArrayList<>();
        list.add(model);
        MergeMainActivity.start(this, list);
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLK_MergePDF", params.map);
    }

    @Override
    public final void onNameConfirmed(DocumentModel model, String newPath, RenameFileDialog<?> dialog) {
        // An unchanged path only dismisses the dialog. An existing target keeps the dialog open,
        // with the error on its name field, a toast and a failure event, so the user can choose
        // another name.
        if (Objects.equals(model.path, newPath)) {
            dialog.dismiss();
            return;
        }
        if (new File(newPath).exists()) {
            String message = getString(R.string.file_already_exist);
            dialog.nameField.setError(message);
            Toast.makeText(dialog.getContext(), message, Toast.LENGTH_SHORT).show();
            AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
            params.putString("reason", "file_already_exist");
            AnalyticsManager.getInstance().sendEvent("ACT_RenameFailed", params.map);
            return;
        }
        // The dialog closes and the background copy is started; the success event is sent at once,
        // before that work finishes.
        dialog.dismiss();
        FileUtils.copyFileInBackground(this, model, newPath);
        AnalyticsManager.getInstance().sendEvent("ACT_RenameSuccess", null);
    }

    @Override
    public final void onPathCopied(String path) {
        // The jump state is cleared before the viewer opens, the same reset onResume does after it
        // shows the success dialog.
        ReaderJumpState.getInstance().clear();
        FileUtils.openInViewer(this, path);
    }

    @Override
    public final void onSortChanged(String sortType) {
        // The new sort type is posted on EventBus rather than passed to fragments directly, so any
        // registered subscriber receives it.
        EventBus.getDefault().post(new SortTypeUpdatedEvent(sortType));
    }

    @Override
    public final void onRename(DocumentModel model) {
        RenameFileBottomSheet dialog = new RenameFileBottomSheet();
        Bundle args = new Bundle();
        args.putParcelable("model", model);
        dialog.setArguments(args);
        dialog.showSafely(this, "NameFileBottomSheet");
        AnalyticsManager.getInstance().sendEvent("CLK_Rename", null);
    }

    @Override
    public final void onShare(DocumentModel model) {
        FileUtils.shareFile(this, new File(model.path));
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        params.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Share", params.map);
    }

    @Override
    public final void onLock(DocumentModel model) {
        LockSetPasswordActivity.start(this, model);
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLK_LockPDF", params.map);
    }

    @Override
    public final void onDetails(DocumentModel model) {
        FileDetailBottomSheet.newInstance(model).showSafely(this, "document_detail");
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        params.putString("file_type", model.extension);
        AnalyticsManager.getInstance().sendEvent("CLK_Detail", params.map);
    }

    @Override
    public final void onExtract(DocumentModel model) {
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLk_PdfToImages", params.map);
        ExtractImageActivity.start(this, model);
    }

    @Override
    public final void onRemoveFromRecent(DocumentModel model) {
        AnalyticsManager.getInstance().sendEvent("CLK_Rename", null);
    }

    @Override
    public final void onCompress(DocumentModel model) {
        AnalyticsManager.getInstance().sendEvent("CLK_Compress", null);
        CompressPDFActivity.launch(this, model);
    }

    @Override
    public final void onUnlock(DocumentModel model) {
        UnlockActivity.startUnlock(this, model);
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLK_RemovePwd", params.map);
    }

    @Override
    public final void onClose() {
        RateBottomSheet.maybeShow(this);
    }

    @Override
    public final void onSplit(DocumentModel model) {
        SplitPagesActivity.launch(this, model);
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLK_SplitPDF", params.map);
    }

    /**
     * Offers the rating sheet when a sheet is dismissed, the same check onClose makes.
     */
    public final void onSheetDismissed() {
        RateBottomSheet.maybeShow(this);
    }

    @Override
    public final void onEdit(DocumentModel model) {
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putString("tab", "All Files");
        AnalyticsManager.getInstance().sendEvent("CLK_EditPdf", params.map);
        EditPDFActivity.start(this, model, 0);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStartToUseEvent(StartToUseEvent event) {
        LOG2.debug("startToUseEvent");
        TabManager tabManager = this.getTabManager();
        TabManager.TabList tabList = tabManager.tabList;

        int index;
        // Searches for the tab whose id is "Files". If none matches, index becomes -1, for which
        // TabLayout.getTabAt returns null, so nothing is selected. In createTabConfig's order
        // Files is found at 0.
        for (index = 0; index < tabList.items.size(); ++index) {
            if (((TabManager.TabList.Item) tabList.items.get(index)).id.equals("Files")) {
                break;
            }
        }
        if (index >= tabList.items.size()) {
            index = -1;
        }

        TabLayout.Tab tab = tabManager.tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public final void onStoragePermissionResult(boolean hasPermission) {
        // Skipped while finishing, so no reload or view update reaches a closing activity; a
        // denial changes nothing.
        if (this.isFinishing()) {
            return;
        }
        if (hasPermission) {
            this.getPresenter().reloadDocuments();
            this.refreshFragmentLists();
            AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
            params.putString("from", "MainActivity");
            AnalyticsManager.getInstance().sendEvent("acquire_storage_permission_success", params.map);
        }
    }

    @Override
    public final void showDowngrade(
            ProrationReason reason,
            String productId) {
        if (this.isFinishing()) {
            return;
        }
        // The dialog can't be cancelled, so the user must act on it. It gets the reason's value
        // and the paused product id as arguments. It is shown with show rather than showSafely, so
        // the isFinishing check is its only guard.
        LicenseDialogs.DowngradeDialog dialog = new LicenseDialogs.DowngradeDialog();
        dialog.setCancelable(false);
        Bundle args = new Bundle();
        args.putInt("downgradeType", reason.value);
        args.putString("paused_product_id", productId);
        dialog.setArguments(args);
        dialog.show(this.getSupportFragmentManager(), "LicenseDowngradedDialogFragment");
    }

    @Override
    public final void showUpgrade() {
        Toast.makeText(
                this.getApplicationContext(),
                this.getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setStarred(boolean checked) {
        // checked true sends CLK_RemoveFromFavorite and false sends CLK_addToFavorite.
        String event = checked ? "CLK_RemoveFromFavorite" : "CLK_addToFavorite";
        AnalyticsManager.getInstance().sendEvent(event, null);
    }

    public final void startMainFlow() {
        // Without storage permission the permission screen is started and no notification request
        // is made here; with permission the notification request runs now.
        if (!FileUtils.hasStoragePermission(this)) {
            RequestStoragePermissionActivity.start(this);
            AnalyticsManager.getInstance().sendEvent("ACT_ShowPermission", null);
        } else {
            requestNotificationPermission();
        }
        // Checked again rather than folded into the branch above, so documents load only when
        // permission is already held; otherwise loading waits for a permission result.
        if (FileUtils.hasStoragePermission(this)) {
            this.getPresenter().reloadDocuments();
        }
        boolean inEeaRegion = AdsConfig.isInEeaRegion(this);
        PreferenceStore store = AppPreferences.store;
        // Outside the EEA, with the stored test flag off, the consent request is skipped. In every
        // other case the consent flow runs first.
        if (!inEeaRegion && !store.getBoolean(this, "is_test_ump_enabled", false)) {
            LOG2.debug("Ads ump is disabled, start loading directly");
            AnalyticsManager.getInstance().notifyBackground();
            com.adtiny.core.b.e().l(this);
        } else {
            RemoteConfig rc = RemoteConfig.getInstance();
            // UmpTest is read as a string array. When it is absent, values stays null and only the
            // stored flag can turn on test mode. For example, when the array holds this device's
            // Android ID, test mode is on even with the flag off.
            String[] arr = rc.getStringArray(rc.getConfigValue("ads", "UmpTest"), null);
            Set<String> values = null;
            if (arr != null) {
                values = new HashSet<>(Arrays.asList(arr));
            }
            boolean useLastConsentStatus = RemoteConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
            // The remote UseLastConsentStatus flag, true by default, is written to the
            // th_ump_config preferences before the consent request starts.
            SharedPreferences sharedPreferences = getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("use_last_consent_status_enabled", useLastConsentStatus);
                editor.apply();
            }
            ConsentHelper.isTestMode = store.getBoolean(this, "is_test_ump_enabled", false)
                    || values != null && values.contains(DeviceUtils.getAndroidId(this));
            ConsentHelper.requestConsent(this, new cn.hutool.core.io.b(this, 11));
        }
        // Reset before the intent is read, so a launch without the jump_feature action opens no
        // page. Matching ignores case: "PDF" gives 1, "word" 2, "Excel" 3, "ppt" 4, and any other
        // value or a missing extra leaves -1.
        this.pendingJumpTab = -1;
        Intent intent = this.getIntent();
        if (intent == null || intent.getAction() == null) {
            LOG2.debug(
                    "Intent is null or action is null, nothing to jump");
        } else {
            String action = intent.getAction();
            if ("jump_feature".equals(action)) {
                String feature = intent.getStringExtra("to_feature");
                if (feature != null) {
                    if (!feature.equalsIgnoreCase("pdf")) {
                        if (feature.equalsIgnoreCase("word")) {
                            this.pendingJumpTab = 2;
                        } else if (feature.equalsIgnoreCase("excel")) {
                            this.pendingJumpTab = 3;
                        } else if (feature.equalsIgnoreCase("ppt")) {
                            this.pendingJumpTab = 4;
                        }
                    } else {
                        this.pendingJumpTab = 1;
                    }
                }
            }
        }
        // Records whether notifications were enabled on reaching the main screen.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
        params.putBoolean("granted_permission", manager.areNotificationsEnabled());
        AnalyticsManager.getInstance().sendEvent("enter_main_permission_check_notification", params.map);
    }

    public final void refreshFragmentLists() {
        // Only list fragments currently held by each pager adapter's fragment manager are updated.
        // Pages not yet created get no update here.
        TabFragment homeFragment = this.getTabManager().findFragment("Home");
        if (homeFragment instanceof HomeTabFragment) {
            FileTypePagerAdapter tabAdapter = ((HomeTabFragment) homeFragment).tabAdapter;
            ArrayList<HomeFilesListFragment> homeFragments = new ArrayList<>();
            for (Fragment fragment : tabAdapter.fragmentManager.getFragments()) {
                if (fragment instanceof HomeFilesListFragment) {
                    homeFragments.add((HomeFilesListFragment) fragment);
                }
            }
            // Each Home list hides its no-permission view and allows pull-to-refresh again.
            for (HomeFilesListFragment it : homeFragments) {
                it.noPermissionView.setVisibility(View.GONE);
                it.refreshLayout.setEnableRefresh(true);
            }
        }
        TabFragment filesFragment = this.getTabManager().findFragment("Files");
        if (filesFragment instanceof AllFilesTabFragment) {
            AllFilesTabFragment allFilesFragment = (AllFilesTabFragment) filesFragment;
            FileTypeAdapter adapter = allFilesFragment.pagerAdapter;
            ArrayList<AllFilesListFragment> matchedFragments = new ArrayList<>();
            for (Fragment fragment : adapter.fragmentManager.getFragments()) {
                if (fragment instanceof AllFilesListFragment) {
                    AllFilesListFragment listFragment = (AllFilesListFragment) fragment;
                    // A Files list fragment without a listener gets the pager adapter as its
                    // listener before it is updated.
                    if (listFragment.listener == null) {
                        listFragment.listener = adapter;
                    }
                    matchedFragments.add(listFragment);
                }
            }
            for (AllFilesListFragment fragment : matchedFragments) {
                fragment.noPermissionView.setVisibility(View.GONE);
                fragment.refreshLayout.setEnableRefresh(true);
            }
            // The Files tab's banner is made visible once the lists are usable.
            allFilesFragment.defaultBanner.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupDrawerMenu() throws NullPointerException {
        // Each findItem and getActionView here may give null. requireNonNull or the following call
        // then throws NullPointerException, which onCreate catches, so the order of these blocks
        // decides which items are set up before a failure.
        MenuItem favoriteMenuItem0 = this.navigationView.getMenu().findItem(R.id.item_like);
        favoriteMenuItem0.setActionView(R.layout.item_nav_menu);
        ((TextView) Objects.requireNonNull(favoriteMenuItem0.getActionView()).
                findViewById(R.id.tv_title)).
                setText(getString(R.string.item_text_i_like_the_app, getString(R.string.app_name)));
        ((ImageView) favoriteMenuItem0.getActionView().findViewById(R.id.iv_icon)).
                setImageResource(R.drawable.ic_vector_go_rating);

        // The Developer entry is added only in developer mode and opens DeveloperActivity through
        // the item's intent.
        if (AppPreferences.isDeveloperMode(this)) {
            MenuItem item0 = this.navigationView.getMenu().add(null);
            item0.setActionView(R.layout.item_nav_menu);
            ((ImageView) Objects.requireNonNull(item0.getActionView()).
                    findViewById(R.id.iv_icon)).
                    setImageResource(R.drawable.ic_vector_bug);
            ((TextView) item0.getActionView().findViewById(R.id.tv_title)).
                    setText("Developer");
            item0.setIntent(new Intent(this, DeveloperActivity.class));
        }

        MenuItem removeAdsItem = this.navigationView.getMenu().findItem(R.id.item_remove_ads);

        removeAdsItem.setActionView(R.layout.item_nav_remove_ad);

        ((TextView) Objects.requireNonNull(removeAdsItem.getActionView()).
                findViewById(R.id.tv_title)).
                setText(this.getString(
                        LicenseStatusReceiver.isLicensed() ? R.string.my_premium : R.string.remove_ads));
        // Uses the same remote flag as the title bar's sale button, so the remove-ads item is
        // hidden exactly when that button is left at its layout default. Its label is my_premium
        // when licensed and remove_ads otherwise.
        boolean supportLicenseUpgrade = RemoteConfig.getInstance().
                getBoolean("app", "SupportLicenseUpgrade", true);
        removeAdsItem.setVisible(supportLicenseUpgrade);

        MenuItem settingsItem = this.navigationView.getMenu().findItem(R.id.item_settings);
        settingsItem.setActionView(R.layout.item_nav_menu);
        ((ImageView) Objects.requireNonNull(settingsItem.getActionView()).
                findViewById(R.id.iv_icon)).
                setImageResource(R.drawable.ic_vector_drawer_setting);
        ((TextView) settingsItem.getActionView().findViewById(R.id.tv_title)).
                setText(this.getString(R.string.settings));

        MenuItem mailItem = this.navigationView.getMenu().findItem(R.id.item_mail);
        mailItem.setActionView(R.layout.item_nav_menu);
        ((ImageView) Objects.requireNonNull(mailItem.getActionView()).
                findViewById(R.id.iv_icon)).
                setImageResource(R.drawable.ic_vector_go_mail_us);
        ((TextView) mailItem.getActionView().findViewById(R.id.tv_title)).
                setText(this.getString(R.string.mail_us));
        // The version line is prompt_version followed by the view's existing text, a space, the
        // version name and, in developer mode, "-" and the version code. For example, with
        // existing text "V", name "1.2" and code 30, a developer build shows the prompt then "V
        // 1.2-30".
        TextView versionView = (TextView) this.findViewById(R.id.tv_version);
        Context appContext = this.getApplicationContext();
        int versionCode = AppInfoHelper.getVersionCode(appContext);
        String versionName = AppInfoHelper.getVersionName(appContext);
        StringBuilder versionBuilder = new StringBuilder();
        // Developer builds also show the version code.
        String versionText = String.format("%s %s%s", versionView.getText(), versionName,
                AppPreferences.isDeveloperMode(this) ? "-" + versionCode : "");
        versionView.setText(versionBuilder.append(this.getString(R.string.prompt_version)).
                append(versionText).toString());
        this.navigationView.setNavigationItemSelectedListener(new cn.hutool.core.annotation.w_2(this, 10));
    }

    /**
     * Does nothing when notifications are already enabled. Otherwise at most two attempts are made
     * over the stored history: 0 starts a request and stores 1, 1 starts one and stores 2, and 2
     * or more is only logged.
     */
    public final void requestNotificationPermission() {
        final NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (!manager.areNotificationsEnabled()) {
            PreferenceStore store = AppPreferences.store;
            int requestTimes = store.getInt(this, 0, "request_post_notifications_times");
            if (requestTimes >= 2) {
                String message = "has requested notification permission " + requestTimes + " times";
                LOG2.debug(message);
                return;
            }

            // API 33 and above use the runtime permission; older APIs start an activity instead.
            // Both use code 258, so the results reach onRequestPermissionsResult or
            // onActivityResult respectively.
            if (Build.VERSION.SDK_INT >= 33) {
                this.requestPermissions(
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        258);
            } else {
                Intent intent = new Intent(this, PermissionRequestAutoCloseActivity.class);
                intent.putExtra("aola:permission", "enable_notification");
                startActivityForResult(intent, 258);
            }

            // The counter rises when a request is started, whatever the user answers.
            store.putInt(this, requestTimes + 1, "request_post_notifications_times");
        }
    }

    public final void showMoveToTrashSnackBar() {
        // The snack bar stays for 4000 ms, can't be cancelled, and its View action is handled by
        // CallbackAdapter.
        CustomSnackBar.Builder builder = new CustomSnackBar.Builder(this);
        builder.params.layoutRes = R.layout.layout_custom_snack_bar_trash;
        CallbackAdapter actionListener = new CallbackAdapter(this, 12);
        builder.params.actionText = this.getString(R.string.view);
        builder.params.actionListener = actionListener;
        builder.setMessage(R.string.hint_move_recycle_bin);
        builder.params.showActionButton = true;
        builder.params.enterAnimTop = R.anim.message_fade_in_top;
        builder.params.enterAnimBottom = R.anim.message_fade_in_bottom;
        builder.params.exitAnimTop = R.anim.message_fade_out;
        builder.params.exitAnimBottom = R.anim.message_fade_out;
        builder.params.duration = 4000L;
        builder.params.cancelable = false;
        builder.params.gravity = 80;
        builder.show();
    }

    @Override
    public final TabManager.TabConfig createTabConfig() {
        return new TabManager.TabConfigBase() {
            @Override
            public final int getLayoutRes() {
                return R.layout.activity_main;
            }

            @Override
            public final int getTabLayoutId() {
                return R.id.tl_titles;
            }

            @Override
            public final int getViewPagerId() {
                return R.id.vp_content;
            }

            @Override
            public final List<TabManager.TabDescriptor> getTabItems() {
                ArrayList<TabManager.TabDescriptor> list = new ArrayList<>(2);
                list.add(
                        new TabManager.TabDescriptor("Files",
                                new AllFilesTabItem(MainActivity.this),
                                AllFilesTabFragment.class));
                list.add(
                        new TabManager.TabDescriptor("Home",
                                new HomeTabItem(MainActivity.this),
                                HomeTabFragment.class));
                list.add(
                        new TabManager.TabDescriptor("Tools",
                                new ToolsNavItem(MainActivity.this),
                                ToolsTabFragment.class));
                return list;
            }

            @Override
            public final boolean showToolbar() {
                return true;
            }

            @Override
            public final Context getContext() {
                return MainActivity.this;
            }

            @Override
            public final int getDefaultTab() {
                return -1;
            }

            @Override
            public final int getOffscreenLimit() {
                return 0;
            }

            // The normal and selected colours are the ones onStart applies to the tab icons.
            @Override
            public final int getNormalColor() {
                return MainActivity.this.getResources().
                        getColor(R.color.light_color, MainActivity.this.getTheme());
            }

            @Override
            public final int getSelectedColor() {
                return MainActivity.this.getResources().
                        getColor(R.color.colorPrimary, MainActivity.this.getTheme());
            }
        };
    }

    /**
     * Built when the field is initialized, so it already exists when onCreate registers it. For
     * Files and Home, the current inner list page decides emptiness, and a missing list fragment
     * counts as empty. Tools hides all three buttons.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            LOG2.debug("onPageSelected: " + position);
            boolean emptyList;
            if (position == 0) {
                TabFragment allFilesFragment = MainActivity.this.getTabManager().findFragment("Files");
                if (allFilesFragment instanceof AllFilesTabFragment) {
                    AllFilesTabFragment tabFragment = (AllFilesTabFragment) allFilesFragment;
                    AllFilesListFragment listFragment =
                            tabFragment.pagerAdapter.findFragment(tabFragment.viewPager.getCurrentItem());
                    emptyList = listFragment == null || listFragment.adapter.getItemCount() == 0;
                    MainActivity.this.updateToolbarButtons(false, false, emptyList);
                }
            } else if (position == 1) {
                TabFragment homeFragment = MainActivity.this.getTabManager().findFragment("Home");
                if (homeFragment instanceof HomeTabFragment) {
                    HomeTabFragment tabFragment = (HomeTabFragment) homeFragment;
                    HomeFilesListFragment listFragment =
                            tabFragment.tabAdapter.findFragment(tabFragment.viewPager.getCurrentItem());
                    emptyList = listFragment == null || listFragment.adapter.getItemCount() == 0;
                    // On Home, the Recent page hides the sort button; the other pages keep sort
                    // and select tied to emptiness.
                    boolean isRecentTab = tabFragment.getCurrentTabKey().equalsIgnoreCase("recent");
                    MainActivity.this.updateToolbarButtons(false, isRecentTab, emptyList);
                }
            } else if (position == 2) {
                MainActivity.this.updateToolbarButtons(true, false, false);
            }
        }
    };

    /**
     * Without storage permission, or on Tools, all three buttons are hidden. With hideSort, sort
     * is hidden and select follows hideSelect; otherwise hideSelect hides both sort and select.
     * Search stays visible in both list cases. Example: Home on Recent with an empty list passes
     * (false, true, true), so sort and select are hidden and search is shown.
     */
    public final void updateToolbarButtons(boolean isOther, boolean hideSort, boolean hideSelect) {
        if (!FileUtils.hasStoragePermission(this)) {
            this.sortButton.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
        } else if (isOther) {
            this.sortButton.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
        } else if (hideSort) {
            this.sortButton.setVisibility(View.GONE);
            this.selectButton.setVisibility(hideSelect ? View.GONE : View.VISIBLE);
            this.searchButton.setVisibility(View.VISIBLE);
        } else {
            this.sortButton.setVisibility(hideSelect ? View.GONE : View.VISIBLE);
            this.selectButton.setVisibility(hideSelect ? View.GONE : View.VISIBLE);
            this.searchButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onMoveToTrash() {
        // Shows the same trash snack bar as the delete result in onActivityResult.
        showMoveToTrashSnackBar();
    }
}
