/*
 * Startup runs in a fixed order: log tags, main-thread holders, the event bus with its index, the
 * locale override from the stored language, and the licence receiver all come before any delegate.
 * Each delegate then gets its version hooks, then onAppCreated, and later onRemoteConfigReady once
 * remote config reports ready.
 */
package docreader.lib.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.ads3.AdsManager;
import app.ads3.AppInitializer;
import app.ads3.RemoteConfigListener;
import app.ads3.VersionUpgradeHandler;
import app.common.MainThread;
import app.core3.LicenseStatusReceiver;
import app.config.AdConfig2;
import app.index.EventBusSubscriberIndex;
import app.pqc.PqcUtil;
import config.RemoteConfig;
import docreader.lib.main.ui.activity.MainActivity;
import prefs.AppPreferences;

/**
 * The application: registers the log tags, sets up the shared holders, then calls the startup
 * delegates in the order their hooks say (install or upgrade, app created, remote config ready).
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the log tags are registered before any other startup code logs.
        PqcUtil.registerClassNames();
        MainThread.application = this;
        MainThread.mainHandler = new Handler(Looper.getMainLooper());
        // installDefaultEventBus sets the default bus once and must come before the
        // EventBus.getDefault() call below, or the default bus would be built without the
        // subscriber index.
        EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
        app.permission.RomAdapterProvider.getInstance().config = new app.core3.AdConsentHelper.PermissionSlideContent(this);
        messaging.ReviewManager.pushHandler = new app.push.PushActionHandler();
        messaging.ReviewManager.pushListener = app.review.ReviewManager.pushListener;
        String language = AppPreferences.store.getString(this, "language", null);
        // A stored tag such as "pt_BR" becomes "pt-BR" for Locale.forLanguageTag; with no stored
        // language the override is null.
        app.device.LocaleHelper.overrideLocale = language == null ? null : java.util.Locale.forLanguageTag(language.replace('_', '-'));
        app.device.LocaleHelper.applyOverrideLocale(this);
        LicenseStatusReceiver.instance = new LicenseStatusReceiver(this);
        EventBus.getDefault().register(LicenseStatusReceiver.instance);

        AdConfig2 settings = new AdConfig2();
        settings.mainActivityClass = MainActivity.class;
        ApplicationDelegateManager manager = new ApplicationDelegateManager(this, settings);
        ApplicationDelegateManager.instance = manager;
        com.moloco.sdk.internal.scheduling.a_2.b_3 = manager.callbacks;

        ArrayList<RemoteConfigListener> delegates = new ArrayList<>();
        delegates.add(new AppInitializer());
        delegates.add(new AdsManager(this));
        delegates.add(new VersionUpgradeHandler());
        manager.delegates = delegates;

        int versionCode = versionCode();
        // Zero means no version code was ever stored, which is treated as a fresh install.
        int lastVersion = AppPreferences.store.getInt(this, 0, "version_code");
        for (RemoteConfigListener delegate : delegates) {
            // On a fresh install a delegate gets onInit and then onStateChanged from 0 to the
            // current code; an update from 41 to 42 gets only onStateChanged(41, 42); an unchanged
            // code gets neither.
            if (lastVersion == 0) {
                delegate.onInit(this, versionCode);
            }
            if (lastVersion != versionCode) {
                delegate.onStateChanged(this, lastVersion, versionCode);
            }
        }
        // A separate loop, so every delegate has finished its version hooks before any of them
        // gets onAppCreated.
        for (RemoteConfigListener delegate : delegates) {
            delegate.onAppCreated(this);
        }
        app.document.FilesMonitorController.start(this);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The listener is added before initialize, so a config that becomes ready during
        // initialize is still delivered to the delegates.
        remoteConfig.addReadyListener(() -> {
            for (RemoteConfigListener delegate : delegates) {
                delegate.onRemoteConfigReady(this);
            }
        });
        remoteConfig.initialize(this);
    }

    private int versionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 0, the same value as a version code that was never stored.
            return 0;
        }
    }
}
