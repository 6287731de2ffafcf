package task;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import docreader.lib.convert.ui.activity.PDFPreviewActivity;

/**
 * Delayed work of several screens; the case id says whose.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                // The settings screen is open: the grant is watched until it arrives.
                PermissionRequestAutoCloseActivity.pollPermissionGranted((PermissionRequestAutoCloseActivity) target);
                break;
            case 22:
                // The merge animation has run its shortest time: success may now be shown.
                ((PDFPreviewActivity) target).merged = true;
                break;
            default:
                break;
        }
    }
}
