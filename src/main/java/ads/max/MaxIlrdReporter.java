/*
 * Turns a paid impression into an IlrdInfo record and hands it to every b.c_2 listener on the
 * given AdsHost. reportMaxIlrd fills the record from a MaxAd's own network, unit and revenue, but
 * returns early when the network normalizes to AdMob. reportAdmobIlrd fills it from an AdMob
 * AdValue and ResponseInfo: it maps the mediation adapter class to a short network name and
 * chooses the extras bundle by source. Both take the country from getCountryCode and use "Unknown"
 * when no network name is found.
 */
package ads.max;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.Locale;

import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import app.common.ThLogger;
import adtype.AdType;
import app.adtype.IlrdInfo;
import app.asn1.DrmSchemeHelper;

public final class MaxIlrdReporter {
    public static final ThLogger logger = new ThLogger("MaxILRDReportHelper");

    /**
     * Prefers the country from AppLovin's SDK configuration and falls back to the default locale's
     * country when that is null or empty; either way the result is uppercased.
     */
    public static String getCountryCode(Context context) {
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        }
        return Locale.getDefault().getCountry().toUpperCase();
    }

    public static String normalizeNetworkName(String networkName) {
        if (networkName == null) {
            return null;
        }
        // Lowercasing under a Turkish default locale turns "I" into a dotless "ı", so that
        // character is mapped back to "i" before the substring checks below.
        String normalized = networkName.toLowerCase().replaceAll("ı", "i");
        // For example, "Foo_Network" becomes "foo_network" and then "foo". The replace call
        // removes every "_network", not only the trailing one.
        if (normalized.endsWith("_network")) {
            normalized = normalized.replace("_network", "");
        }
        // The checks run in order, so a name containing both "admob" and "unity" becomes
        // "admob_native". A name that matches none is returned lowercased as it is.
        if (normalized.contains("admob")) {
            return "admob_native";
        }
        if (normalized.contains("applovin")) {
            return "applovin_sdk";
        }
        if (normalized.contains("unity")) {
            return "unity";
        }
        return normalized;
    }

    /**
     * Revenue and precision come straight from the MaxAd and are tagged USD below. The scene is
     * passed through unchanged, whereas reportAdmobIlrd replaces an empty scene with "Unknown".
     */
    public static void reportMaxIlrd(@NonNull Context context, @NonNull AdType adType, @NonNull MaxAd maxAd, @NonNull String scene, @NonNull String impressionId, @NonNull AdsHost adsHost) {
        ThLogger thLogger = logger;
        thLogger.debug("==> reportILRD, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId() + ", getNetworkName: " + maxAd.getNetworkName());
        String networkName = normalizeNetworkName(maxAd.getNetworkName());
        // normalizeNetworkName maps any name containing "admob" to "admob_native", so every
        // AdMob-served impression returns here before any listener is told.
        if (networkName != null && networkName.toLowerCase(Locale.US).contains("admob")) {
            thLogger.debug("Support Admob Pingback, let Admob report ILRD");
            return;
        }
        // The extras keep MAX's raw network name while info.network gets the normalized one; for
        // example, raw "Foo_Network" is stored alongside "foo".
        Bundle bundle = new Bundle();
        bundle.putString("max_network_name", maxAd.getNetworkName());
        bundle.putString("max_format", maxAd.getFormat().toString());
        bundle.putString("max_network_placement", maxAd.getNetworkPlacement());
        IlrdInfo.Builder builder = new IlrdInfo.Builder();
        IlrdInfo info = builder.info;
        info.source = "max";
        info.eventName = "applovin_max_ilrd";
        info.impressionId = impressionId;
        info.country = getCountryCode(context);
        info.network = networkName == null ? "Unknown" : networkName;
        info.maxUnitId = maxAd.getAdUnitId();
        info.admobUnitId = maxAd.getNetworkPlacement();
        info.adType = adType;
        info.placement = null;
        double revenue = maxAd.getRevenue();
        info.currency = "USD";
        info.revenue = revenue;
        info.precision = maxAd.getRevenuePrecision();
        info.scene = scene;
        info.extras = bundle;
        // Each listener receives the same IlrdInfo instance; with no listeners the record is
        // dropped.
        ArrayList<b.c_2> listeners = adsHost.listeners;
        if (!listeners.isEmpty()) {
            for (b.c_2 listener : listeners) {
                listener.f(info);
            }
        }
    }

    public static void reportAdmobIlrd(Context context, String source, AdType adType, String maxUnitId, String admobUnitId, AdValue adValue, String revenuePrecision, @NonNull String scene, @NonNull String impressionId, ResponseInfo responseInfo, AdsHost adsHost) {
        String networkName;
        ThLogger thLogger = logger;
        thLogger.debug(DrmSchemeHelper.appendThree(new StringBuilder("==> reportAdmobILRD, adType: ").append(adType).append(", maxUnitId: ").append(maxUnitId).append(", admobUnitId: ").append(admobUnitId).append(", revenue: ").append(adValue.getValueMicros()).append(", revenuePrecision: "), revenuePrecision, ", scene: ", scene));
        // AdMob's own adapter class maps to "admob_native" and known adapter packages map to fixed
        // short names. A null ResponseInfo or class name leaves the name null, which is reported
        // as "Unknown".
        if (responseInfo != null) {
            networkName = responseInfo.getMediationAdapterClassName();
            if (networkName != null) {
                if (AdMobAdapter.class.getName().equals(networkName)) {
                    networkName = "admob_native";
                } else if (networkName.startsWith("com.google.ads.mediation.facebook")) {
                    networkName = "facebook";
                } else if (networkName.startsWith("com.google.ads.mediation.applovin")) {
                    networkName = "applovin_sdk";
                } else if (networkName.startsWith("com.google.ads.mediation.fyber")) {
                    networkName = "fyber";
                } else if (networkName.startsWith("com.google.ads.mediation.ironsource")) {
                    networkName = "ironsource";
                } else if (networkName.startsWith("com.google.ads.mediation.inmobi")) {
                    networkName = "inmobi";
                } else if (networkName.startsWith("com.google.ads.mediation.tapjoy")) {
                    networkName = "tapjoy";
                } else if (networkName.startsWith("com.google.ads.mediation.unity")) {
                    networkName = "unity";
                } else if (networkName.startsWith("com.google.ads.mediation.vungle")) {
                    networkName = "vungle";
                } else if (networkName.startsWith("com.google.ads.mediation.pangle")) {
                    networkName = "pangle";
                } else if (networkName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
                    networkName = "google_ad_manager";
                } else if (networkName.startsWith("com.google.ads.mediation.")) {
                    // "com.google.ads.mediation." is 25 characters long, and the first dotted
                    // segment after it becomes the name; for example,
                    // "com.google.ads.mediation.example.ExampleAdapter" gives "example". A class
                    // outside this prefix keeps its full class name.
                    if (networkName.length() > 25) {
                        String[] parts = networkName.substring(25).split("\\.");
                        if (parts.length > 0) {
                            networkName = parts[0];
                        }
                    }
                }
            }
        } else {
            networkName = null;
        }
        Bundle bundle = null;
        // Any source other than "max" or "admob" leaves the extras null.
        if (source.equals("max")) {
            // Uses the same key names as reportMaxIlrd, but max_network_name here holds the mapped
            // short name rather than MAX's raw one.
            Bundle maxBundle = new Bundle();
            maxBundle.putString("max_network_name", networkName);
            // The four common formats get fixed lowercase names. Any other type uses
            // adType.getName().
            String maxFormat = adType != AdType.Interstitial ? adType != AdType.Banner ? adType != AdType.Native ? adType != AdType.AppOpen ? adType.getName() : "appopen" : "native" : "banner" : "interstitial";
            maxBundle.putString("max_format", maxFormat);
            maxBundle.putString("max_network_placement", admobUnitId);
            bundle = maxBundle;
        } else if (source.equals("admob")) {
            Bundle admobBundle = new Bundle();
            admobBundle.putInt("admob_precision_type", adValue.getPrecisionType());
            // The mediation group fields are added only when response info exists, and the ad
            // source fields also need a loaded adapter response.
            if (responseInfo != null) {
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    admobBundle.putString("admob_ad_source_name", loadedAdapterResponseInfo.getAdSourceName());
                    admobBundle.putString("admob_ad_source_id", loadedAdapterResponseInfo.getAdSourceId());
                    admobBundle.putString("admob_ad_source_instance_name", loadedAdapterResponseInfo.getAdSourceInstanceName());
                    admobBundle.putString("admob_ad_source_instance_id", loadedAdapterResponseInfo.getAdSourceInstanceId());
                }
                Bundle responseExtras = responseInfo.getResponseExtras();
                admobBundle.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"));
                admobBundle.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"));
                admobBundle.putString("admob_mediation_ab_test_variant", responseExtras.getString("mediation_ab_test_variant"));
            }
            admobBundle.putInt("admob_precision_type", adValue.getPrecisionType());
            bundle = admobBundle;
        }
        IlrdInfo.Builder builder = new IlrdInfo.Builder();
        IlrdInfo info = builder.info;
        info.source = source;
        info.eventName = "admob_pingback";
        info.impressionId = impressionId;
        info.country = getCountryCode(context);
        info.network = networkName == null ? "Unknown" : networkName;
        info.maxUnitId = maxUnitId;
        info.admobUnitId = admobUnitId;
        info.adType = adType;
        info.placement = null;
        // AdValue reports micros, so 1 500 micros becomes 0.0015 USD.
        double revenue = (adValue.getValueMicros() * 1.0d) / 1000000.0d;
        info.currency = "USD";
        info.revenue = revenue;
        info.precision = revenuePrecision;
        // TextUtils.isEmpty treats both null and "" as empty, so either is reported as "Unknown".
        info.scene = TextUtils.isEmpty(scene) ? "Unknown" : scene;
        info.extras = bundle;
        ArrayList<b.c_2> listeners = adsHost.listeners;
        if (!listeners.isEmpty()) {
            for (b.c_2 listener : listeners) {
                listener.f(info);
            }
        }
    }
}
