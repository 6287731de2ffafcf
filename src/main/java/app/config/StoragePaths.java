package app.config;

import android.os.Environment;

import java.io.File;

/**
 * The folders the tools write their output files to, one per tool, under the public Documents
 * folder. Each path ends with a separator, so a file name can be appended directly.
 */
public final class StoragePaths {

    public static final String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            + File.separator + "PDF Reader" + File.separator;
    public static final String mergedDir = rootDir + "Merge" + File.separator;
    public static final String splitDir = rootDir + "Split" + File.separator;
    public static final String lockedDir = rootDir + "Lock" + File.separator;
    public static final String unlockedDir = rootDir + "Unlock" + File.separator;
    public static final String compressDir = rootDir + "Compress" + File.separator;
    public static final String convertImageDir = rootDir + "Image to PDF" + File.separator;

    private StoragePaths() {
    }
}
