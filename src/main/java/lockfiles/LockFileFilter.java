/*
 * Narrows the lock/unlock list to files whose name contains the query, ignoring case, then sorts
 * the matches with the adapter's sortOrder and diffs them into the adapter's visibleFiles. All the
 * work happens in publishResults, which runs on the main thread, so allFiles and visibleFiles are
 * only touched there.
 */
package lockfiles;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import app.files2.FileUtils;

import docreader.filelist.FileListAdapter;
import docreader.lib.model.DocumentModel;

import java.util.ArrayList;

/**
 * Filters the lock/unlock list by name, case-insensitively; an empty query shows every file.
 */
public final class LockFileFilter extends Filter {
    public final LockFileAdapter adapter;

    public LockFileFilter(LockFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence query) {
        // The shared list is only read on the main thread, in publishResults.
        return new FilterResults();
    }

    @Override
    public final void publishResults(CharSequence query, FilterResults results) {
        ArrayList<DocumentModel> matches = new ArrayList<>();
        // isEmpty covers both a null query and an empty one, and restores the full list.
        if (TextUtils.isEmpty(query)) {
            matches.addAll(adapter.allFiles);
        } else {
            // Both sides are lower-cased in the default locale, so the query "Inv" matches "my
            // invoice.pdf".
            String lower = query.toString().toLowerCase();
            for (DocumentModel model : adapter.allFiles) {
                // A file with a null name never matches a non-empty query.
                if (model.name != null && model.name.toLowerCase().contains(lower)) {
                    matches.add(model);
                }
            }
        }
        results.values = matches;
        results.count = matches.size();
        // Matches come in allFiles order; the copy is re-sorted by the adapter's sortOrder so
        // filtering never changes the order the user chose.
        ArrayList<DocumentModel> sorted = new ArrayList<>((ArrayList<DocumentModel>) results.values);
        FileUtils.sortFiles(adapter.sortOrder, sorted);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FileListAdapter.FileDiffCallback(adapter.visibleFiles, sorted));
        adapter.visibleFiles.clear();
        adapter.visibleFiles.addAll(sorted);
        // As in setData, visibleFiles is replaced before the updates go out, so the RecyclerView
        // binds from the filtered rows.
        result.dispatchUpdatesTo(adapter);
    }
}
