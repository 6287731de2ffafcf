package app.screen;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class TimeUtil {
    /** A loaded ad is shown within four hours of loading, as the SDKs allow. */
    public static final long AD_LIFETIME = 4 * 3600 * 1000L;

    /** Whether an ad loaded at this elapsedRealtime is still fresh enough to show. */
    public static boolean isFresh(long loadedTime) {
        return loadedTime > 0 && SystemClock.elapsedRealtime() - loadedTime < AD_LIFETIME;
    }

    /** This device's id as the ad SDKs know test devices: the MD5 of its Android id, upper case. */
    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) sb.append(String.format(Locale.US, "%02x", x));
            return sb.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
