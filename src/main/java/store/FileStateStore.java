package store;

import android.content.Context;

import java.util.ArrayList;

import app.model2.FileRecord;

/**
 * The read state of the documents (last page and page count), shown in the file lists.
 */
public final class FileStateStore {
    public static volatile FileStateStore instance;

    public final ArrayList<FileRecord> items = new ArrayList<>();

    /**
     * Forgets the read state of the document at path.
     */
    public synchronized void remove(String path) {
        items.removeIf(record -> record.path != null && record.path.equals(path));
    }

    public static FileStateStore getInstance(Context context) {
        if (instance == null) {
            synchronized (FileStateStore.class) {
                if (instance == null) {
                    instance = new FileStateStore();
                }
            }
        }
        return instance;
    }
}
