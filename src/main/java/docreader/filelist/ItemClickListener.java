/*
 * Handles a tap on a file row in two lists. Action 0 forwards to the main list's Listener,
 * choosing the encrypted callback when the row is encrypted. Any other action serves the split
 * list: encrypted files get a toast, and other files open SplitPagesActivity, send an analytics
 * event and close the current activity.
 */
package docreader.filelist;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.helpers.ExtractorProvider;

import dp.BaseActivity;

import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitMainActivity;
import docreader.lib.split.ui.activity.SplitPagesActivity;

import split.SplitListCallback;

/**
 * action 0 expects adapter to be a FileListAdapter, and any other value expects a
 * app.list.FileListAdapter (the split list). A mismatched pair throws ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final DocumentModel model;
    public final RecyclerView.Adapter adapter;
    /**
     * Fixed at construction from the bound model, so it reflects the row as it was bound.
     */
    public final boolean encrypted;

    public ItemClickListener(RecyclerView.Adapter adapter, boolean encrypted, DocumentModel model, int action) {
        this.action = action;
        this.adapter = adapter;
        this.encrypted = encrypted;
        this.model = model;
    }


    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0: {
                final FileListAdapter self = (FileListAdapter) adapter;
                final FileListAdapter.Listener listener = self.listener;
                if (encrypted) {
                    listener.onEncryptedFileSelected();
                } else {
                    listener.onFileSelected(model);
                }
                return;
            }
            default: {
                final app.list.FileListAdapter self = (app.list.FileListAdapter) adapter;
                final app.list.FileListAdapter.DocumentActionListener listener = self.listener;
                if (encrypted) {
                    // The split list's listener is cast to SplitListCallback to reach the activity
                    // that shows the toast.
                    final SplitListCallback callback = (SplitListCallback) listener;
                    Toast.makeText(callback.activity, "Can't split encrypted PDF file.", Toast.LENGTH_SHORT).show();
                } else {
                    final SplitListCallback callback = (SplitListCallback) listener;
                    final BaseActivity base = callback.activity;
                    // The order is launch, then log, then finishAndClose, all on the same
                    // activity.
                    SplitPagesActivity.launch(base, model);


                    // Sends event "ACT_FileSelectedDone" with the entry function=split, taken from
                    // buildEntry's map.
                    AnalyticsManager.getInstance().sendEvent("ACT_FileSelectedDone",
                            ExtractorProvider.buildEntry("function", "split").map
                    );
                    int defaultCode = SplitMainActivity.defaultCode;
                    base.finishAndClose();
                }
            }
        }
    }
}
