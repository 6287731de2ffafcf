package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The app's WebView.
 */
public class ThWebView extends WebView {

    public ThWebView(Context context) {
        super(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page's chrome client: holds a camera or location request of the page while the user
     * is asked, until it is answered.
     */
    public static class WebViewChromeClient extends WebChromeClient {
        public PermissionRequest pendingPermissionRequest;
        public GeolocationPermissions.Callback pendingGeolocationCallback;
    }
}
