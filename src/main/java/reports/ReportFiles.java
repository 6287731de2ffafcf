package reports;

import java.io.File;

import app.common.MainThread;

/**
 * The folder the app keeps its crash and error reports in: "instrument" under the cache folder.
 */
public final class ReportFiles {
    /**
     * Deletes the named report; false when it was not there or could not be deleted.
     */
    public static boolean delete(String fileName) {
        return new File(new File(MainThread.application.getCacheDir(), "instrument"), fileName).delete();
    }
}
