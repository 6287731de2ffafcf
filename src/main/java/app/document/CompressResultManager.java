package app.document;

import app.split.model.FileRange;

/**
 * Lazy singleton holding a pending compression result (a FileRange built from the sizes before
 * and after, kind 230), which starts null. MainActivity.onResume shows the Files tab while one is
 * pending and then clears it.
 */
public final class CompressResultManager {
    public static volatile CompressResultManager instance;
    public FileRange result;

    public static CompressResultManager getInstance() {
        if (instance == null) {
            synchronized (CompressResultManager.class) {
                if (instance == null) {
                    instance = new CompressResultManager();
                }
            }
        }
        return instance;
    }
}
