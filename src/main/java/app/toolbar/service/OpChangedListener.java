/*
 * Watches app-op changes for ToolbarService and refreshes its notification when notification
 * posting is allowed.
 */
package app.toolbar.service;

import android.app.AppOpsManager;

import docreader.lib.toolbar.service.ToolbarService;

import java.util.Objects;

public final class OpChangedListener implements AppOpsManager.OnOpChangedListener {
    public OpChangedListener(ToolbarService service) {
        this.service = service;
    }
    @Override
    public final void onOpChanged(String op, String packageName){
        ToolbarService.logger.debug("==> onOpChanged, op: "+ op +", packageName: " + packageName);
        // Objects.equals tolerates a null op; changes to other ops, or a change that leaves
        // notifications disabled, are only logged.
        if (Objects.equals(op, "android:post_notification")) {
            if(this.service.getNotificationManager().areNotificationsEnabled()) {
                service.refreshNotification();
            }
        }
    }
    public final ToolbarService service;
}
