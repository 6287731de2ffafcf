package tasks;

import com.artifex.mupdfdemo.AnnotationRecordController;

import docreader.lib.edit.ui.activity.EditPDFActivity;

import java.util.HashMap;

/**
 * Main-thread follow-ups of the edit screen, picked by kind. 1 (the default): once the placed
 * signature is written into the page, saves the document with the edit stats, as the save
 * button does, finishing after when closeAfterSave.
 */
public final class SaveSignTask implements Runnable {
    public final int kind;
    public final EditPDFActivity activity;
    public final boolean closeAfterSave;

    public SaveSignTask(int kind, EditPDFActivity activity, boolean closeAfterSave) {
        this.kind = kind;
        this.activity = activity;
        this.closeAfterSave = closeAfterSave;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                HashMap stats = EditPDFActivity.buildEditStats();
                AnnotationRecordController.getInstance().clear();
                activity.updateActionButtons();
                activity.updateToolbarSelection();
                activity.saveDocument(closeAfterSave, stats);
                break;
        }
    }
}
