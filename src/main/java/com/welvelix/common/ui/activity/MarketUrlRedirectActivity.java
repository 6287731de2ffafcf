package com.welvelix.common.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import base.ActivityRecord;
import app.common.ExceptionReporter;
import app.common.ThLogger;
import androidx.core.content.ContextCompat;
import app.device.DeviceUtils;
import logging.DefaultLogWriter;
import logging.LogWriter;
import android.webkit.WebViewClient;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThWebView;

import pdf.reader.editor.office.R;

public class MarketUrlRedirectActivity extends ActivityRecord {
    public static final ThLogger LOG = new ThLogger(ThLogger.decrypt(""));
    /**
     * Created with the looper of the thread that constructs the activity, so the delayed fallback
     * runs on the UI thread alongside the WebView callbacks.
     */
    public final Handler handler = new Handler();
    public final RedirectWebViewClient webViewClient = new RedirectWebViewClient();
    public String originalUrl;
    /**
     * At most one delayed fallback is pending at a time; it is replaced on each page start and
     * removed from the handler before finishing, so it cannot launch a URL after the activity
     * closes.
     */
    public Runnable pendingRedirect;
    public ThWebView webView;
    /**
     * When true and the store package is found, store links are aimed at that package; otherwise
     * the system picks the handler.
     */
    public boolean jumpToPlayStoreDefault;

    @Override
    public final void applyOverrideConfiguration(final Configuration configuration) {
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public final void finish() {
        // Cancels the fallback so that closing early, including through the dialog's dismissal,
        // never triggers a late external launch.
        if (pendingRedirect != null) {
            handler.removeCallbacks(pendingRedirect);
        }
        super.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView stays hidden; it only follows the redirect chain and is never shown.
        webView = new ThWebView(this);
        webView.setVisibility(View.GONE);
        setContentView(webView);
        // JavaScript is enabled so that script-driven redirects on intermediate pages still reach
        // onPageStarted.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(webViewClient);
        originalUrl = getIntent().getStringExtra("OriginalUrl");
        // Without a URL there is nothing to resolve, so the activity closes before any load starts
        // or the dialog is created.
        if (originalUrl == null) {
            finish();
            return;
        }
        webView.loadUrl(originalUrl);
        final String appName = getIntent().getStringExtra("AppName");
        // Defaults to true when the extra is absent.
        jumpToPlayStoreDefault = getIntent().getBooleanExtra("JumpPlayStoreDefault", true);
        final RedirectingDialogFragment fragment = new RedirectingDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("appName", appName);
        fragment.setArguments(arguments);
        fragment.showDialog(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView when the activity goes away, including after the early finish on a
        // missing URL.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Dialog shown during resolution: it uses the app name as its title when one is given, keeps
     * its icon pulsing while visible, and finishes the host activity once dismissed.
     */
    public static class RedirectingDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MarketUrlRedirectActivity> {
        public View iconView;

        @SuppressWarnings("ConstantConditions")
        @NonNull
        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            iconView = view.findViewById(R.id.iv_icon);
            final String appName = getArguments().getString("appName");
            final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            // An empty or missing app name switches the builder to header type 4 instead of
            // setting a title.
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.headerType = 4;
            }
            builder.customView = view;
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            final Animation breathAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            // REVERSE with INFINITE repeats makes the breath animation pulse back and forth until
            // onStop clears it.
            breathAnimation.setRepeatMode(Animation.REVERSE);
            breathAnimation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(breathAnimation);
        }

        @Override
        public final void onStop() {
            iconView.clearAnimation();
            super.onStop();
        }

        @Override
        public final void onDismiss(@NonNull final DialogInterface dialog) {
            super.onDismiss(dialog);
            final Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, and the finish is skipped in
            // that case.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public class RedirectWebViewClient extends WebViewClient {

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            LOG.error("==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode, null);
            if (errorCode == -10 && failingUrl.startsWith("market://")) {
                return;
            }
            // Falls back to the original URL rather than the failing one, opened in a new task
            // because this activity finishes right after.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                LOG.error("Exception when open url", e);
            }
            // Stops the hidden load and cancels any armed fallback before finishing, so this error
            // leads to only one external launch.
            view.stopLoading();
            if (pendingRedirect != null) {
                handler.removeCallbacks(pendingRedirect);
            }
            finish();
        }

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            final String message = "onPageStarted, url=" + url;
            // Info-level log
            if (ThLogger.level <= 1) {
                final String formattedMessage = LOG.withPrefix(message);
                // Writes to the installed LogWriter when the logger is initialized, to
                // DefaultLogWriter when none is installed, and to logcat when the logger is not
                // initialized.
                if (ThLogger.initialized) {
                    final LogWriter logWriter = ThLogger.loggerHolder.logger;
                    if (logWriter != null) {
                        logWriter.write(2, formattedMessage);
                    } else {
                        DefaultLogWriter.init();
                        DefaultLogWriter.instance.write(2, formattedMessage);
                    }
                } else {
                    Log.i(ThLogger.defaultTag, formattedMessage);
                }
            }
            // A new page start means the redirect chain is still moving, so the previous page's
            // fallback is dropped.
            if (pendingRedirect != null) {
                handler.removeCallbacks(pendingRedirect);
                pendingRedirect = null;
            }
            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The store package is targeted first; if it cannot take the intent, the package
                // is cleared and the system resolves any matching handler.
                if (hasGlobalPackageInstalled() && jumpToPlayStoreDefault) {
                    intent.setPackage("com.android.vending");
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        LOG.error("Exception when open url with Global", e);
                        intent.setPackage(null);
                        try {
                            startActivity(intent);
                        } catch (final ActivityNotFoundException e1) {
                            LOG.error("Exception when open url", e1);
                        }
                    }
                } else {
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        LOG.error("Exception when open url", e);
                    }
                }
                // Stops the WebView so that it does not keep loading the store page after the
                // hand-off.
                view.stopLoading();
                finish();
            } else {
                // If no further page starts within the delay, open this URL in the browser
                pendingRedirect = () -> {
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(browserIntent);
                    } catch (final ActivityNotFoundException e) {
                        LOG.error("Exception when open url", e);
                    }
                    finish();
                };
                // After 4000 ms with no newer page start, the page that started last is treated as
                // the destination and opened externally.
                handler.postDelayed(pendingRedirect, 4000);
            }
        }

        /**
         * Without QUERY_ALL_PACKAGES, a launcher-intent query for the package is tried first, and
         * a hit returns true; otherwise getPackageInfo decides, and a NameNotFoundException or a
         * reported SecurityException both mean false.
         */
        private boolean hasGlobalPackageInstalled() {
            boolean hasGlobalPackageInstalled = true;
            final String googlePlayGlobalPkgName = "com.android.vending";
            if (!TextUtils.isEmpty(googlePlayGlobalPkgName)) {
                if (ContextCompat.checkSelfPermission(MarketUrlRedirectActivity.this, Manifest.permission.QUERY_ALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, the package may only be visible through its launcher activity
                    final PackageManager pm = MarketUrlRedirectActivity.this.getPackageManager();
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setPackage(googlePlayGlobalPkgName);
                    if (pm.queryIntentActivities(intent, 0).size() > 0) {
                        return true;
                    }
                }
                final PackageManager pm = MarketUrlRedirectActivity.this.getApplicationContext().getPackageManager();
                if (pm != null) {
                    try {
                        pm.getPackageInfo(googlePlayGlobalPkgName, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                        hasGlobalPackageInstalled = false;
                    } catch (final SecurityException e) {
                        DeviceUtils.log.error(null, e);
                        ExceptionReporter.getInstance().report(e);
                        hasGlobalPackageInstalled = false;
                    }
                } else {
                    hasGlobalPackageInstalled = false;
                }
            } else {
                hasGlobalPackageInstalled = false;
            }
            return hasGlobalPackageInstalled;
        }
    }
}
