/*
 * Routes a file that another app hands over to the right viewer screen. openFromIntent first
 * checks for the app's own welcome file, which only records whether setting this app as default
 * reader worked. Otherwise it resolves the URI to a path and display name with queryPathAndName.
 * With a path, the type is checked and startViewerActivity opens the file in place. Without a
 * path, the file goes to CopyActivity by its display name. checkSupportedType accepts a file by
 * MIME type first and by extension second.
 */
package app.document;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.r_2;
import androidx.lifecycle.t_2;

import app.analytics.AnalyticsManager;
import app.common.ThLogger;

import app.files2.FileUtils;
import app.helpers.ExtractorProvider;
import app.logging.EventLogger;
import docreader.lib.epub.ui.activity.ReadEpubActivity;
import docreader.lib.main.ui.activity.CopyActivity;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.reader.activity.PDFViewerActivity;
import docreader.lib.reader.office.constant.MainConstant;
import java.util.Arrays;

import java.io.File;

import pdf.reader.editor.office.R;

public final class FileIntents {
    public static final ThLogger log = new ThLogger("FileIntents");

    /**
     * Returns true only when a screen was started. It returns false for no data, for the welcome
     * file, and for unsupported types, which also show a toast.
     */
    public static boolean openFromIntent(Activity activity, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        String type = intent.getType();
        Context applicationContext = activity.getApplicationContext();
        String path = data.getPath();
        boolean handledDefaultFile = false;
        // The welcome file counts as handled only if its path has an extension; without one it
        // falls through to normal opening.
        if (path != null && path.contains("WelcomeToUse20240515")) {
            String fileExtension = app.device.FileUtils.getFileExtension(path);
            if (!TextUtils.isEmpty(fileExtension)) {
                // If this app would not have received the file as its landing screen, the
                // default-reader setup counts as failed.
                if (!FileUtils.canOpenWithLandingActivity(applicationContext, fileExtension)) {
                    log.debug("Opened default file, but app is not default reader");
                    AnalyticsManager.getInstance().sendEvent("ACT_SetDefaultFailed", ExtractorProvider.buildEntry("file_type", fileExtension).map);
                } else {
                    Toast.makeText(applicationContext, R.string.hint_set_default_app_success, 0).show();
                    AnalyticsManager.getInstance().sendEvent("set_default_reader_success", ExtractorProvider.buildEntry("file_type", fileExtension).map);
                    // Only a PDF success stores the "has_set_default_app" flag; other types are
                    // only reported to analytics.
                    if (fileExtension.equalsIgnoreCase("pdf")) {
                        t_2.c.putBoolean(applicationContext, "has_set_default_app", true);
                    }
                }
                handledDefaultFile = true;
            }
        }
        if (handledDefaultFile) {
            log.debug("handled default file");
            return false;
        }
        ThLogger thLogger = log;
        thLogger.debug("jump to viewer with intent uri: " + intent.getData().toString() + ", mime type: " + type);
        Pair<String, String> queryPathAndName = queryPathAndName(activity, data);
        String str = (String) queryPathAndName.first;
        String str2 = (String) queryPathAndName.second;
        // With no real path, the type check has to use the display name, and the file is passed on
        // for copying.
        if (TextUtils.isEmpty(str)) {
            EventLogger.logWithValue("Fail to query path with uri, try copy with display name: ", str2, thLogger);
            if (!checkSupportedType(activity, type, str2)) {
                return false;
            }
            Intent intent2 = new Intent(activity, CopyActivity.class);
            intent2.setDataAndType(intent.getData(), intent.getType());
            intent2.putExtra("key_display_name", str2);
            // Flag 1 grants read permission on the URI, so CopyActivity can open the content it
            // receives.
            intent2.addFlags(1);
            activity.startActivity(intent2);
            activity.overridePendingTransition(0, 0);
            return true;
        }
        EventLogger.logWithValue("uri data = ", str, thLogger);
        if (!checkSupportedType(activity, type, str)) {
            return false;
        }
        startViewerActivity(activity, str, type, false);
        return true;
    }

    /**
     * Returns the "_data" path as first and the "_display_name" as second; a missing column leaves
     * that slot null. If the cursor is null or empty, it falls back to the URI path:
     * "/storage/a/b.pdf" gives ("/storage/a/b.pdf", "b.pdf"), and a URI with no path gives (null,
     * null). Any exception during the query also gives (null, null).
     */
    public static Pair<String, String> queryPathAndName(Context context, @NonNull Uri uri) {
        log.debug("uri path: " + uri.getPath());
        ContentResolver contentResolver = context.getContentResolver();
        try {
            Cursor query = contentResolver.query(uri, null, null, null, null);
            try {
                if (query == null || !query.moveToFirst()) {
                    log.error("Cursor is null or empty", null);
                    String path = uri.getPath();
                    if (path == null) {
                        Pair<String, String> pair = new Pair<>(null, null);
                        if (query != null) {
                            query.close();
                        }
                        return pair;
                    }
                    Pair<String, String> pair2 = new Pair<>(path, new File(path).getName());
                    if (query != null) {
                        query.close();
                    }
                    return pair2;
                }
                int columnIndex = query.getColumnIndex("_display_name");
                int columnIndex2 = query.getColumnIndex("_data");
                String string = columnIndex >= 0 ? query.getString(columnIndex) : null;
                String string2 = columnIndex2 >= 0 ? query.getString(columnIndex2) : null;
                query.close();
                Pair<String, String> pair3 = new Pair<>(string2, string);
                query.close();
                return pair3;
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            log.error("Fail to query uri: " + uri + ", error: " + e, null);
            return new Pair<>(null, null);
        }
    }

    /**
     * A PDF or EPUB MIME type, or else the path suffix, decides the viewer. Anything that is
     * neither PDF nor EPUB opens in the office viewer.
     */
    public static void startViewerActivity(Activity activity, String str, String str2, boolean fromApp) {
        boolean isPdf;
        boolean isEpub;
        log.debug(r_2.e("==> startViewerActivity, path: ", str, ", mimeType: ", str2, ", fromApp: ").append(fromApp).toString());
        String name = new File(str).getName();
        // A MIME type of "application/pdf" or a path ending in "pdf" marks a PDF. With no MIME
        // type, only the suffix counts.
        if (str2 != null) {
            isPdf = str2.equalsIgnoreCase("application/pdf") || str.toLowerCase().endsWith("pdf");
        } else {
            isPdf = str.toLowerCase().endsWith("pdf");
        }
        if (str2 != null) {
            isEpub = str2.equalsIgnoreCase("application/epub+zip") || str.toLowerCase().endsWith("epub");
        } else {
            isEpub = str.toLowerCase().endsWith("epub");
        }
        // EPUB is tested first, so a file with an EPUB MIME type opens in the EPUB reader even if
        // its path ends in "pdf".
        if (isEpub) {
            ThLogger epubLog = ReadEpubActivity.log;
            AnalyticsManager.getInstance().sendEvent("ACT_StartEpubReader", null);
            Intent intent = new Intent(activity, ReadEpubActivity.class);
            intent.putExtra("path", str);
            intent.putExtra("from_app", fromApp);
            // Only the EPUB reader is started for a result, with request code 5732; the PDF and
            // office viewers are started without one.
            activity.startActivityForResult(intent, 5732);
        } else {
            Intent intent2 = isPdf ? new Intent(activity, PDFViewerActivity.class) : new Intent(activity, OfficeViewerActivity.class);
            intent2.putExtra("path", str);
            intent2.putExtra("file_name", name);
            intent2.putExtra("from_app", fromApp);
            activity.startActivity(intent2);
        }
        AnalyticsManager instance = AnalyticsManager.getInstance();
        AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
        // A file opened from another app (fromApp false) is reported as coming from a third party.
        eventParams.putBoolean("open_from_third_party", !fromApp);
        eventParams.putString("file_name", name);
        eventParams.putString("file_type", MainConstant.getFileType(str));
        instance.sendEvent("ACT_OpenFile", eventParams.map);
    }

    /**
     * str is the MIME type and str2 is a file name or path. The MIME type is checked against the
     * first array, then the extension of str2 against the second. A file failing both shows a long
     * toast and returns false.
     */
    public static boolean checkSupportedType(Context context, String str, String str2) {
        if (Arrays.asList(com.moloco.sdk.internal.services.usertracker.a_2.a).contains(str)) {
            return true;
        }
        String fileExtension = app.device.FileUtils.getFileExtension(str2);
        if (Arrays.asList(com.moloco.sdk.internal.services.usertracker.a_2.b_3).contains(fileExtension)) {
            return true;
        }
        log.error("Unsupported file extension: " + fileExtension, null);
        Toast.makeText(context, R.string.unsupported_file_type, 1).show();
        return false;
    }
}
