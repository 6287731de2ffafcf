// Host stand-in for the phone's media store ("media" authority: its index of the files on shared storage) and media scanner.
package pdf.reader.editor.office;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media store's files table: a row for each file that is on shared storage now, the app's private folders
 * (its external files and cache) left out (id, path, name, MIME type from the extension, time added and taken from the
 * file's time, an image's size); its images table holds the images alone; a selection by MIME types or display
 * names keeps the rows that match. {@code StartTest.grantStorage} registers it; with {@code @Config(shadows =
 * MediaStoreHost.Scanner.class)} the media scanner tells the store's observers of each file it scans and then calls
 * the scanner's callback, as a phone's does.
 */
public class MediaStoreHost extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "date_added", "_size", "datetaken",
            "width", "height"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), rows,
                Arrays.asList(getContext().getExternalFilesDir(null), getContext().getExternalCacheDir()));
        boolean one = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
        List<String> mimes = selection != null && selection.contains("mime_type IN") ? Arrays.asList(args) : null;
        List<String> names = selection != null && selection.contains("_display_name IN") ? Arrays.asList(args) : null;
        boolean images = uri.getPath().contains("/images/");
        rows.removeIf(r -> (one && (long) r[0] != ContentUris.parseId(uri)) || (mimes != null && !mimes.contains(r[3]))
                || (names != null && !names.contains(r[2]))
                || (images && (r[3] == null || !((String) r[3]).startsWith("image/"))));
        if (sortOrder != null && sortOrder.startsWith("date_added")) {
            rows.sort((a, b) -> Long.compare((long) a[4], (long) b[4]) * (sortOrder.endsWith("DESC") ? -1 : 1));
        }
        String[] cols = projection != null ? projection : COLUMNS;
        MatrixCursor c = new MatrixCursor(cols);
        for (Object[] r : rows) {
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                int at = Arrays.asList(COLUMNS).indexOf(cols[i]);
                out[i] = at < 0 ? null : r[at];
            }
            c.addRow(out);
        }
        return c;
    }

    private static void collect(File dir, List<Object[]> rows, List<File> skipped) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                if (!skipped.contains(f)) {
                    collect(f, rows, skipped);
                }
            } else {
                String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), size);
                rows.add(new Object[]{id(f), f.getAbsolutePath(), f.getName(),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()), f.lastModified() / 1000,
                        f.length(), f.lastModified(), size.outWidth, size.outHeight});
            }
        }
    }

    static long id(File f) {
        return f.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** The media scanner: the scanned file's row changes (observers hear of it), then the caller's callback runs. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                Uri uri = MediaStore.Files.getContentUri("external", id(new File(path)));
                context.getContentResolver().notifyChange(uri, null);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
                }
            }
        }
    }
}
