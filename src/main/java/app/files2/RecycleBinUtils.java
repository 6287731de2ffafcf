package app.files2;

import android.content.Context;

import java.io.File;

import app.common.AppLogger;

/**
 * Where the recycle bin lives. A binned file sits in a folder named by the time it was binned (in
 * milliseconds), under "docreader_recycle" in a copy of its original folder path.
 */
public final class RecycleBinUtils {
    public static final AppLogger logger = new AppLogger("RecycleBinUtils");

    private RecycleBinUtils() {
    }

    /**
     * The bin's root folder, in the app's external files folder. The path has no trailing slash.
     */
    public static String getRecycleBinPath(Context context) {
        return new File(context.getExternalFilesDir(null), "recycle_bin").getAbsolutePath();
    }

    /**
     * The name of the folder holding a binned file: the time it was binned.
     */
    public static String getFolderName(File file) {
        File parent = file.getParentFile();
        return parent != null ? parent.getName() : "";
    }
}
