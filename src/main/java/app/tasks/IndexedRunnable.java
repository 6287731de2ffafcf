package app.tasks;

import java.util.ArrayList;

import app.data.FileDataManager;
import docreader.lib.model.DocumentModel;
import favorites.FavoriteStore;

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
                // The favourites: the known files marked favourite go into the store, then its
                // listeners are told.
                FileDataManager manager = (FileDataManager) target;
                FavoriteStore favorites = FavoriteStore.getInstance(manager.context);
                ArrayList<DocumentModel> starred = new ArrayList<>();
                for (DocumentModel model : new ArrayList<>(manager.files)) {
                    if (favorites.isFavorite(model.path)) {
                        starred.add(model);
                    }
                }
                synchronized (manager.fileCache.files) {
                    manager.fileCache.files.clear();
                    manager.fileCache.files.addAll(starred);
                }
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
