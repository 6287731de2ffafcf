/*
 * Reads ad settings from the remote config store under the "ads" group and turns them into plain
 * values or small immutable holders. loadAdConfig and loadAdUnitIds build AdConfig2 and AdUnitIds
 * objects. Both fall back to the holder's no-argument constructor when the store returns no
 * object. The simpler getters pass a fixed default straight to RemoteConfig. isInEeaRegion works
 * out a consent default from the device's country and keeps it in EeaRegion.cachedResult, so later
 * calls skip the telephony lookup. Apart from that cache, each method fetches
 * RemoteConfig.getInstance() afresh and shares no state.
 */
package ads;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import docreader.lib.application.ApplicationDelegateManager;

import config.ObjectConfig;
import config.RemoteConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ThLogger;

import x6.EeaRegion;

public final class AdsConfig {

    public static final ThLogger LOG = ThLogger.forClass(AdsConfig.class);

    public static final String[] ENGINE_STAGES = {"I_InitEngine", "I_PreScanJunk", "I_PreScanVirus"};


    // -----------------
    // || Ad config ||
    // -----------------

    public static final class AdConfig2 {

        /**
         * Milliseconds between retries; loadAdConfig leaves it at 500 when the remote value is
         * missing or cannot be read as a number.
         */
        public final long retryIntervalMs;
        public final boolean mute;
        public final boolean disableBackupAdLoading;

        public AdConfig2(long retryIntervalMs, boolean mute, boolean disableBackupAdLoading) {
            this.retryIntervalMs = retryIntervalMs;
            this.mute = mute;
            this.disableBackupAdLoading = disableBackupAdLoading;
        }

        /**
         * Values used when the "ConfigTiny" object is absent: 500 ms, not muted, backup loading
         * not disabled.
         */
        public AdConfig2() {
            retryIntervalMs = 500;
            mute = false;
            disableBackupAdLoading = false;
        }
    }

    @NonNull
    public static AdConfig2 loadAdConfig() {
        ObjectConfig tinyConfig = RemoteConfig.getInstance().getObject("ads", "ConfigTiny", null);
        if (tinyConfig == null) {
            return new AdConfig2();
        }
        // The raw value is checked by type below because it may arrive as a Long, another Number
        // or a String.
        Object retryIntervalObj = tinyConfig.source.find("retry_interval", tinyConfig.json);
        Long retryMsLong;
        if (retryIntervalObj instanceof Long) {
            retryMsLong = (Long) retryIntervalObj;
        } else if (retryIntervalObj instanceof Number) {
            retryMsLong = ((Number) retryIntervalObj).longValue();
        } else if (retryIntervalObj instanceof String) {
            try {
                // Strings are parsed as doubles and then truncated, so "1500.9" gives 1500 and
                // "1e3" gives 1000.
                retryMsLong = (long) Double.parseDouble((String) retryIntervalObj);
            } catch (NumberFormatException e) {
                retryMsLong = null;
            }
        } else  {
            retryMsLong = null;
        }
        // A null value, any other type, or an unparseable string all reach this point as null and
        // become 500.
        long retryIntervalMs = retryMsLong != null ? retryMsLong : 500;

        boolean mute = tinyConfig.getBoolean("mute");
        boolean disableBackupAdLoading = tinyConfig.getBoolean("disableBackupAdLoading");
        return new AdConfig2(retryIntervalMs, mute, disableBackupAdLoading);
    }


    // -----------------
    // || Ad unit ids ||
    // -----------------

    public static final class AdUnitIds {
        public final String mediation;
        public final String mediationAppId;
        public final String interstitial;
        public final String nativeUnit;
        public final String banner;
        public final String appOpen;
        public final String appOpenAdmobFallback;
        public final boolean appOpenAdmobAlwaysFallback;

        public AdUnitIds(String mediation, String mediationAppId, String interstitial, String nativeUnit, String banner, String appOpen, String appOpenAdmobFallback, boolean appOpenAdmobAlwaysFallback) {
            this.mediation = mediation;
            this.mediationAppId = mediationAppId;
            this.interstitial = interstitial;
            this.nativeUnit = nativeUnit;
            this.banner = banner;
            this.appOpen = appOpen;
            this.appOpenAdmobFallback = appOpenAdmobFallback;
            this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        }

        public AdUnitIds() {
            mediation = null;
            mediationAppId = null;
            interstitial = null;
            nativeUnit = null;
            banner = null;
            appOpen = null;
            appOpenAdmobFallback = null;
            appOpenAdmobAlwaysFallback = false;
        }
    }


    /** Reads the ad unit ids, using the app's bundled JSON as defaults. Throws if that JSON is invalid.*/
    @NonNull
    public static AdUnitIds loadAdUnitIds() {
        RemoteConfig rcStore;
        try {
            rcStore = RemoteConfig.getInstance();
            // The bundled JSON is parsed on every call. A JSONException here or in the lookups
            // below is logged and rethrown as IllegalArgumentException.
            JSONObject jsonLocalDefault = new JSONObject(ApplicationDelegateManager.instance.settings.adUnitIdsJson);
            ObjectConfig configDefaults = new ObjectConfig(rcStore.source, jsonLocalDefault);
            // Remote values are looked up with the bundled object as defaults. If the result is
            // still null, an AdUnitIds with every id null is returned.
            ObjectConfig config = RemoteConfig.getInstance().getObject("ads", "UnitIds", configDefaults);
            if (config == null) {
                return new AdUnitIds();
            }
            return new AdUnitIds(
                    config.getString("mediation", null),
                    config.getString("mediation_app_id", rcStore.source.getString(jsonLocalDefault, "mediation_app_id", null)),
                    config.getString("interstitial", null),
                    config.getString("native", null),
                    config.getString("banner", null),
                    config.getString("app_open", null),
                    config.getString("app_open_admob_fallback", null),
                    config.getBoolean("app_open_admob_always_fallback")
            );
        } catch (JSONException e) {
            LOG.error(null, e);
            throw new IllegalArgumentException(e);
        }
    }


    // ----------------------
    // || UMP configuration ||
    // ----------------------

    public static boolean isInEeaRegion(@NonNull Context context) {
        RemoteConfig rcStore = RemoteConfig.getInstance();
        // default comes from the SIM country (or the locale's country) and is cached
        Boolean cached = EeaRegion.cachedResult;
        boolean defaultEnabled;
        if (cached != null) {
            defaultEnabled = cached;
        } else {
            // If the service is missing, the SIM country is null or it is empty, the default
            // locale's country is used instead.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String simCountryIso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
            String country = simCountryIso == null || simCountryIso.isEmpty() ? Locale.getDefault().getCountry() : simCountryIso;
            // The country is upper-cased before the lookup, so a SIM code "de" is checked as "DE".
            // The result is written to the cache before it is used.
            defaultEnabled = EeaRegion.cachedResult = EeaRegion.countryCodes.contains(country.toUpperCase());
        }
        // The country-based value is only the default for the remote "UmpEnabled" flag, so a
        // remote value can override it.
        return rcStore.getBoolean("ads", "UmpEnabled", defaultEnabled);
    }


    // --------------
    // || Settings ||
    // --------------

    public static long getNativeFrequency() {
        // getLong takes its default as the first argument, here 9, unlike getBoolean, which takes
        // it last.
        return RemoteConfig.getInstance().getLong(9L, "ads", "NativeFrequency");
    }


    // -------------
    // || App open ||
    // -------------

    public static boolean isInterstitialForAppOpen() {
        return RemoteConfig.getInstance().getBoolean("ads", "InterstitialForAppOpen", false);
    }

    /** Remote switch that turns app-open ads off. */
    public static boolean isAppOpenDisabled() {
        return RemoteConfig.getInstance().getBoolean("ads", "AppOpenDisabled", false);
    }

    public static long getLoadAppOpenAdDuration() {
        // 8000 is the default passed to the store for "LoadAppOpenAdDuration".
        return RemoteConfig.getInstance().getLong(8000L, "ads", "LoadAppOpenAdDuration");
    }
}
