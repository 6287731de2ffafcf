/*
 * Ties the privacy policy web view's loading to the activity's refresh indicator, turning it on
 * when a page starts and off when it finishes. A load error in the main frame also hides the
 * indicator, shows a network error toast and closes the screen.
 */
package app.activity.helpers;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import docreader.lib.main.ui.activity.PrivacyPolicyActivity;

import pdf.reader.editor.office.R;

public final class PrivacyPolicyWebViewClient extends WebViewClient {

    public final PrivacyPolicyActivity activity;
    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }
    @Override
    public final void onPageFinished(WebView webView, String str) {
        this.activity.refreshLayout.setRefreshing(false);
    }
    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.activity.refreshLayout.setRefreshing(true);
    }
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors for sub-resources such as images or scripts are ignored, so only a failed page
        // load closes the activity.
        if (!webResourceRequest.isForMainFrame()) {
            return;
        }
        PrivacyPolicyActivity privacyPolicyActivity = this.activity;
        privacyPolicyActivity.refreshLayout.setRefreshing(false);
        // Duration 0 is the short Toast length.
        Toast.makeText(privacyPolicyActivity, privacyPolicyActivity.getString(R.string.msg_network_error), 0).show();
        this.activity.finish();
    }
}
