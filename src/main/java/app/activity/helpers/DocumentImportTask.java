/*
 * Runs one of two jobs, chosen by which constructor built it, using five untyped slots whose
 * meaning depends on kind. For an import, the stream is copied into a temp folder under the
 * external cache. The media store is then searched for an existing file with the same display name
 * and roughly equal content, and a match is posted to the activity instead of a new copy.
 * Otherwise the temp file is moved into a "ViewedDocuments" folder, gaining an extension from the
 * MIME type or a numbered suffix where needed. For a removal, each path is dropped from three
 * stores before the presenter's view is updated through its main handler.
 */
package app.activity.helpers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.applovin.impl.j9_2;

import docreader.lib.main.ui.activity.CopyActivity;
import docreader.lib.main.ui.presenter.SelectPresenter;

import app.common.ThLogger;
import app.device.FileUtils;
import app.dispatch2.ArgsRunnable;
import app.dispatch2.DispatchRunnable;
import app.ads.admob.SelectPresenterCallback;
import select.SelectView;
import ads2.DispatchTask;
import favorites.FavoriteStore;
import store.FileStateStore;
import store.RecentStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Kind 0 copies an incoming document stream into app storage; kind 1 hands a list of paths to the stores and notifies the select presenter
public final class DocumentImportTask implements Runnable {

    /**
     * For kind 0 the slots from first to fifth hold the activity, the source URI, the supplied
     * name, the MIME type and the input stream. For kind 1 they hold the path list, the recent
     * store, the favorite store, the file state store and the presenter callback.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * run switches on this value: 0 takes the import branch, and any other value, which here is
     * only 1, takes the removal branch.
     */
    public final int kind;
    /**
     * The name is stored as given, possibly null or a full path. run reduces it with baseFileName
     * before using it.
     */
    public  DocumentImportTask(CopyActivity first, Uri csu, String str, InputStream inputStream, String mimeType) {
        this.kind = 0;
        this.first = first;
        this.second = csu;
        this.third = str;
        this.fifth = inputStream;
        this.fourth = mimeType;
    }
    public  DocumentImportTask(ArrayList first, RecentStore second, FavoriteStore third, FileStateStore fourth, SelectPresenterCallback fifth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
    /**
     * Keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf" and the file is
     * created directly inside the target folder. Null, empty, "." and ".." give null, which makes
     * the caller fall back to a UUID for the temp file and a dated name for the final one.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String baseName = new File(name).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }
    @Override
    public final void run() {
        String str;
        int i = this.kind;
        Object obj2 = this.fifth;
        Object obj3 = this.fourth;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                CopyActivity copyActivity = (CopyActivity) obj4;
                String str2 = baseFileName((String) this.third);
                InputStream inputStream = (InputStream) obj2;
                String str3 = (String) obj3;
                copyActivity.getClass();
                // The leading slash in "/.temp" is still resolved as a child of the cache dir,
                // giving a ".temp" folder inside it, which is prepared before the temp file is
                // created there.
                File file = new File(copyActivity.getExternalCacheDir(), "/.temp");
                FileUtils.ensureDirectory(file);
                FileUtils.cleanDirectory(file);
                // Without a usable name, the temp copy gets a random UUID so the copy can still go
                // ahead. The media store lookup below is skipped in that case because it matches
                // on the name.
                File file2 = new File(file, str2 != null ? str2 : UUID.randomUUID().toString());
                ThLogger thLogger3 = CopyActivity.logger;
                try {
                    // A null stream is handled like a failed copy: file2 becomes null and the
                    // failure runnable is posted below.
                    if (inputStream == null) {
                        thLogger3.error("Null inputStream", null);
                        file2 = null;
                    } else {
                        // Copies in 8192-byte chunks and stops at the first read that returns no
                        // bytes. The try-with-resources closes both streams even when a read or
                        // write throws.
                        try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                        byte[] bArr = new byte[8192];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read > 0) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                inputStream.close();
                                fileOutputStream.close();
                                thLogger3.debug("File copied to: " + file2.getPath());
                                break;
                            }
                        }
                        }
                    }
                } catch (IOException e) {
                    // Any I/O error during the copy nulls file2, so it ends on the same failure
                    // path as a null stream.
                    thLogger3.error("Fail to copy: " + e, null);
                    file2 = null;
                }
                // Every result from here on reaches the activity by being posted to its
                // mainHandler, not by a direct call.
                Handler handler = copyActivity.mainHandler;
                if (file2 == null) {
                    // The copy failed: the failure runnable is posted and the import stops without
                    // searching or moving anything.
                    handler.post(new com.vungle.ads.c_2(copyActivity, 11));
                    return;
                }
                // Look on external storage for a file with the same display name and the same content
                File fileEqualsTemp = null;
                if (str2 != null) {
                    ContentResolver contentResolver = copyActivity.getContentResolver();
                    // Asks the external Files collection for rows whose _display_name equals the
                    // base name, reading only the _data column, which holds each row's file path.
                    String[] projection = {"_data"};
                    String[] selectionArgs = {str2};
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    if (contentUri == null) {
                        thLogger3.error("Fail to get external uri", null);
                    } else {
                        try (Cursor cursor = contentResolver.query(contentUri, projection, "_display_name IN (?)", selectionArgs, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                // All paths are collected first and compared only after the cursor
                                // is closed, so no file is read while the cursor is open.
                                ArrayList<String> paths = new ArrayList<>();
                                do {
                                    int columnIndex = cursor.getColumnIndex("_data");
                                    // A missing _data column or a null value skips that row
                                    // instead of failing the query.
                                    String path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                    if (path != null) {
                                        paths.add(path);
                                    }
                                } while (cursor.moveToNext());
                                cursor.close();
                                for (String path : paths) {
                                    thLogger3.debug("path = " + path);
                                    File candidate = new File(path);
                                    boolean sameContent;
                                    try {
                                        // The first candidate whose content roughly equals the
                                        // temp copy wins. A comparison error counts as different,
                                        // and the loop moves on to the next path.
                                        sameContent = FileUtils.contentEqualsRoughly(candidate, file2);
                                    } catch (IOException e) {
                                        CopyActivity.logger.error("Fail to compare file content: " + e, null);
                                        sameContent = false;
                                    }
                                    if (sameContent) {
                                        fileEqualsTemp = candidate;
                                        break;
                                    }
                                }
                            } else {
                                thLogger3.debug("Cursor is null or empty");
                            }
                        } catch (Exception e) {
                            // A failed query is only logged, and the import carries on as if no
                            // match was found.
                            thLogger3.error("Fail to query uri: " + contentUri + ", error: " + e, null);
                        }
                    }
                }
                // The candidate must still exist on disk. A media store row whose file is gone
                // falls through to the copy path.
                if (fileEqualsTemp != null && fileEqualsTemp.exists()) {
                    thLogger3.debug("found same file on external = " + fileEqualsTemp);
                    // On a match, the existing external file and the MIME type are posted to the
                    // activity, and nothing is moved into ViewedDocuments.
                    handler.post(new j9_2(12, copyActivity, fileEqualsTemp, str3));
                    return;
                }
                thLogger3.debug("no same file found on external");
                // Documents without an external match are kept under the app's external files dir
                // in "ViewedDocuments", which is created if needed.
                File file3 = new File(copyActivity.getExternalFilesDir(null), "ViewedDocuments");
                FileUtils.ensureDirectory(file3);
                // Only a name with no extension goes through the MIME lookup. For example,
                // "report" with "application/pdf" maps to "pdf", while an unknown type leaves the
                // name unchanged.
                if (!TextUtils.isEmpty(str2)) {
                    if (TextUtils.isEmpty(FileUtils.getFileExtension(str2))) {
                        // A null MIME type counts as unknown on this path.
                        String mimeType = str3 != null ? str3 : "";
                        // Only these eight document MIME types map to an extension. Anything else,
                        // including the empty string used for null, gives null, and no extension
                        // is added.
                        switch (mimeType) {
                            case "application/pdf":
                                str = "pdf";
                                break;
                            case "application/epub+zip":
                                str = "epub";
                                break;
                            case "application/msword":
                                str = "doc";
                                break;
                            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                                str = "docx";
                                break;
                            case "application/vnd.ms-excel":
                                str = "xls";
                                break;
                            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                                str = "xlsx";
                                break;
                            case "application/vnd.ms-powerpoint":
                                str = "ppt";
                                break;
                            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                                str = "pptx";
                                break;
                            default:
                                str = null;
                                break;
                        }
                        if (!TextUtils.isEmpty(str)) {
                            str2 = androidx.datastore.preferences.protobuf.e_2.f(str2, ".", str);
                        }
                    }
                } else {
                    // Without a usable name, the file is named "Document-" plus the month.day and
                    // time to the second. Two nameless imports within the same second get the same
                    // name and are separated by the numbering below.
                    str2 = "Document-" + new SimpleDateFormat("MM.dd HH:mm:ss", Locale.getDefault()).format(new Date());
                }
                File file4 = new File(file3, str2);
                // When the target name is taken, an existing file with roughly equal content is
                // reused as the result, and only a different file forces a new numbered name.
                if (file4.exists()) {
                    boolean z;
                    try {
                        z = FileUtils.contentEqualsRoughly(file2, file4);
                    } catch (IOException e2) {
                        thLogger3.error("Fail to compare file content: " + e2, null);
                        z = false;
                    }
                    if (z) {
                        thLogger3.debug("Found target file with the same content: " + file4);
                    } else {
                        if (file4.exists()) {
                            // Pick the first free name of the form base_N.ext
                            String fileName = file4.getName();
                            // Each pass strips the extension and any trailing _digits before
                            // adding the counter. So a taken "report.pdf" tries "report_1.pdf",
                            // then "report_2.pdf", never "report_1_2.pdf", and a taken
                            // "notes_7.txt" is retried as "notes_1.txt". A name starting with a
                            // dot keeps that dot in the base, because only an index above 0 splits
                            // off an extension.
                            Pattern compile = Pattern.compile("^(.*)_\\d+$");
                            int i2 = 0;
                            do {
                                i2++;
                                String str4 = "";
                                String str5 = fileName;
                                int lastIndexOf = fileName.lastIndexOf(".");
                                if (lastIndexOf > 0) {
                                    str4 = fileName.substring(lastIndexOf);
                                    str5 = fileName.substring(0, lastIndexOf);
                                }
                                Matcher matcher = compile.matcher(str5);
                                if (matcher.matches()) {
                                    str5 = matcher.group(1);
                                }
                                fileName = str5 + "_" + i2 + str4;
                                file4 = new File(file4.getParent(), fileName);
                            } while (file4.exists());
                        }
                        // The temp file is moved with renameTo. If that returns false, file4 is
                        // nulled and the failure runnable is posted below.
                        if (file2.renameTo(file4)) {
                            thLogger3.debug("Renamed to new name due to path collision: " + file4);
                        } else {
                            thLogger3.error("Fail to rename temp file to dest: " + file4.getPath(), null);
                            file4 = null;
                        }
                    }
                } else if (file2.renameTo(file4)) {
                    thLogger3.debug("Renamed temp to target: " + file4);
                } else {
                    thLogger3.error("Fail to rename temp file to target: " + file4.getPath(), null);
                    file4 = null;
                }
                // A null destination posts the failure runnable. Otherwise the MIME type, the
                // activity and the destination file are passed to ArgsRunnable and posted on the
                // main handler.
                if (file4 == null) {
                    thLogger3.error("copy dest is null", null);
                    handler.post(new DispatchRunnable(copyActivity, 25));
                    return;
                } else {
                    handler.post(new ArgsRunnable(12, str3, copyActivity, file4));
                    return;
                }
            default:
                // For each path in list order, the entry is removed from the recent store's dao,
                // the favorites and the file state store.
                ArrayList arrayList = (ArrayList) obj4;
                RecentStore fileListStore = (RecentStore) this.second;
                FavoriteStore favoriteStore = (FavoriteStore) this.third;
                FileStateStore fileInfoStore = (FileStateStore) obj3;
                SelectPresenterCallback callback = (SelectPresenterCallback) obj2;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str6 = (String) it.next();
                    fileListStore.dao.remove(str6);
                    favoriteStore.removeFavorite(str6);
                    fileInfoStore.remove(str6);
                }
                // With no callback, nobody is notified. Otherwise the callback's item list is
                // posted to the presenter's main handler, and only when the presenter still has a
                // view.
                if (callback != null) {
                    SelectPresenter selectPresenter = (SelectPresenter) callback.presenter;
                    List<String> list = (List) callback.items;
                    SelectView selectView = (SelectView) selectPresenter.view;
                    if (selectView != null) {
                        selectPresenter.mainHandler.post(new DispatchTask(10, selectView, list));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
