package events;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the system's media index that a file changed (was written, moved or removed).
 */
public final class FileEvents {

    private FileEvents() {
    }

    public static void notifyFileChanged(Context context, String mimeType, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                mimeType == null ? null : new String[]{mimeType}, null);
    }
}
