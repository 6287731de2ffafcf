/*
 * Keeps a context, request code and callback for a permission request, along with a broadcast
 * receiver that passes the overall result flag to a BaseActivity's storage-permission handler.
 * findPermissionGroup maps a permission string to the first listed PermissionGroup that contains
 * it. The Notification group is searched only on API 33 and above. The receiver does nothing until
 * a callback is set.
 */
package app.permission2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.c_2;

import java.util.Arrays;

import dp.BaseActivity;
import app.common.AppLogger;
import app.permission.PermissionGroup;
import pdf.reader.editor.office.R;

public final class PermissionRequester {
    public static final AppLogger LOG = AppLogger.forClass(PermissionRequester.class);
    public final Context context;
    /**
     * Set after construction. While it is null, the receiver ignores results.
     */
    public Callback callback;
    public final int requestCode;
    public final int titleResId;
    public boolean pendingRequest = false;
    public final PermissionResultReceiver permissionReceiver = new PermissionResultReceiver();

    public interface Callback {
    }

    /**
     * The title resource is always app_name, and the int argument becomes the request code.
     */
    public PermissionRequester(@NonNull Context context, int i) {
        int app_name = R.string.app_name;
        this.context = context;
        this.titleResId = app_name;
        this.requestCode = i;
    }

    @NonNull
    public static PermissionGroup findPermissionGroup(String str) {
        PermissionGroup[] groups;

        // API 33 and above adds Notification to the search. Order matters, because the first group
        // containing the permission wins.
        if (Build.VERSION.SDK_INT >= 33) {
            groups = new PermissionGroup[]{PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts, PermissionGroup.Location, PermissionGroup.Microphone, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Notification, PermissionGroup.Media};
        } else {
            groups = new PermissionGroup[]{PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts, PermissionGroup.Location, PermissionGroup.Microphone, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Media};
        }
        for (PermissionGroup group : groups) {
            if (Arrays.asList(group.permissions).contains(str)) {
                return group;
            }
        }
        // An unknown permission throws IllegalArgumentException, so the method never returns null.
        throw new IllegalArgumentException(c_2.c("No permission group found for this permission: ", str));
    }

    final class PermissionResultReceiver extends BroadcastReceiver {
        PermissionResultReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            PermissionRequester.LOG.debug("mPermissionsResultBroadcastReceiver onReceive");
            // Ignores broadcasts while no callback is set or when the intent is null.
            if (PermissionRequester.this.callback != null && intent != null) {
                // A missing extra counts as false, meaning not granted.
                boolean booleanExtra = intent.getBooleanExtra("permission_request_result", false);
                intent.getStringArrayListExtra("granted_runtime_permission");
                intent.getStringArrayListExtra("denied_runtime_permission");
                // The callback must be the concrete type cast here and must hold a BaseActivity in
                // that field, or a ClassCastException is thrown.
                BaseActivity activity = (BaseActivity) ((cn.hutool.core.io.b) PermissionRequester.this.callback).b_3;
                String[] strArr = BaseActivity.PERMISSIONS;
                // Only the overall result flag reaches the activity.
                activity.onStoragePermissionResult(booleanExtra);
            }
        }
    }
}
