/*
 * Answers the reader view's save-sign callback by posting a SaveSignTask to the activity's work
 * handler. The task carries whether the activity should close after saving.
 */
package edit.listener;

import android.os.Handler;
import android.os.Looper;

import com.artifex.mupdfdemo.MuPDFReaderView;

import docreader.lib.edit.ui.activity.EditPDFActivity;
import tasks.SaveSignTask;

/**
 * SaveSignCallbackImpl: posts the sign save task to a main thread handler
 */
public final class SaveSignCallbackImpl implements MuPDFReaderView.SaveSignCallback {

    public final EditPDFActivity activity;
    public final boolean closeAfterSave;

    public SaveSignCallbackImpl(final EditPDFActivity activity, final boolean closeAfterSave) {
        this.activity = activity;
        this.closeAfterSave = closeAfterSave;
    }

    @Override
    public void onSave() {
        // The work handler is created lazily on the main looper. The task therefore runs on the
        // main thread after the current callback returns, not inside it.
        if (activity.workHandler == null) {
            activity.workHandler = new Handler(Looper.getMainLooper());
        }
        SaveSignTask command = new SaveSignTask(1, activity, closeAfterSave);
        activity.workHandler.post(command);
    }
}
