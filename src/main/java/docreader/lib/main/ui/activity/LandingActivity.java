/*
 * Runs the launch screen that decides between showing an app-open ad, forwarding an incoming
 * intent and opening the main screen. onResume waits until remote config is ready, either at once
 * or through a listener removed again in onPause, and then calls checkConsentAndLoadAds. That
 * method runs the consent step once before loadAppOpenAd. loadAppOpenAd either starts an ad timer,
 * forwards a jump intent and finishes, or posts a delayed next step. currentIntent, isJumpActivity
 * and the ad flags are shared across these steps, and afterShowAppOpenAd completes the flow by
 * forwarding or opening the main activity and then finishing.
 */
package docreader.lib.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import ads.AdsConfig;

import adtype.AdType;

import app.analytics.AnalyticsManager;

import app.ads.AppInfoHelper;

import dp.BaseActivity;

import app.common.ThLogger;

import ads.ConsentHelper;

import docreader.lib.application.ApplicationDelegateManager;

import app.files2.FileUtils;

import app.activity.helpers.AppOpenAdTimer;
import app.activity.helpers.AppOpenInterstitialTimer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import app.presenter.Presenter;

import remoteconfig.ConfigValue;
import config.RemoteConfig;

import runnables.IndexedRunnable;

import app.text.StringBuilders;

import app.helpers.ExtractorProvider;

import app.device.DeviceUtils;

public class LandingActivity extends BaseActivity<Presenter> {
    public static final ThLogger logger = new ThLogger("LandingActivity");
    /**
     * Latest launch intent, replaced in onNewIntent. It must be set before isJumpIntent runs,
     * because that method reads its flags.
     */
    public Intent currentIntent;
    public CountDownTimer adTimer;
    /**
     * Becomes true on the first consent check, so the consent request happens at most once per
     * instance.
     */
    public boolean isConsentChecked = false;
    public boolean isJumpActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that writes made on other threads are seen by the main-thread checks in
     * loadAppOpenAd.
     */
    public volatile boolean isShowingAd = false;
    public volatile boolean isAdPending = false;
    /**
     * True only when storage permission was granted at creation time.
     */
    public boolean isNewSession = false;
    /**
     * Triggers the consent and ad flow once remote config is ready; refresh events are ignored.
     */
    public final RemoteConfig.ReadyListener remoteConfigListener = new RemoteConfig.ReadyListener() {
        @Override
        public void onRemoteConfigReady() {
            LandingActivity.logger.debug("==> onRemoteConfigReady");
            LandingActivity.this.checkConsentAndLoadAds();
        }

        @Override
        public void onRemoteConfigRefreshed() {
        }
    };

    public final void afterShowAppOpenAd() {
        logger.debug("==> afterShowAppOpenAd");
        // Returns early if the activity is already finishing, so nothing is launched twice.
        if (isFinishing()) {
            return;
        }
        if (isJumpIntent(this.currentIntent)) {
            forwardIntent(this.currentIntent);
        } else {
            // Non-jump launches open the main activity class configured in
            // ApplicationDelegateManager, with a fade transition.
            Intent intent = new Intent(this, ApplicationDelegateManager.instance.settings.mainActivityClass);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FileUtils.hasStoragePermission(this)) {
            this.isNewSession = true;
        } else {
            this.isNewSession = false;
        }
        com.adtiny.core.b.e().l(this);
        setContentView(R.layout.activity_landing);
        getOnBackPressedDispatcher().addCallback(this, new LandingBackCallback());
        this.currentIntent = getIntent();
        // currentIntent is assigned first because isJumpIntent dereferences it.
        this.isJumpActivity = isJumpIntent(this.currentIntent);
        logger.debug("check jump onCreate, isJumpActivity: " + this.isJumpActivity);
        com.adtiny.core.b adsManager = com.adtiny.core.b.e();
        adsManager.d(AdType.Interstitial, "I_AppOpen");
        // The placement depends on launch_times: a stored count of 0 selects O_FirstStartAppOpen,
        // and any other count selects O_AppStart.
        com.adtiny.core.b.e().d(AdType.Interstitial, AppPreferences.store.getInt(this, 0, "launch_times") == 0 ? "O_FirstStartAppOpen" : "O_AppStart");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.currentIntent = intent;
        // currentIntent is already updated above, so the recents-flag check sees the new intent.
        this.isJumpActivity = isJumpIntent(intent);
        logger.debug("check jump onNewIntent, isJumpActivity: " + this.isJumpActivity);
    }

    @Override
    public final void onPause() {
        RemoteConfig mRemoteConfig = RemoteConfig.getInstance();
        RemoteConfig.ReadyListener listener = this.remoteConfigListener;
        // Locks the shared listener list, as onResume does, so a paused screen receives no ready
        // callback.
        synchronized (mRemoteConfig.listeners) {
            mRemoteConfig.listeners.remove(listener);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If remote config is already ready, the flow runs at once; otherwise the listener is
        // added only if absent, so repeated resumes never register it twice.
        if (RemoteConfig.getInstance().ready) {
            logger.debug("Remote config is already ready");
            checkConsentAndLoadAds();
        } else {
            RemoteConfig mRemoteConfig = RemoteConfig.getInstance();
            RemoteConfig.ReadyListener remoteConfigListener = this.remoteConfigListener;
            synchronized (mRemoteConfig.listeners) {
                if (!mRemoteConfig.listeners.contains(remoteConfigListener)) {
                    mRemoteConfig.listeners.add(remoteConfigListener);
                }
            }
        }
    }

    /**
     * Returns true for a VIEW action with data, the jump_feature action, or a non-empty
     * google.message_id extra. For example, a VIEW intent with a file URI returns true unless it
     * was launched from recents.
     */
    public final boolean isJumpIntent(Intent intent) {
        // Activities relaunched from recents (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) never jump
        if ((this.currentIntent.getFlags() & 1048576) != 0) {
            return false;
        }
        // File view intent, feature jump, or push notification
        return (intent != null && "android.intent.action.VIEW".equalsIgnoreCase(intent.getAction()) && intent.getData() != null)
                || (intent != null && "jump_feature".equals(intent.getAction()))
                || (intent != null && !TextUtils.isEmpty(intent.getStringExtra("google.message_id")));
    }

    public final void loadAppOpenAd() {
        // An app-open ad is considered only when none is pending, IsAppOpenAdEnabled is on
        // (default true), the launch is not the first one or ShowAppOpenWhenFirstStart allows it,
        // and the check on the O_AppStart placement passes.
        if (!this.isAdPending && RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true)) {
            int launchTimes = AppPreferences.store.getInt(this, 0, "launch_times");
            if (launchTimes > 0 || RemoteConfig.getInstance().getBoolean("ads", "ShowAppOpenWhenFirstStart", true)) {
                if (com.adtiny.core.b.e().i(AdType.AppOpen, "O_AppStart")) {
                    Intent intent = this.currentIntent;
                    String skipAdsFlagStr = intent != null ? intent.getStringExtra("key_should_skip_ads") : null;
                    // A value_should_skip_ads extra, matched case-insensitively, skips the ad and
                    // goes straight to forwarding.
                    if ("value_should_skip_ads".equalsIgnoreCase(skipAdsFlagStr)) {
                        logger.debug("==> onResume: file intent with skipping ads flag, so skip ad");
                        afterShowAppOpenAd();
                        return;
                    } else if (this.isJumpActivity && AdsConfig.isInterstitialForAppOpen() && !RemoteConfig.getInstance().getBoolean("ads", "ShowInterstitialForAppOpenWhenJump", true)) {
                        forwardIntent(this.currentIntent);
                        finish();
                        return;
                    } else if (this.isShowingAd) {
                        return;
                    } else {
                        this.isShowingAd = true;
                        // The configured ad type decides which timer runs; both use the same load
                        // duration and send the same event with a different content_type.
                        if (AdsConfig.isInterstitialForAppOpen()) {
                            AnalyticsManager.getInstance().sendEvent("show_aod_cold_start", ExtractorProvider.buildEntry("content_type", "Interstitial").map);
                            this.adTimer = new AppOpenInterstitialTimer(this, AdsConfig.getLoadAppOpenAdDuration());
                            this.adTimer.start();
                            return;
                        }
                        AnalyticsManager.getInstance().sendEvent("show_aod_cold_start", ExtractorProvider.buildEntry("content_type", "AppOpen").map);
                        this.adTimer = new AppOpenAdTimer(this, AdsConfig.getLoadAppOpenAdDuration());
                        this.adTimer.start();
                        return;
                    }
                }
            }
        }
        // Reached when any ad precondition fails: jump launches forward the intent and finish
        // immediately.
        if (this.isJumpActivity) {
            forwardIntent(this.currentIntent);
            finish();
            return;
        }
        // Neither an ad nor a jump: the next step is posted on the main-thread handler with a 2000
        // ms delay.
        this.handler.postDelayed(new IndexedRunnable(this, 29), 2000L);
    }

    /**
     * Rebuilds the intent for the main activity and starts it; callers are responsible for
     * finishing this screen.
     */
    public final void forwardIntent(Intent intent) {
        Intent intent2 = new Intent(this, ApplicationDelegateManager.instance.settings.mainActivityClass);
        intent2.setAction(intent.getAction());
        intent2.setDataAndType(intent.getData(), intent.getType());
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, and 1 is FLAG_GRANT_READ_URI_PERMISSION, so the
        // main activity can read the forwarded URI.
        intent2.addFlags(67108864);
        intent2.addFlags(1);
        BaseBundle extras = intent.getExtras();
        ThLogger bundleLogger = AppInfoHelper.logger;
        if (extras == null) {
            bundleLogger.debug("bundle is null");
        } else {
            bundleLogger.debug("print bundle");
            // Extras are logged via getString, so values that are not strings are logged as null.
            for (String key : extras.keySet()) {
                bundleLogger.debug(StringBuilders.of(key, ": ").append(extras.getString(key)).toString());
            }
        }
        // Only from_ui, to_feature and params are copied; empty strings and a null bundle are left
        // out.
        String fromUi = intent.getStringExtra("from_ui");
        if (!TextUtils.isEmpty(fromUi)) {
            intent2.putExtra("from_ui", fromUi);
        }
        String toFeature = intent.getStringExtra("to_feature");
        if (!TextUtils.isEmpty(toFeature)) {
            intent2.putExtra("to_feature", toFeature);
        }
        Bundle params = intent.getBundleExtra("params");
        if (params != null) {
            intent2.putExtra("params", params);
        }
        startActivity(intent2);
    }

    public final void checkConsentAndLoadAds() {
        if (this.isConsentChecked) {
            loadAppOpenAd();
            return;
        }
        // Set before the consent request completes, so a later call, for example from another
        // resume, goes straight to loadAppOpenAd.
        this.isConsentChecked = true;
        // Outside the EEA and without the test flag, consent is skipped entirely.
        if (!AdsConfig.isInEeaRegion(this) && !AppPreferences.store.getBoolean(this, "is_test_ump_enabled", false)) {
            logger.debug("Ads ump is disabled, start loading directly");
            AnalyticsManager.getInstance().notifyBackground();
            com.adtiny.core.b.e().l(this);
            loadAppOpenAd();
            return;
        }
        RemoteConfig mRemoteConfig = RemoteConfig.getInstance();
        ConfigValue configValue = mRemoteConfig.getConfigValue("ads", "UmpTest");
        Set<String> devices = null;
        // The UmpTest array, when present, lists device IDs that force test mode.
        String[] deviceHashedIds = mRemoteConfig.getStringArray(configValue, null);
        if (deviceHashedIds != null) {
            devices = new HashSet<>(Arrays.asList(deviceHashedIds));
        }
        boolean isUsingLastConsentStatusEnabled = RemoteConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
        // Mode 0 is MODE_PRIVATE; apply writes the setting asynchronously before the consent
        // request reads it.
        SharedPreferences sharedPreferences = getSharedPreferences("th_ump_config", 0);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("use_last_consent_status_enabled", isUsingLastConsentStatusEnabled);
            editor.apply();
        }
        // Debug consent flow for test mode or devices listed in the remote config
        ConsentHelper.isTestMode = AppPreferences.store.getBoolean(this, "is_test_ump_enabled", false)
                || (devices != null && devices.contains(DeviceUtils.getAndroidId(this)));
        // The consent result is delivered through the callback passed here.
        ConsentHelper.requestConsent(this, new cn.hutool.core.io.watch.a_2(this, 22));
    }
}
