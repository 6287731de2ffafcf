package app.ads.admob;

import android.content.Context;

import com.adtiny.core.AdsHost;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ads.max.MaxIlrdReporter;
import adtype.AdType;

/** Reporting helpers of the AdMob ads. */
public final class AdmobHelper {
    /** Hands an AdMob paid event on as an ILRD record of source "admob". */
    public static void reportPaidEvent(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo,
                                       AdValue adValue, String scene, String impressionId, AdsHost adsHost) {
        MaxIlrdReporter.reportAdmobIlrd(context, "admob", adType, null, adUnitId, adValue,
                precisionName(adValue.getPrecisionType()), scene, impressionId, responseInfo, adsHost);
    }

    /** Names AdMob's revenue precision types. */
    public static String precisionName(int precisionType) {
        switch (precisionType) {
            case 1:
                return "ESTIMATED";
            case 2:
                return "PUBLISHER_PROVIDED";
            case 3:
                return "PRECISE";
            default:
                return "UNKNOWN";
        }
    }

    /** What the response says of the ad that failed to show: the adapter that served it. */
    public static String buildAdInfo(ResponseInfo responseInfo) {
        return responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
    }
}
