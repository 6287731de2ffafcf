/*
 * On a long press in the about screen, either opens the developer screen directly or asks for a
 * password first. The stored "developer_door_opened" flag is read with
 * AppInfoHelper.isAdsDisabled() as its fallback, so that result decides while the flag has never
 * been written. If the flag holds, DeveloperActivity starts and the about activity finishes.
 * Otherwise a HelloDialog is shown under the tag "developerPanelConfirmDialog". Both paths return
 * true, which consumes the long press.
 */
package app.activity.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AppInfoHelper;
import prefs.AppPreferences;

import docreader.lib.main.ui.activity.AboutActivity;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;

public final class DeveloperDoorLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public DeveloperDoorLongClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int bit = AboutActivity.defaultCode;
        AboutActivity aboutActivity = this.activity;
        Context context = aboutActivity.getApplicationContext();
        boolean adsDisabled = AppInfoHelper.isAdsDisabled();
        boolean doorOpened = AppPreferences.instance.getBoolean(context, "developer_door_opened", adsDisabled);
        if (doorOpened) {
            Intent intent = new Intent(aboutActivity, DeveloperActivity.class);
            aboutActivity.startActivity(intent);
            aboutActivity.finish();
            return true;
        }
        AboutActivity.HelloDialog dialog = new AboutActivity.HelloDialog();
        dialog.showDialog(aboutActivity, "developerPanelConfirmDialog");
        return true;
    }
}
