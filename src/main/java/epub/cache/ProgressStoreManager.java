/*
 * Process-wide holder of the one BookProgressStore, created lazily from the application context
 * with double-checked locking; a null context throws IllegalArgumentException, and once the
 * instance exists the argument is ignored.
 */
package epub.cache;

import android.content.Context;

/**
 * 进度缓存支持
 */
public final class ProgressStoreManager {
    public static volatile ProgressStoreManager instance;

    public final BookProgressStore helper;

    public ProgressStoreManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        helper = new BookProgressStore(context);
    }

    public static ProgressStoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProgressStoreManager.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    instance = new ProgressStoreManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
