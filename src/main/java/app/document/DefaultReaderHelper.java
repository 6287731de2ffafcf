/*
 * Works out which app currently opens PDFs and shows a bottom sheet to match. It builds a VIEW
 * intent for a PDF in the app's data directory, shared through this app's FileProvider authority,
 * and asks the package manager which package would handle it. If the handler is this app, nothing
 * is shown. A third-party app that is not a system app gets the reset sheet, which is given that
 * app's package name. Every other case gets the sheet that asks the user to pick this app.
 */
package app.document;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.DefaultReaderRequestSheet;
import app.bottomsheet.ResetDefaultReaderBottomSheet;
import app.common.ThLogger;
import app.device.DeviceUtils;
import app.files2.FileUtils;

import java.io.File;

public final class DefaultReaderHelper {
    public static final ThLogger log = new ThLogger("DefaultReaderHelper");

    public static void checkDefaultReader(FragmentActivity activity) {
        Context applicationContext = activity.getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        String str = null;
        if (packageManager != null) {
            File welcomeFile = new File(applicationContext.getDataDir().getPath() + "/WelcomeToUse20240515.pdf");
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared for this app or getUriForFile fails.
            Uri fileUri = FileProvider.getUriForFile(applicationContext, applicationContext.getApplicationContext().getPackageName() + ".provider", welcomeFile);
            String mimeTypeFromExtension = FileUtils.getMimeType("pdf");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(fileUri, mimeTypeFromExtension);
            // The handler is only resolved here and is never started; only its package name is
            // used.
            str = intent.resolveActivity(packageManager).getPackageName();
        }
        if (str == null) {
            return;
        }
        if (str.equals(activity.getApplicationContext().getPackageName())) {
            log.debug("our app is already the default reader of type: pdf");
            return;
        }
        // When no default handler is chosen, the system resolver answers, and its package is
        // "android", so that case goes straight to the request sheet.
        if (!str.equals("android")) {
            Context appContext = activity.getApplicationContext();
            ThLogger deviceLog = DeviceUtils.log;
            boolean isSystemApp = false;
            try {
                ApplicationInfo applicationInfo = appContext.getApplicationContext().getPackageManager().getApplicationInfo(str, 0);
                // Flag bits 1 and 128 are the system-app and updated-system-app flags of
                // ApplicationInfo. A package that cannot be found counts as not a system app.
                if ((applicationInfo.flags & 128) != 0 || (applicationInfo.flags & 1) != 0) {
                    isSystemApp = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // Example: a handler such as "com.example.viewer" without either flag gets the reset
            // sheet, while a preinstalled viewer falls through to the request sheet.
            if (!isSystemApp) {
                log.debug("default reader has been set to " + str);
                new ResetDefaultReaderBottomSheet(str).showDialog(activity, "ResetDefaultReaderBottomSheet");
                return;
            }
        }
        log.debug("default reader of pdf is not setup yet");
        new DefaultReaderRequestSheet().showDialog(activity, "SuggestDefaultPdfReaderBottomSheet");
    }
}
