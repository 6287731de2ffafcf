package app.tasks;

import app.data.FileDataManager;
import app.manager.FileCache;

/**
 * Background loads of the file manager's stores; the case id says which.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23: {
                // The favourites: the store of favourite files is filled anew, then its listeners are told.
                FileDataManager manager = (FileDataManager) target;
                FileCache.getInstance(manager.context).reload();
                for (FileDataManager.DataChangeListener listener : manager.favoriteListeners) {
                    listener.onDataChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
