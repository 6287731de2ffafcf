package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.manager.FileCache;
import app.manager.FileDatabase;
import docreader.lib.model.DocumentModel;
import epub.cache.ProgressStoreManager;

/**
 * Holds the document lists the main screen shows and the listeners told when they change: the
 * files of the device, the favourites and the recent files. Its stores are filled in by the main
 * presenter.
 */
public final class FileDataManager {
    public static volatile FileDataManager instance;

    /**
     * Told when the list it listens to has changed.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    public final Context context;
    public final ArrayList<DocumentModel> files = new ArrayList<>();
    public ProgressStoreManager progressStore;
    public FileDatabase fileDatabase;
    public FileCache fileCache;
    public final CopyOnWriteArrayList<DataChangeListener> fileListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<DataChangeListener> favoriteListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<DataChangeListener> recentListeners = new CopyOnWriteArrayList<>();

    public FileDataManager(Context context) {
        this.context = context;
    }

    public static FileDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDataManager.class) {
                if (instance == null) {
                    instance = new FileDataManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
