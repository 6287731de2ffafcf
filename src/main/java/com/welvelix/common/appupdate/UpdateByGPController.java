/*
 * Decides how to react when an app update has finished downloading, based on whether the app is in
 * the foreground. In the foreground, a non-foreground update opens
 * FlexibleUpdateByGpDialogActivity. In the background, the call is remembered in two fields and
 * replayed from onStart, which then clears both fields.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.DeviceUtils;

import app.common.ThLogger;

public class UpdateByGPController implements DefaultLifecycleObserver {
    public static final ThLogger log = new ThLogger("UpdateByGPController");
    /**
     * Set only when onUpdateDownloaded ran while the app was in the background; onStart checks it
     * to know a replay is due.
     */
    public boolean waitingForForeground;
    /**
     * The foregroundUpdate argument saved for that replay; it has no meaning while
     * waitingForForeground is false.
     */
    public boolean pendingForegroundUpdate;

    private UpdateByGPController() {
    }

    public final void onUpdateDownloaded(Activity originContext, boolean foregroundUpdate) {

        log.debug("onUpdateDownloaded, foregroundUpdate:" + foregroundUpdate);
        if (DeviceUtils.isAppInForeground(false)) {
            if (foregroundUpdate) {
                log.debug("Complete update");
                throw null;
            } else {
                Intent intent = new Intent(originContext, FlexibleUpdateByGpDialogActivity.class);
                if (!(originContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                originContext.startActivity(intent);
                log.debug("Show " + FlexibleUpdateByGpDialogActivity.class.getSimpleName());
            }

        } else {
            log.debug("Not foreground, wait for foreground");
            waitingForForeground = true;
            pendingForegroundUpdate = foregroundUpdate;
        }
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        log.debug("==> onForeground");
        if (waitingForForeground) {
            // Replays the deferred call with the saved flag; both fields are reset after it
            // returns.
            onUpdateDownloaded(owner instanceof Activity ? (Activity) owner : null, pendingForegroundUpdate);
            waitingForForeground = false;
            pendingForegroundUpdate = false;
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        log.debug("==> onBackground");
    }
}
