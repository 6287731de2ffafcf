/*
 * Responds to the button of a web page's location prompt for an origin. If either fine or coarse
 * location is already held, the callback is invoked at once to allow the origin and retain the
 * decision. Otherwise the callback is parked on the chrome client, a GeolocationResultConsumer for
 * the origin becomes the requester's result callback, and one location permission is launched. The
 * answer then reaches the page through that consumer.
 */
package app.webdialog.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.fragment.app.FragmentActivity;

import app.device.DeviceUtils;

import com.welvelix.common.ui.view.ThWebView;

import compat.ColorCompat;

import base.ActivityRecord;

/**
 * 地理位置权限请求对话框按钮点击事件监听器。
 */
public final class GeolocationPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.WebViewChromeClient webView;
    public final FragmentActivity activity;
    public final GeolocationPermissions.Callback callback;
    public final ActivityRecord permissionRequester;
    public final String origin;

    public GeolocationPermissionClickListener(ThWebView.WebViewChromeClient webView, FragmentActivity activity,
                                               GeolocationPermissions.Callback callback,
                                               ActivityRecord permissionRequester,
                                               String origin) {
        this.webView = webView;
        this.activity = activity;
        this.callback = callback;
        this.permissionRequester = permissionRequester;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThWebView.WebViewChromeClient webView = this.webView;
        Context context = activity;
        GeolocationPermissions.Callback callback = this.callback;
        ActivityRecord pr = this.permissionRequester;
        String origin = this.origin;
        // Holding either permission is enough. A check result of 0 is treated as held.
        boolean hasPermission =
                ColorCompat.checkSelfPermission(context,
                        "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                        ColorCompat.checkSelfPermission(context,
                                "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (!hasPermission) {
            // Escalates across presses. If DeviceUtils reports that coarse location was already
            // requested, fine location is asked for; otherwise coarse is asked for. Example: the
            // first press asks for coarse, and a later press, with coarse requested but still not
            // held, asks for fine.
            String permissionToRequest =
                    DeviceUtils.hasRequestedPermission(activity,
                            "android.permission.ACCESS_COARSE_LOCATION")
                            ? "android.permission.ACCESS_FINE_LOCATION"
                            : "android.permission.ACCESS_COARSE_LOCATION";
            // Parked so that GeolocationResultConsumer can answer this callback once the system
            // result arrives.
            webView.pendingGeolocationCallback = callback;
            GeolocationResultConsumer consumer =
                    new GeolocationResultConsumer(webView, origin);
            pr.resultConsumer = consumer;
            pr.permissionHelper.launch(permissionToRequest);
        } else {
            // The arguments are origin, allow and retain, so the WebView remembers the grant for
            // this origin.
            callback.invoke(origin, true, true);
        }
    }
}
