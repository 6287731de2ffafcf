/*
 * Landing screen shown when the app returns to the foreground. On resume it either starts a
 * countdown of getLoadAppOpenAdDuration() for an interstitial or app-open ad, or runs
 * ActionRunnable after two seconds. The ad path is taken only when no ad has been shown, the
 * remote switch is on, the app has been launched before and the user is unlicensed. adRequested
 * stops later resumes from starting a second countdown, and finishAfterAd closes the screen with
 * no animation.
 */
package docreader.lib.main.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import ads.AdsConfig;
import app.activity.helpers.AppOpenAdCountdown;
import app.activity.helpers.AppOpenInterstitialCountdown;
import adtype.AdType;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.common.ActionRunnable;
import app.common.ThLogger;
import app.core3.LicenseStatusReceiver;
import app.helpers.ExtractorProvider;
import prefs.AppPreferences;
import app.presenter.Presenter;
import config.RemoteConfig;

import pdf.reader.editor.office.R;

public class BackToFrontLandingActivity extends BaseActivity<Presenter> {
    public static final ThLogger LOG = new ThLogger("BackToFrontLandingActivity");

    /**
     * The handler is bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CountDownTimer adTimer;

    /**
     * volatile makes a write from one thread visible to the next read on another; adRequested is
     * never reset inside this class.
     */
    public volatile boolean adRequested = false;
    public volatile boolean adShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landing);
        adShown = false;
        com.adtiny.core.b.e().l(this);
        // Back presses are swallowed for the whole life of the screen.
        getOnBackPressedDispatcher().addCallback(this, new IgnoreBackPressCallback());

        com.adtiny.core.b.e().d(AdType.Interstitial, "I_AppBackToFront");
        com.adtiny.core.b.e().d(AdType.Interstitial, "O_AppBackToFront");
    }

    @Override
    public final void onPause() {
        LOG.debug("==> onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.debug("==> onResume");
        // The remote flag defaults to true and launch_times defaults to 0, so a device with no
        // saved launch count never takes the ad path.
        if (!adShown && RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)
                && AppPreferences.prefs.getInt(this, 0, "launch_times") > 0 && !LicenseStatusReceiver.isLicensed()) {
            if (adRequested) {
                return;
            }
            adRequested = true;

            // Both branches send the same event and differ only in the content_type value and in
            // which countdown class they start.
            if (AdsConfig.isInterstitialForAppOpen()) {
                AnalyticsManager.getInstance().sendEvent("show_aod_back_to_front", ExtractorProvider.buildEntry("content_type", "Interstitial").map);
                this.adTimer = new AppOpenInterstitialCountdown(this, AdsConfig.getLoadAppOpenAdDuration());
                this.adTimer.start();
            } else {
                AnalyticsManager.getInstance().sendEvent("show_aod_back_to_front", ExtractorProvider.buildEntry("content_type", "AppOpen").map);
                this.adTimer = new AppOpenAdCountdown(this, AdsConfig.getLoadAppOpenAdDuration());
                this.adTimer.start();
            }
        } else {
            // Without an ad, the screen waits 2000 ms before running the action.
            handler.postDelayed(new ActionRunnable(this, 15), 2000L);
        }
    }

    public final void finishAfterAd() {
        LOG.debug("==> afterShowAppOpenAd");
        finish();
        overridePendingTransition(0, 0);
    }
}
