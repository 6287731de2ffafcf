/*
 * Base class for the main screen. On a fresh launch it first handles an incoming open or jump
 * intent and logs where the app was opened from. It then picks at most one launch tip: a sale
 * screen, a license upgrade screen or a default-reader prompt. Preference counters for app opens
 * and launches drive both the tip choice and a one-time day-one retention event; they are read
 * before they are increased, so the order of steps matters. Optional tabs come from
 * createTabConfig, and a nested exit reminder dialog shows a native ad slot and logs the user's
 * choice.
 */
package dp;

import app.helpers.ExtractorProvider;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.t_2;

import app.analytics.AnalyticsManager;
import app.ads.AppInfoHelper;
import adtype.AdType;
import callbacks.ServiceStartCallback;
import app.common.PreferenceStore;
import app.common.AppLogger;
import app.core3.FeatureRouter;
import app.core3.LicenseStatusReceiver;
import app.device.ForegroundServiceHelper;
import app.document.DefaultReaderHelper;
import app.document.FileIntents;
import app.document.JumpIntents;
import app.document.SingletonHolder;
import app.files2.FileUtils;
import app.presenter.Presenter;
import app.push.PushActionHandler;
import app.screen.NativeAdCallback;
import app.tabs.TabManager;
import app.ui.dialog.DelegatingDialogFragment;

import config.RemoteConfig;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.toolbar.service.ToolbarService;

import dialog.DialogHost;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import pdf.reader.editor.office.R;

import policy.UpgradeTipPolicy;

import prefs.AppPreferences;

public class BaseMainActivity<P extends Presenter> extends BaseActivity<P> {
    public static final AppLogger LOG = new AppLogger("BaseMainActivity");
    /**
     * Stays 0 when no tip is shown, including when the default-reader tip is picked but storage
     * permission is missing.
     */
    public int tipState = 0;
    /**
     * Stays null unless createTabConfig returns a config.
     */
    public TabManager tabManager;
    // tipState = 0 Init
    // tipState = 1 setDefaultActivity
    // tipState = 2 show AppLicenseUpgradeActivity and christmasSaleActivity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen with tabs builds them, and sets its layout, before anything below runs.
        TabManager.TabConfig tabConfig = createTabConfig();
        if (tabConfig != null) {
            tabManager = new TabManager(this, (TabManager.TabConfigBase) tabConfig);
            tabManager.setup(savedInstanceState);
        }

        PreferenceStore preferences = AppPreferences.store;

        // The intent, tip and counter logic runs only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            boolean isJumpIntent;

            Intent intent = getIntent();
            if (intent != null) {
                // A file opened from the intent counts as a jump, so no open-source event and no
                // launch tip follow.
                if (!FileIntents.openFromIntent(this, intent)) {
                    AppLogger jumpLogger = JumpIntents.log;
                    jumpLogger.debug("==> jumpToTargetActivityIfNeeded");
                    boolean jumped;
                    if (intent.getAction() == null) {
                        jumpLogger.debug("Intent is null or action is null, nothing to jump");
                        jumped = false;
                    } else if ("jump_feature".equals(intent.getAction())) {
                        String fromUi = intent.getStringExtra("from_ui");
                        String toFeature = intent.getStringExtra("to_feature");
                        BaseBundle params = intent.getBundleExtra("params");
                        jumped = FeatureRouter.routeFeature(this, toFeature);
                        if (jumped) {
                            jumpLogger.debug("It is jump intent, " + fromUi + " -> " + toFeature);
                            // With no params bundle the from/to event is always sent; with a
                            // bundle, the event is sent only if it holds widget_type.
                            if (params == null) {
                                AnalyticsManager analytics = AnalyticsManager.getInstance();
                                AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                                eventParams.putString("from", fromUi);
                                eventParams.putString("to", toFeature);
                                analytics.sendEvent("OTH_AppOpenTrack", eventParams.map);
                            } else {
                                String widgetType = params.getString("widget_type");
                                if (widgetType != null) {
                                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                                    AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                                    eventParams.putString("from", fromUi);
                                    eventParams.putString("to", toFeature);
                                    eventParams.putString("widget_type", widgetType);
                                    analytics.sendEvent("OTH_AppOpenTrack", eventParams.map);
                                }
                            }
                        }
                    } else {
                        jumped = false;
                    }
                    // The push notification branch only logs, so any intent that was not routed is
                    // treated as a normal open.
                    if (!jumped) {
                        AppLogger pushLogger = PushActionHandler.LOG;
                        pushLogger.debug("==> jumpToTargetActivityIfNeeded");
                        BaseBundle originalExtra = intent.getBundleExtra("original_extra");
                        if (originalExtra == null) {
                            pushLogger.debug("No original extra");
                        } else {
                            pushLogger.debug("It is a push notification");
                            originalExtra.getString("action_type");
                        }
                        isJumpIntent = false;
                    } else {
                        isJumpIntent = true;
                    }
                } else {
                    isJumpIntent = true;
                }
            } else {
                isJumpIntent = false;
            }

            // The open source is logged only for non-jump opens: launch_action gives from = the
            // from extra and to = main_ui, any other action uses from_ui and to_feature, and no
            // intent or no action gives Launcher to main_ui.
            if (!isJumpIntent) {
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("launch_action")) {
                        String from = intent.getStringExtra("from");
                        AnalyticsManager analytics = AnalyticsManager.getInstance();
                        AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                        eventParams.putString("from", from);
                        eventParams.putString("to", "main_ui");
                        analytics.sendEvent("OTH_AppOpenTrack", eventParams.map);
                    } else {
                        String fromUi = intent.getStringExtra("from_ui");
                        String toFeature = intent.getStringExtra("to_feature");
                        AnalyticsManager analytics = AnalyticsManager.getInstance();
                        AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                        eventParams.putString("from", fromUi);
                        eventParams.putString("to", toFeature);
                        analytics.sendEvent("OTH_AppOpenTrack", eventParams.map);
                    }
                } else {
                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                    AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                    eventParams.putString("from", "Launcher");
                    eventParams.putString("to", "main_ui");
                    analytics.sendEvent("OTH_AppOpenTrack", eventParams.map);
                }
            }

            if (!isJumpIntent) {
                LOG.debug("Not jump intent");

                // times is the count before this open, so the first open reads 0 and stores 1.
                int times = preferences.getInt(this, 0, "open_upgrade_when_app_open_times");
                preferences.putInt(this, times + 1, "open_upgrade_when_app_open_times");

                UpgradeTipPolicy launchAppPolicy = new UpgradeTipPolicy();

                int tipToShow = -1;
                Context tempContext = getApplicationContext();
                if (!LicenseStatusReceiver.isLicensed()) {
                    if (RemoteConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)) {
                        // Dividing by 86,400,000 ms gives a whole day number, so currentTime >
                        // lastSaleTime allows the sale at most once per such day.
                        long currentTime = System.currentTimeMillis() / (24 * 3600 * 1000);
                        long lastSaleTime = preferences.getLong(tempContext, "last_show_christmas_sale_time", 0L) / (24 * 3600 * 1000);
                        // The sale takes priority over the upgrade tip; launch_times is increased
                        // only further down, so on the very first launch it reads 0 and the sale
                        // is skipped.
                        if (RemoteConfig.getInstance().getBoolean("app", "IsChristmasSaleEnabled", false)
                                && (currentTime > lastSaleTime)
                                && (preferences.getInt(tempContext, 0, "launch_times") >= 1)) {
                            tipToShow = 1;
                        } else if (((List) launchAppPolicy.openTimes).contains(times)) {
                            tipToShow = 2;
                        }
                    }
                }
                PreferenceStore defaultAppPreferences = t_2.c;
                // The default-reader tip is considered only when no license tip was picked and
                // never on the first open, because times must be above 0.
                if (tipToShow == -1) {
                    boolean isDefaultTipNeeded = false;
                    if (times > 0) {
                        if (!FileUtils.canOpenWithLandingActivity(tempContext, "pdf")
                                && (System.currentTimeMillis() - defaultAppPreferences.getLong(tempContext, "show_default_dialog_from_setting", 0L)) >= 12 * 3600 * 1000) {
                            isDefaultTipNeeded = !defaultAppPreferences.getBoolean(tempContext, "has_set_default_app", false);
                        }
                    }
                    if (isDefaultTipNeeded) {
                        tipToShow = 4;
                    }
                }

                LOG.debug("tipToShow: " + tipToShow);
                // Without storage permission tip 4 is not shown, yet last_app_open_tip below still
                // records 4.
                if (tipToShow == 4 && FileUtils.hasStoragePermission(this)) {
                // Init → setDefaultActivity
                    DefaultReaderHelper.checkDefaultReader(this);
                    defaultAppPreferences.putLong(this, "show_default_dialog_from_setting", System.currentTimeMillis());
                    tipState = 1;
                } else if (tipToShow == 2) { // Open AppLicenseUpgradeActivity
                    AppLicenseUpgradeActivity.launch(this, "AppOpen");
                    tipState = 2;
                } else if (tipToShow == 1) {
                    ChristmasSaleActivity.launch(this, false);

                    AnalyticsManager.getInstance().sendEvent("enter_christmas_sale_from_main", null);
                    tipState = 2;
                }

                // Stores -1 when no tip was picked.
                preferences.putInt(this, tipToShow, "last_app_open_tip");
            } else {
                LOG.debug("Jump intent");
            }
        }

        // Report "Retention Day 1"
        if (savedInstanceState == null) {
            // This counter is increased after the sale check above reads it.
            int times = preferences.getInt(this, 0, "launch_times");
            preferences.putInt(this, times + 1, "launch_times");

            AppLogger retentionLogger = AppInfoHelper.logger;
            // 172,800,000 ms is 48 hours; once that much time has passed since install, the check
            // is turned off for good without reporting.
            if (preferences.getBoolean(this, "need_report_retention_day_1", true)) {
                if (System.currentTimeMillis() - AppPreferences.getInstallTime(this) > 172800000L) {
                    preferences.putBoolean(this, "need_report_retention_day_1", false);
                } else {
                    long installTime = AppPreferences.getInstallTime(this);
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean isSecondDay;
                    // At least 28,800,000 ms, or 8 hours, must have passed since install before a
                    // next-day open counts.
                    if (currentTimeMillis - installTime >= 28800000L) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long baseTime = calendar.getTimeInMillis();
                        // Compare calendar days counted from a fixed base date
                        isSecondDay = (currentTimeMillis - baseTime) / 86400000L - (installTime - baseTime) / 86400000L == 1L;
                    } else {
                        isSecondDay = false;
                    }
                    if (isSecondDay) {
                        AnalyticsManager.getInstance().sendEvent("retention_day_1", null);
                        preferences.putBoolean(this, "need_report_retention_day_1", false);
                    }
                }
            }
        }

        // Show Toolbar Service
        Context hostContext = DialogHost.getInstance(this).context;
        // The toolbar service is started through ForegroundServiceHelper only when the t_2.c check
        // on the dialog host's context passes.
        if (t_2.c(hostContext)) {
            Intent intent = new Intent(hostContext, ToolbarService.class);
            ForegroundServiceHelper.getInstance(hostContext).startService(intent, false, new ServiceStartCallback(25));
        }
    }

    /**
     * Returns null by default; a screen with tabs returns its tab config.
     */
    public TabManager.TabConfig createTabConfig() {
        return null;
    }

    public final TabManager getTabManager() {
        return tabManager;
    }

    /**
     * Works only on screens whose createTabConfig returned a config; otherwise tabManager is null.
     */
    public final TabManager.TabDescriptor getCurrentTab() {
        return tabManager.getCurrentTab();
    }

    /**
     * Exit confirmation dialog hosted by a BaseMainActivity. Cancel only dismisses it, while Exit
     * also finishes the host activity; each button logs its own event.
     */
    public static class ExitReminderDialog extends DelegatingDialogFragment.HostDialogFragment<BaseMainActivity<?>> {
        public static final int DEFAULT_FLAG = 0;

        public com.adtiny.core.b.k_2 nativeAdHandle;

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.dialog_exit_reminder, container);

            final RelativeLayout vgNativeAdAnchor = view.findViewById(R.id.rl_native_ad_placeholder_1);
            getContext();
            // Licensed users never see the native ad anchor.
            vgNativeAdAnchor.setVisibility(LicenseStatusReceiver.isLicensed() ? View.GONE : View.VISIBLE);

            TextView btnExit = view.findViewById(R.id.btn_exit);
            TextView btnCancel = view.findViewById(R.id.btn_cancel);
            ImageView ivImage = view.findViewById(R.id.iv_image);

            LinearLayout llAdContainer = view.findViewById(R.id.ll_ad_container);
            // The handle is kept so onDestroy can release the native ad.
            nativeAdHandle = com.adtiny.core.b.e()
                    .f(new NativeAdCallback(7, this,
                            vgNativeAdAnchor, llAdContainer));

            View cardAdWrapper = view.findViewById(R.id.card_ad_wrapper);
            // The ad wrapper is visible only when the ad library's check for the N_AppExitDialog
            // native slot returns true.
            cardAdWrapper.setVisibility(com.adtiny.core.b.e().i(AdType.Native, "N_AppExitDialog") ? View.VISIBLE : View.GONE);

            // Double-checked creation makes the holder exist exactly once even if several threads
            // reach here.
            if (SingletonHolder.instance == null) {
                synchronized (SingletonHolder.class) {
                    if (SingletonHolder.instance == null) {
                        SingletonHolder.instance = new SingletonHolder();
                    }
                }
            }
            SingletonHolder.instance.getClass();
            AnalyticsManager.getInstance().sendEvent("OTH_ShowExitReminder", ExtractorProvider.buildEntry("exit_reminder_type", "").map);

            PreferenceStore preferenceStore = AppPreferences.store;
            // Records that the reminder was shown, and when, each time the view is created.
            preferenceStore.putBoolean(getActivity(), "should_care_time_to_show_exit_reminder", false);
            preferenceStore.putLong(getActivity(), "last_time_show_exit_reminder", System.currentTimeMillis());
            ivImage.setImageResource(R.drawable.ic_launcher_round);

            TextView tvWarning = view.findViewById(R.id.tv_warning);
            tvWarning.setText(getString(R.string.dialog_title_app_exit_reminder));

            btnCancel.setOnClickListener(v -> {
                dismiss();

                if (SingletonHolder.instance == null) {
                    synchronized (SingletonHolder.class) {
                        if (SingletonHolder.instance == null) {
                            SingletonHolder.instance = new SingletonHolder();
                        }
                    }
                }
                SingletonHolder.instance.getClass();
                AnalyticsManager.getInstance().sendEvent("OTH_ClickExitReminderCancel", ExtractorProvider.buildEntry("exit_reminder_type", "").map);
            });

            btnExit.setOnClickListener(v -> {
                dismiss();
                // getActivity can be null if the dialog is no longer attached, so the host is
                // finished only while attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                if (SingletonHolder.instance == null) {
                    synchronized (SingletonHolder.class) {
                        if (SingletonHolder.instance == null) {
                            SingletonHolder.instance = new SingletonHolder();
                        }
                    }
                }
                SingletonHolder.instance.getClass();
                AnalyticsManager.getInstance().sendEvent("OTH_ClickExitReminderExit", ExtractorProvider.buildEntry("exit_reminder_type", "").map);
            });

            com.adtiny.core.b.e().d(AdType.Native, "N_AppExitDialog");

            return view;
        }

        @Override
        public final void onDestroy() {
            // The handle is destroyed once and set to null, so a second onDestroy does not release
            // it again.
            com.adtiny.core.b.k_2 handle = this.nativeAdHandle;
            if (handle != null) {
                handle.destroy();
                nativeAdHandle = null;
            }
            super.onDestroy();
        }
    }
}
