/*
 * Gathers many unrelated callbacks into one class that stores a single target object: ad revenue,
 * settings clicks, colour picking, list item clicks, a view lookup and a dialog title binder. Each
 * callback casts that target to the class it needs, such as RecycleBinActivity, EditPDFActivity or
 * DeveloperActivity. An instance therefore works only for the callbacks that match the target it
 * was built with, and any other call throws ClassCastException. Several callbacks check a field of
 * the target for null before using it and otherwise forward to that object's own API.
 */
package cn.hutool.core.map;

import app.widget.ItemListView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import adcallback.AppOpenLoadCallback;

import adtype.AdType;

import ads.max.MaxAppOpenAdProvider;
import ads.max.MaxIlrdReporter;

import app.analytics.AnalyticsManager;
import app.common.ExceptionReporter;
import app.core3.AdConsentHelper;
import app.helpers.ExtractorProvider;
import app.split.model.FileInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.welvelix.common.ui.view.TitleBar;

import config.RemoteConfig;
import remoteconfig.RemoteConfigController;

import adapters.RefreshableAdapter;
import app.settings.ui.DefaultSettingItem;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import docreader.filelist.FileListAdapter;
import docreader.lib.ads.AdsDebugActivity;
import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.lock.ui.activity.LockSelectActivity;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import docreader.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import docreader.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import docreader.lib.main.ui.activity.developer.PushDeveloperActivity;
import docreader.lib.model.DocumentModel;

import filetype.FileTypeFilter;

import filter.FilterManager;

import lockfiles.LockFileAdapter;
import ui.adapter.ColorPaletteAdapter;
import app.document.MediaStoreObserver;
import epub.cache.BookmarkManager;
import app.function.ThrowingFunction;

import notification.NewFileNotifier;

import prefs.AppPreferences;

public final class y_2 implements MaxAdRevenueListener, ThrowingFunction,
        ItemListView.OnItemClickListener, TitleBar.ButtonClickListener,
        ColorPaletteAdapter.OnColorSelectedListener, LockFileAdapter.Listener, MediaStoreObserver.ObserverCallback,
        BookmarkManager.Listener, RefreshableAdapter.Listener, View.OnClickListener, DefaultSettingItem.ItemCallback,
        ThinkDialogFragment.TitleViewBinder {

    // Selects which callback body runs for methods shared by several callers
    public final int a;
    /**
     * The target expected by each callback differs by method, and no method checks its class
     * before casting.
     */
    public final Object b_3;

    public y_2(Object target, int type) {
        this.a = type;
        this.b_3 = target;
    }

    /**
     * Throws if the argument is not an Integer. When the View holds no view with that id,
     * findViewById returns null, and the cast passes the null through.
     */
    @Override
    public final Object apply(Object t) {
        // Looks up an ImageView by id in the held View.
        return (ImageView) ((View) b_3).findViewById((Integer) t);
    }

    /**
     * Handles the recycle bin's check action. Because FilterManager is a process-wide singleton,
     * the filter set here outlives the activity that is closed afterwards.
     */
    public final void d() {
        RecycleBinActivity act = (RecycleBinActivity) b_3;

        FilterManager filterManager = FilterManager.getInstance();
        if (filterManager.filter != null) {
            filterManager.filter = null;
        }
        // Whatever filter was set before, the result is always a fresh FileTypeFilter for "all".
        filterManager.filter = new FileTypeFilter("all");
        act.finishAndClose();
    }

    /**
     * Forwards the chosen colour to the edit screen's reader view as its ink colour and does
     * nothing while that view is not set.
     */
    @Override
    public final void onColorSelected(int i) {
        MuPDFReaderView readerView = ((EditPDFActivity) b_3).readerView;
        if (readerView != null) {
            readerView.setInkColor(i);
        }
    }

    /**
     * Maps the clicked developer-setting position to one action. Positions are compared exactly,
     * and a position that matches no branch does nothing.
     */
    @Override
    public final void onSettingsItemClick(int idx, int position) {
        DeveloperActivity activity = (DeveloperActivity) b_3;

        if (position == 1) {
            DeveloperActivity.ChangeInstallTimeDialog dialog = new DeveloperActivity.ChangeInstallTimeDialog();
            dialog.show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
        } else if (position == 2) {
            int currentNumber = AppPreferences.store.getInt(activity, -1, "user_random_number");
            DeveloperActivity.UserRandomNumberDialog userRandomNumberDialog = new DeveloperActivity.UserRandomNumberDialog();
            Bundle arguments = new Bundle();
            // The dialog receives the stored number through its arguments Bundle under
            // currentNumber, so it must read that same key.
            arguments.putInt("currentNumber", currentNumber);
            userRandomNumberDialog.setArguments(arguments);
            userRandomNumberDialog.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
        } else if (position == 3) {
            activity.startActivity(new Intent(activity, MiscInfoDebugActivity.class));
        } else if (position == 310) {
            activity.startActivity(new Intent(activity, LicenseDeveloperActivity.class));
        } else if (position == 106) {
            activity.startActivity(new Intent(activity, PermissionsDeveloperActivity.class));
        } else if (position == 209) {
            // Posts a new-file notification for a placeholder FileInfo titled "Test Notification",
            // so the notification path runs without a real file.
            FileInfo fileInfo = new FileInfo(0, "Test Notification", null, null);
            NewFileNotifier.getInstance(activity).notifyNewFile(fileInfo);
        } else if (position == 107) {
            activity.startActivity(new Intent(activity, PushDeveloperActivity.class));
        } else if (position == 105) {
            // This unchecked exception leaves the click callback and ends the app unless something
            // up the call chain catches it.
            throw new RuntimeException("Test crash");
        } else if (position == 108) {
            activity.startActivity(new Intent(activity, AdsDebugActivity.class));
        } else if (position == 109) {
            // Sends a non-fatal report first, then shows a toast with the same text so the tester
            // sees that the step ran.
            ExceptionReporter.getInstance().report(new Exception("Non-fatal error test"));
            Toast.makeText(activity, "Non-fatal error test", Toast.LENGTH_SHORT).show();
        } else if (position == 8) {
            RemoteConfigController helper = RemoteConfig.getController();
            // A refresh is requested only once the controller is ready; otherwise a warning is
            // logged. In both cases the toast and the delayed task below still run.
            if (!helper.ready) {
                RemoteConfigController.logger.warn("Not ready. Skip refreshFromServer", null);
            } else {
                helper.remoteConfig.refreshFromServer();
            }
            Toast.makeText(activity, "Refreshing Firebase Remote Config...", Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, which here is the thread delivering
            // the click, and the d_2 task built with code 6 runs there 2000 ms later.
            new Handler().postDelayed(new com.vungle.ads.d_2(activity, 6), 2000L);
        }
    }

    /**
     * Tints the panel background with the slide's colour through a colour filter and sets the app
     * icon. The panel must contain both ids, or findViewById returns null and the following call
     * throws NullPointerException.
     */
    public final void j(View panelView) {
        AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) b_3;
        ImageView background = (ImageView) panelView.findViewById(pdf.reader.editor.office.R.id.iv_background_panel);
        background.setColorFilter(slideContent.getBackgroundColor());
        ((ImageView) panelView.findViewById(pdf.reader.editor.office.R.id.iv_app)).setImageDrawable(slideContent.getIcon());
    }

    @Override
    public final void onClick(View v) {
        // Case 22: the recycle bin's "check" snack bar action after a restore.
        d();
    }

    @Override
    public final void bindTitleView(View titleView) {
        // Case 16: the Meizu guide's title view.
        j(titleView);
    }

    /**
     * Toggles the file list's sort mode on the PDF chooser screen and is skipped while its adapter
     * does not exist.
     */
    @Override
    public final void onClick2() {
        FileListAdapter adapter = ((ChoosePDFActivity) b_3).fileListAdapter;
        if (adapter != null) {
            adapter.toggleSortMode();
        }
    }

    /**
     * Reports revenue only while the app-open loader has a load callback attached. The callback is
     * cast to AppOpenLoadCallback to reach its provider, impression id and scene. These go to
     * MaxIlrdReporter with the ad, the AppOpen type and the provider's context and ads config.
     */
    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        MaxAppOpenAdProvider.MaxAppOpenAdLoader.LoadCallback callback =
                ((MaxAppOpenAdProvider.MaxAppOpenAdLoader) b_3).loadCallback;
        if (callback != null) {
            AppOpenLoadCallback loadCallback = (AppOpenLoadCallback) callback;
            MaxAppOpenAdProvider openAdProvider = (MaxAppOpenAdProvider) loadCallback.provider;
            String impressionId = loadCallback.impressionId;
            String scene = (String) loadCallback.scene;
            MaxIlrdReporter.reportMaxIlrd(openAdProvider.context, AdType.AppOpen, ad, scene, impressionId, openAdProvider.adsConfig);
        }
    }

    /**
     * Opens the password screen for the chosen document and logs the selection event with function
     * set to lock. It then finishes the selection screen, so going back from the password screen
     * does not return to it.
     */
    @Override
    public final void onItemClick(DocumentModel item) {
        LockSelectActivity activity = (LockSelectActivity) b_3;
        LockSetPasswordActivity.launch(activity, item);
        AnalyticsManager.getInstance().sendEvent("ACT_FileSelectedDone", ExtractorProvider.buildEntry("function", "lock").map);
        activity.finish();
    }

}
