/*
 * Base activity that owns a PermissionRequester and asks for storage access. On create it
 * registers a local broadcast receiver for permission results, and on destroy it unregisters it.
 * Before Android R it checks both storage permissions and, if either is missing, opens the runtime
 * permission request screen. On R and later it goes to all-files access instead. Subclasses get
 * the outcome through onStoragePermissionResult.
 */
package dp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.activity.InitActivity;
import app.common.ThLogger;
import app.core3.AdConsentHelper;
import app.permission.PermissionHelper;
import app.permission2.PermissionRequester;
import app.presenter.Presenter;
import app.screen.ScreenView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import androidx.core.content.ContextCompat;

import pdf.reader.editor.office.R;

public abstract class BaseActivity<P extends Presenter> extends InitActivity<P> implements ScreenView {
    /**
     * Both permissions must be granted before the pre-R path reports success.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Created in onCreate and set to null in onDestroy, so it can be used only between those two
     * calls.
     */
    public PermissionRequester permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionRequester requester = new PermissionRequester(this,
                getResources().getColor(R.color.colorPrimary, null));
        permissionHelper = requester;
        IntentFilter filter = new IntentFilter();
        Context context = requester.context;
        // The action carries the package name, so it matches only result broadcasts built the same
        // way for this package.
        filter.addAction(context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        // The pendingRequest flag guards registration, so the receiver is never registered twice;
        // onDestroy checks the same flag before unregistering.
        if (!requester.pendingRequest) {
            LocalBroadcastManager.getInstance(context).registerReceiver(requester.permissionReceiver, filter);
            requester.pendingRequest = true;
        }
    }

    @Override
    public void onDestroy() {
        PermissionRequester requester = this.permissionHelper;
        // Unregistering and clearing the callback together keep a late result broadcast from
        // reaching a destroyed activity.
        if (requester.pendingRequest) {
            LocalBroadcastManager.getInstance(requester.context).unregisterReceiver(requester.permissionReceiver);
            requester.callback = null;
            requester.pendingRequest = false;
        }
        permissionHelper = null;
        super.onDestroy();
    }

    /**
     * Hook that does nothing by default; subclasses override it to act on the storage result.
     */
    public void onStoragePermissionResult(boolean result) {
    }

    public final void requestStoragePermission() {
        // Below Android R, runtime permissions are checked one by one; from R on, the all-files
        // access path in the else branch is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int i = 0;
            boolean hasPermissions;

            int permissionCount = PERMISSIONS.length;
            // The loop stops at the first permission not granted; it sets hasPermissions to true
            // only when it runs past the end of the array.
            while (true) {
                if (i >= permissionCount) {
                    hasPermissions = true;
                    break;
                }

                String permission = PERMISSIONS[i];
                if (ContextCompat.checkSelfPermission(permissionHelper.context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }

                ++i;
            }

            if (hasPermissions) {
                onStoragePermissionResult(true);
            } else {
                PermissionRequester requester = permissionHelper;
                cn.hutool.core.io.b resultCallback = new cn.hutool.core.io.b(this, 10);
                ThLogger requestLogger = RuntimePermissionRequestActivity.t;
                Context context = requester.context;
                Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
                // These extras configure the request screen: the title, the permission list and
                // display options, with the suggestion dialog turned off.
                intent.putExtra("key_from_activity", requester.titleResId);
                intent.putExtra("key_permission_groups", PERMISSIONS);
                intent.putExtra("background_color", requester.requestCode);
                intent.putExtra("show_suggestion_dialog", false);
                intent.putExtra("transparent_mode", false);
                if (!TextUtils.isEmpty(null)) {
                    intent.putExtra("suggest_dialog_title", (String) null);
                }
                if (!TextUtils.isEmpty(null)) {
                    intent.putExtra("suggest_dialog_message", (String) null);
                }
                // An Activity context opens the screen with no transition animation; any other
                // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // The callback is stored after the screen is launched and stays set until
                // onDestroy clears it.
                requester.callback = resultCallback;
                com.adtiny.core.b.e().g();
            }
        } else {
            // When AdConsentHelper.canShowAds returns true, the result is reported as granted
            // without asking.
            if (AdConsentHelper.canShowAds(this)) {
                onStoragePermissionResult(true);
            } else {
                try {
                    // Request code 1433 is used by both the normal request and the fallback, so
                    // one result handler covers both routes.
                    PermissionHelper.requestAllFilesAccess(this, 1433, true);
                    com.adtiny.core.b.e().g();
                } catch (Exception e) {
                    // If the helper throws, the generic all-files settings screen is opened
                    // directly and a guide is shown over it.
                    startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1433);
                    CommonGuideDialogActivity.showGuide(3, this);
                    com.adtiny.core.b.e().g();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both this and onLoadError close the screen through finishAndClose.
     */
    public void hideLoading2() {
        finishAndClose();
    }

    public void onLoadError() {
        finishAndClose();
    }

    public void finishAndClose() {
        super.finish();
    }
}
