/*
 * Reacts to media-store changes by looking for a newly added file to notify about. Nothing happens
 * without storage permission or while the app is in the foreground. Otherwise it makes sure the
 * NewFileNotifier singleton exists, asks it for a new file, and posts the controller and that file
 * to the main looper.
 */
package app.document;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.ThLogger;
import app.dispatch2.SwitchRunnable;
import app.files2.FileUtils;
import app.split.model.FileInfo;

public final class FileChangeListener implements MediaChangeHub.ChangeListener {
    public final FilesMonitorController controller;

    public FileChangeListener(FilesMonitorController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged() {
        FilesMonitorController controller = this.controller;
        // Without storage permission, the change is ignored without any log.
        if (FileUtils.hasStoragePermission(controller.context)) {
            ThLogger log = FilesMonitorController.log;
            log.debug("file changed");
            // isForeground is kept up to date by the lifecycle callbacks registered in
            // FilesMonitorController.start.
            if (controller.isForeground) {
                log.debug("app is foreground, don't send notification");
            } else {
                if (NewFileNotifier.instance == null) {
                    synchronized (NewFileNotifier.class) {
                        if (NewFileNotifier.instance == null) {
                            NewFileNotifier.instance = new NewFileNotifier();
                        }
                    }
                }
                Context context = controller.context;
                FileInfo fileInfo = NewFileNotifier.findNewFile(context);
                // A null result means nothing new was found, so nothing is posted.
                if (fileInfo == null) {
                    log.debug("No new file detected, skip sending notification");
                } else {
                    // Runs on the main thread because media-store changes reach this listener on a
                    // background scheduler.
                    new Handler(Looper.getMainLooper()).post(new SwitchRunnable(28, controller, fileInfo));
                }
            }
        }
    }
}
