/*
 * Reacts to file-list events on the metadata chooser. Picking a document opens the metadata editor
 * for a result, scrambling is not involved here, and encrypted picks are ignored. A sort change
 * scrolls the list back to the top.
 */
package app.metadata.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.device.TempObjectCache;

import docreader.filelist.FileListAdapter;
import docreader.lib.metadata.ui.activity.EditMetaDataActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import docreader.lib.model.DocumentModel;

public final class MetaDataChooseCallback implements FileListAdapter.Listener {
    public final MetaDataChooseActivity activity;
    public final RecyclerView recyclerView;

    public MetaDataChooseCallback(MetaDataChooseActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onFileSelected(DocumentModel model) {
        Intent intent = new Intent(this.activity, EditMetaDataActivity.class);
        TempObjectCache cache = TempObjectCache.getInstance();
        String key = "editMetaData";
        // The model is handed over through the shared cache under the "editMetaData" key, not
        // through the Intent, and it is stored before the launch.
        cache.put(model, key);
        // Request code 1102 lets the chooser recognise this result in onActivityResult.
        this.activity.startActivityForResult(intent, 1102);

    }

    @Override
    public final void onEncryptedFileSelected() {
    }

    @Override
    public final void onSortChanged(String sortBy) {
        // After reordering, the list starts again from its first item.
        this.recyclerView.scrollToPosition(0);
    }
}
