package callbacks;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.device.TempObjectCache;

import docreader.filelist.FileListAdapter;
import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.model.DocumentModel;

/**
 * The compress picker's list: a tap opens the compress screen for that file (request 1101), a
 * re-sort returns the list to the top.
 */
public final class FileListCallbacks implements FileListAdapter.Listener {
    public final ChoosePDFActivity activity;
    public final RecyclerView recyclerView;

    public FileListCallbacks(ChoosePDFActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onFileSelected(DocumentModel model) {
        // The key must match the one CompressPDFActivity takes from the cache.
        TempObjectCache.getInstance().put(model, "compress_file");
        activity.startActivityForResult(new Intent(activity, CompressPDFActivity.class), 1101);
    }

    @Override
    public final void onEncryptedFileSelected() {
    }

    @Override
    public final void onSortChanged(String sortBy) {
        recyclerView.scrollToPosition(0);
    }
}
