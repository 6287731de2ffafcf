/*
 * Delivers the system's location permission answer to the callback parked on the chrome client for
 * the stored origin. A grant is allowed and retained, and a refusal is denied without being
 * retained.
 */
package app.webdialog.listeners;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

/**
 * 地理位置权限请求结果回调消费者。
 */
public final class GeolocationResultConsumer implements Consumer {
    public final ThWebView.WebViewChromeClient webView;
    public final String origin;

    public GeolocationResultConsumer(ThWebView.WebViewChromeClient webView, String origin) {
        this.webView = webView;
        this.origin = origin;
    }

    @Override
    public final void accept(Object result) {
        Boolean granted = (Boolean) result;
        ThWebView.WebViewChromeClient webView = this.webView;
        if (webView.pendingGeolocationCallback != null) {
            if (granted)
                webView.pendingGeolocationCallback.invoke(origin, true, true);
            else
                webView.pendingGeolocationCallback.invoke(origin, false, false);
            // Cleared after use so a later result can't answer the same callback twice. When no
            // callback is parked, the result is ignored.
            webView.pendingGeolocationCallback = null;
        }
    }
}
