/*
 * Shows the privacy policy page in an embedded web view. onCreate builds the page address from the
 * override locale's language and region, the app version code and today's date, appends an
 * optional anchor from the launching intent, and loads the page. onDestroy destroys the web view
 * and clears the field.
 */
package docreader.lib.main.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dp.BaseActivity;
import app.activity.helpers.PrivacyPolicyWebViewClient;
import app.common.ThLogger;
import app.ads.AppInfoHelper;
import pdf.reader.editor.office.R;
import app.presenter.Presenter;
import refresh.RefreshHandler;
import app.device.LocaleHelper;

public class PrivacyPolicyActivity extends BaseActivity<Presenter> {
    public static final ThLogger LOG = new ThLogger("PrivacyPolicyActivity");
    public WebView webView;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.privacy_policy);
        configure.setBackButton(new n_2(this, 14));
        configure.refresh();
        webView = (WebView) findViewById(R.id.wv_main);
        Locale curLocale = LocaleHelper.getOverrideLocale();
        // Language and country are lowercased with the same locale; for example, the locale en_US
        // gives lan=en and rg=us.
        String language = curLocale.getLanguage().toLowerCase(curLocale);
        String region = curLocale.getCountry().toLowerCase(curLocale);
        int version = AppInfoHelper.getVersionCode(getApplicationContext());
        // The date parameter is today's date in yyyyMMdd form, formatted with the override locale.
        String displayDate = new SimpleDateFormat("yyyyMMdd", curLocale).format(new Date());
        String url = String.format("https://policy-host.example/app/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview", language, region, version, displayDate);
        // A non-empty "anchor" extra is appended as a URL fragment so the page can open at that
        // section; a null or empty extra leaves the URL unchanged.
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            url += "#" + anchor;
        }




        LOG.debug("URL: " + url);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshHandler(27));
        // The refresh layout gets a listener but is disabled, so the pull-to-refresh gesture does
        // nothing unless something enables it later.
        refreshLayout.setEnabled(false);
    }


    @Override
    public final void onDestroy() {
        // The web view is destroyed before the base onDestroy runs, and the field is cleared so
        // the activity no longer references it.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    public SwipeRefreshLayout refreshLayout;
}
