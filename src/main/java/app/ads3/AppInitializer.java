/*
 * Implements RemoteConfigListener callbacks that set up analytics tracking, pass remote config
 * values to the trackers and seed stored preferences. onAppCreated creates the TrackHandlerManager
 * kept in tracker and registers it with a local and a Facebook track handler on the
 * AnalyticsManager singleton. It also stores a random user number. onRemoteConfigReady and
 * onRemoteConfigRefreshed then push config into tracker and params into the shared handlers
 * object. Because tracker is assigned only in onAppCreated, those two callbacks depend on that
 * call having run first; otherwise tracker is null.
 */
package app.ads3;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.activity.l_2;
import androidx.compose.ui.platform.r_2;

import app.analytics.AnalyticsManager;
import app.ads.AppInfoHelper;
import app.common.PreferenceStore;
import app.util.AppConfig;
import defaults.DefaultHandler;
import docreader.lib.application.ApplicationDelegateManager;
import prefs.AppPreferences;
import registry.HandlerRegistry;
import registry.RegisteredHandler;
import app.document.SingletonHolder;
import app.tasks.FacebookTrackHandler;
import tracking.TrackHandler;
import app.tasks.TrackHandlerBase;
import app.tasks.TrackHandlerLocal;
import app.tasks.TrackHandlerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets up tracking, remote config values and preferences for the application.
 */
public final class AppInitializer implements RemoteConfigListener {

    /**
     * Shared by two paths: the config callbacks register remote params on it, and the Facebook
     * track handler receives it in onAppCreated.
     */
    public final TrackHandlerBase handlers = new TrackHandlerBase();
    public TrackHandlerManager tracker;

    @Override
    public void onInit(Application application, int versionCode) {
        // Record install time
        long now = System.currentTimeMillis();
        // Overwrites install_time each time onInit runs; there is no check for an existing value.
        AppPreferences.preferenceStore.putLong(application, "install_time", now);
    }

    @Override
    public void onRemoteConfigReady(Application application) {
        tracker.setConfig(AppConfig.getConfig());
        handlers.register(AppConfig.getParams());

        // Creates the shared SingletonHolder once. The second null check inside the lock stops two
        // threads that both passed the first check from each creating an instance.
        if (SingletonHolder.instance == null) {
            synchronized (SingletonHolder.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new SingletonHolder();
                }
            }
        }

        // Holds a single strategy. Each entry is copied into HandlerRegistry below, where put
        // replaces any handler already registered under the same key.
        HashMap<String, RegisteredHandler> strategies = new HashMap<>();
        strategies.put("PermissionAccess", new DefaultHandler());

        AppPreferences.initialize(application);
        for (String key : strategies.keySet()) {
            HandlerRegistry registry = HandlerRegistry.getInstance();
            RegisteredHandler handler = strategies.get(key);
            registry.handlers.put(key, handler);
        }
    }

    @Override
    public void onRemoteConfigRefreshed() {
        // Repeats the config and param push from onRemoteConfigReady without the singleton and
        // registry setup, so refreshed values reach tracker and handlers.
        tracker.setConfig(AppConfig.getConfig());
        HashMap<String, Object> params = AppConfig.getParams();
        handlers.register(params);
    }

    @Override
    public void onAppCreated(Application application) {
        TrackHandlerLocal localTrackHandler = new TrackHandlerLocal(application);
        FacebookTrackHandler facebookTrackHandler = new FacebookTrackHandler(application, handlers);

        // Built from the app-wide logger, the ads-disabled flag and the stored session id. It is
        // the third handler registered below and the object that later setConfig calls update.
        tracker = new TrackHandlerManager(ApplicationDelegateManager.instance.settings.logger, AppInfoHelper.isAdsDisabled(), AppPreferences.getSessionId(application));

        // Register the track handlers with the analytics manager
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsManager.TrackerBuilder builder = new AnalyticsManager.TrackerBuilder();
        AnalyticsManager.SessionConfig config = builder.config;
        config.application = application;
        config.entries.add(localTrackHandler);
        config.entries.add(facebookTrackHandler);
        config.entries.add(tracker);
        if (config.entries.size() == 0) {
            AnalyticsManager.logger.error("Please add at least one TrackHandler", null);
        }
        // An application is required because each handler is initialized with it, and the
        // telephony and shared-preference lookups below go through it.
        if (config.application == null) {
            throw new IllegalArgumentException("Please set Application");
        }
        analyticsManager.application = config.application;
        // These subscribers from the builder config are applied to every handler when non-null,
        // and after the loop to the manager itself.
        ArrayList userProperties = config.subscribers;
        Iterator iterator = config.entries.iterator();
        while (iterator.hasNext()) {
            TrackHandler trackHandler = (TrackHandler) iterator.next();
            // The contains checks keep each handler at most once in each listener list. init runs
            // only for a handler not already in pageListeners.
            CopyOnWriteArrayList initializedHandlers = analyticsManager.pageListeners;
            if (!initializedHandlers.contains(trackHandler)) {
                trackHandler.init(analyticsManager.application);
                initializedHandlers.add(trackHandler);
            }
            CopyOnWriteArrayList eventHandlers = analyticsManager.lifecycleListeners;
            if (!eventHandlers.contains(trackHandler)) {
                eventHandlers.add(trackHandler);
            }
            CopyOnWriteArrayList userPropertyHandlers = analyticsManager.userPropertyListeners;
            if (!userPropertyHandlers.contains(trackHandler)) {
                userPropertyHandlers.add(trackHandler);
            }
            if (userProperties != null) {
                trackHandler.setUserProperties(userProperties);
            }
            // Region taken from the SIM's network country
            ArrayList regionProperties = new ArrayList<>();
            // "phone" is the telephony service name. A null manager, or an empty SIM or network
            // country, leaves region null and this handler's region list empty.
            TelephonyManager telephonyManager = (TelephonyManager) analyticsManager.application.getApplicationContext().getSystemService("phone");
            String networkCountryIso;
            String region;
            // Both the SIM and the network country codes must be non-empty, but only the network
            // code is used, upper-cased, so "us" becomes "US".
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())
                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                region = networkCountryIso.toUpperCase();
            } else {
                region = null;
            }
            if (!TextUtils.isEmpty(region)) {
                r_2.i("sim_network_region", region, regionProperties);
            }
            trackHandler.setUserProperties(regionProperties);
        }
        // enabled is read here before the next line replaces it with config.enabled, so the
        // manager-level user properties follow the previous enabled value.
        if (userProperties != null && analyticsManager.enabled) {
            AnalyticsManager.addUserProperties(userProperties);
        }
        analyticsManager.enabled = config.enabled;
        // Send the first-open event if it has not been sent yet
        if (!analyticsManager.application.getSharedPreferences("th_easytracker", 0).getBoolean("has_send_first_open_event", false)) {
            // The task runs 2000 ms later on the manager's main handler, and only while
            // has_send_first_open_event in th_easytracker (mode 0, private) is still false.
            analyticsManager.mainHandler.postDelayed(new l_2(analyticsManager, 28), 2000L);
        }

        PreferenceStore preferenceStore = AppPreferences.preferenceStore;

        // -1 is returned for an unset key, so a number is stored only on the first run.
        // nextInt(100) gives 0 to 99, so a stored value such as 37 passes the < 0 check on later
        // runs and is kept.
        int currentRandomNumber = preferenceStore.getInt(application, -1, "user_random_number");
        if (currentRandomNumber < 0) {
            Random random = new Random();
            int randomNumber = random.nextInt(100);
            preferenceStore.putInt(application, randomNumber, "user_random_number");
        }
    }
}
