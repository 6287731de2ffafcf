package tasks;

import java.util.List;

import app.model2.FileRecord;
import app.view.AllFilesListView;
import docreader.lib.model.DocumentModel;

/**
 * Posted list results with three values; the case id says whose.
 */
public final class QuadArgRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public QuadArgRunnable(int kind, Object target, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 2:
                // The all-files page: its documents, the favourites among them and the read states.
                ((AllFilesListView) target).updateContent((List<DocumentModel>) arg1, (List<DocumentModel>) arg2,
                        (List<FileRecord>) arg3);
                break;
            default:
                break;
        }
    }
}
