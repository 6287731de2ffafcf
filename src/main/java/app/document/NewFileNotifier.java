package app.document;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.split.model.FileInfo;

/**
 * Finds a document that came onto storage since the last look: the newest supported document in
 * the media store, reported once.
 */
public final class NewFileNotifier {
    public static volatile NewFileNotifier instance;
    /** The media store's date_added (seconds) of the newest document already seen. */
    public static long lastSeenAddedTime = -1;

    /**
     * Returns the newest document added after the last call, or null. The first call only records
     * the newest document, so files present before the watch started are not reported.
     */
    public static synchronized FileInfo findNewFile(Context context) {
        MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
        String[] extensions = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub"};
        String[] mimeTypes = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            mimeTypes[i] = mimeMap.getMimeTypeFromExtension(extensions[i]);
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_data", "mime_type", "date_added"},
                "mime_type IN (?,?,?,?,?,?,?,?)", mimeTypes, "date_added DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            String mimeType = cursor.getString(1);
            long addedTime = cursor.getLong(2);
            long lastSeen = lastSeenAddedTime;
            lastSeenAddedTime = Math.max(lastSeen, addedTime);
            if (lastSeen < 0 || addedTime <= lastSeen || path == null || !new File(path).exists()) {
                return null;
            }
            return new FileInfo(0, new File(path).getName(), mimeType, path);
        } finally {
            cursor.close();
        }
    }
}
