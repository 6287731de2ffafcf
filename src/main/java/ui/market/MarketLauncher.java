/*
 * Builds Google Play links for a package and opens them, steering the view intent to the Play
 * Store app when it is installed. openInMarket accepts only urls with one of the two prefixes that
 * buildMarketUrl produces. Its return value reports whether any activity was started.
 */
package ui.market;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.common.ThLogger;

public final class MarketLauncher {
    public static final ThLogger log = new ThLogger("MarketHost");

    public static String buildMarketUrl(int index, String packageName) {
        String baseUrl = index == 2 ? "https://play.google.com/store/apps/details?id=" : "market://details?id=";
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(packageName);
        // The referrer is already url-encoded, and each of its utm values is the literal text
        // null.
        sb.append("&referrer=utm_source%3Dnull%26utm_medium%3Dnull%26utm_campaign%3Dnull");
        return sb.toString();
    }

    @SuppressLint({"MissingPermission"})
    public static boolean openInMarket(FragmentActivity context, String url) {
        boolean isMarketUrl = !TextUtils.isEmpty(url) && (url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id="));
        if (!isMarketUrl) {
            StringBuilder sb = new StringBuilder("Not market url. Url: ");
            sb.append(url);
            log.debug(sb.toString());
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        // Prefer the Play Store app when it can handle the url
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            if ("com.android.vending".equalsIgnoreCase(packageName)) {
                ComponentName component = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // An explicit component sends the link straight to the Play Store app instead of
                // letting other matching apps compete for it.
                intent.setComponent(component);
                break;
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            // Retries with a fresh implicit intent without the pinned component, so any handler
            // may take the url; false means no activity could be started.
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException unused2) {
                return false;
            }
        }
    }
}
