/*
 * Receives the system's camera permission answer for the WebView request parked by
 * CameraPermissionClickListener. A grant gives the page video capture, a refusal denies it, and
 * the parked request is then cleared.
 */
package app.webdialog.listeners;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

/**
 * 摄像头权限请求结果回调消费者。
 */
public final class PermissionResultConsumer implements Consumer {
    /**
     * 0: target is the chrome client and result a Boolean grant. Other values do nothing.
     */
    public final int kind;
    public final Object target;

    public PermissionResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0:
                ThWebView.WebViewChromeClient webView =
                        (ThWebView.WebViewChromeClient) target;
                Boolean granted = (Boolean) result;
                // With no parked request the result is dropped, for example when an earlier result
                // has already resolved and cleared it.
                if (webView.pendingPermissionRequest != null) {
                    if (granted)
                        webView.pendingPermissionRequest.grant(
                                new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                    else
                        webView.pendingPermissionRequest.deny();
                    // Cleared so the same request is never granted or denied twice.
                    webView.pendingPermissionRequest = null;
                }
                break;
        }
    }
}
