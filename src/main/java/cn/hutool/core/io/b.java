/*
 * One object serves as several listeners at once. Each callback acts only when the kind code `a`
 * matches the case it was built for, and does nothing for any other kind. The owner is cast to
 * that kind's screen type, then the callback writes a preference, starts ads, launches an intent
 * sender, switches a title bar to search mode or opens a system settings page.
 */
package cn.hutool.core.io;

import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import ads.ConsentHelper;
import app.analytics.AnalyticsManager;
import app.pagepreview.PptPagesPreviewAdapter;
import app.permission2.PermissionRequester;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.PrivacyActivity;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;
import docreader.lib.summary.ui.activity.SummarySelectActivity;
import docreader.lib.unlock.ui.activity.UnlockSelectActivity;
import prefs.AppPreferences;
import docreader.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import app.widget.ItemListView;
import android.widget.Toast;
import android.provider.Settings;
import android.os.storage.StorageManager;
import android.net.Uri;
import android.content.Intent;
import android.content.ActivityNotFoundException;

/**
 * Callbacks of several screens; b_3 is the owner and a says which callback this is.
 */
public final class b implements PermissionRequester.Callback, ConsentHelper.Callback,
        ThinkToggleItem.ToggleButtonClickListener, PptPagesPreviewAdapter.PptSelectionListener,
        OnSuccessListener<IntentSender>, TitleBar.ButtonClickListener, ItemListView.OnItemClickListener {
    /**
     * The owner must be the screen type that its kind expects; a mismatched owner throws
     * ClassCastException only when that callback fires.
     */
    public final Object b_3;
    public final int a;

    public b(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 11: consent is settled, so the main screen starts the ads. */
    @Override
    public void onComplete() {
        if (a == 11) {
            AnalyticsManager.getInstance().notifyBackground();
            com.adtiny.core.b.e().l((MainActivity) b_3);
        }
    }

    /** Kind 12: the privacy screen's "allow collecting data" switch (item 2). */
    @Override
    public void onToggleButtonSwitched(int id, boolean isOn) {
        // Only toggle id 2 is stored, under the key shown, with the new switch state; other ids
        // are ignored.
        if (a == 12 && id == 2) {
            AppPreferences.store.putBoolean((PrivacyActivity) b_3, "is_collect_user_data_allowed", isOn);
        }
    }

    /** Kind 16: the scanner is ready, so its screen is launched. */
    @Override
    public void onSuccess(IntentSender intentSender) {
        // The intent sender is handed to the activity's registered launcher, which starts the
        // system screen it points to.
        if (a == 16) {
            ((ScanToPdfMainActivity) b_3).intentSenderLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
        }
    }

    /** Kinds 17 and 18: search in the title bar. */
    @Override
    public void onClick2() {
        // Kinds other than 17 and 18 fall to the default case and leave the title bar unchanged.
        switch (a) {
            case 17:
                ((SummarySelectActivity) b_3).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            case 18:
                ((UnlockSelectActivity) b_3).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            default:
                break;
        }
    }

    /** Kind 13: the permissions developer screen's rows open the system page of each permission. */
    @Override
    public void onSettingsItemClick(int position, int id) {
        if (a != 13) {
            return;
        }
        PermissionsDeveloperActivity activity = (PermissionsDeveloperActivity) b_3;
        // The "package:" URI points an action at this app's own entry; for a package com.example
        // it becomes "package:com.example".
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent;
        // Row ids 105 to 112 each map to one settings action. Rows 106 and 107 both open usage
        // access, but only 107 is scoped to this app.
        switch (id) {
            case 105:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
                break;
            case 106:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case 107:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, packageUri);
                break;
            case 108:
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            case 109:
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
                break;
            case 110:
                intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                break;
            case 111:
                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri);
                break;
            case 112:
                intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri);
                break;
            default:
                // An unknown row id leaves before any intent is built, so nothing is launched.
                return;
        }
        // Some settings actions have no handling screen on a given device or Android version. The
        // failure is caught and its message shown as a short toast instead of crashing the screen.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
