/*
 * Responds to the button of a web page's camera permission prompt. If the app already holds
 * CAMERA, the page is granted video capture at once. Otherwise the WebView request is parked on
 * the chrome client, a PermissionResultConsumer becomes the requester's result callback, and the
 * system permission request is launched. The answer then resolves the parked request through that
 * consumer.
 */
package app.webdialog.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import compat.ColorCompat;

import base.ActivityRecord;

/**
 * 摄像头权限请求对话框按钮点击事件监听器。
 */
public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.WebViewChromeClient webView;
    public final FragmentActivity activity;
    public final PermissionRequest request;
    public final ActivityRecord permissionRequester;

    public CameraPermissionClickListener(ThWebView.WebViewChromeClient webView, FragmentActivity activity,
                                         PermissionRequest request,
                                         ActivityRecord permissionRequester) {
        this.webView = webView;
        this.activity = activity;
        this.request = request;
        this.permissionRequester = permissionRequester;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThWebView.WebViewChromeClient webView = this.webView;
        Context context = activity;
        PermissionRequest request = this.request;
        ActivityRecord pr = this.permissionRequester;
        // Any check result other than 0 is treated as the permission not being held.
        if (ColorCompat.checkSelfPermission(context, "android.permission.CAMERA")
                != 0) {
            // Parked before launching so that PermissionResultConsumer can find and resolve this
            // exact request when the answer comes back.
            webView.pendingPermissionRequest = request;
            PermissionResultConsumer consumer =
                    new PermissionResultConsumer(webView, 0);
            // Kind 0 selects the consumer branch that grants or denies the pending camera request;
            // it is installed before the launch call so it is in place for the result.
            pr.resultConsumer = consumer;
            pr.permissionHelper.launch("android.permission.CAMERA");
        } else {
            request.grant(
                    new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
        }
    }
}
