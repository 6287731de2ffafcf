/*
 * Filters the adapter's full file list by a case-insensitive substring of the name or sortKey. It
 * then sorts the matches by the adapter's sortOrder and diffs them into the adapter's visible
 * list. The match itself runs in publishResults through match, so whatever performFiltering
 * returns is not used.
 */
package docreader.filelist;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import app.files2.FileUtils;

import docreader.lib.model.DocumentModel;

import java.util.ArrayList;

public final class FileFilter extends Filter {
    public final FileListAdapter adapter;

    public FileFilter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        // The shared list is only read on the main thread, in publishResults.
        return new FilterResults();
    }

    public final FilterResults match(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        ArrayList<DocumentModel> list = adapter.allFiles;
        // A null or empty query keeps every file.
        if (TextUtils.isEmpty(charSequence)) {
            results.values = list;
            results.count = list.size();
        } else {
            String query = charSequence.toString().toLowerCase();
            ArrayList<DocumentModel> searchLists = new ArrayList<>();
            for (DocumentModel documentModel : list) {
                // A file with a null name or sortKey never matches a non-empty query, even when
                // its other field would.
                if (documentModel.name != null && documentModel.sortKey != null) {
                    boolean a = documentModel.name.toLowerCase().contains(query);
                    boolean b = documentModel.sortKey.toLowerCase().contains(query);
                    if (a || b) {
                        searchLists.add(documentModel);
                    }
                }
            }
            results.values = searchLists;
            results.count = searchLists.size();
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults results) {
        // The incoming results are replaced by a fresh match against allFiles.
        results = match(charSequence);
        ArrayList<DocumentModel> sortedList = new ArrayList<>();
        // values is read only when count is positive, so no match leaves sortedList empty.
        if ((results.count > 0)) {
            sortedList.addAll((ArrayList<DocumentModel>) results.values);
        }
        FileListAdapter adapter = this.adapter;
        String sortOrder = adapter.sortOrder;
        FileUtils.sortFiles(sortOrder, sortedList);
        ArrayList<DocumentModel> updateFiles = adapter.visibleFiles;
        // The diff is built from visibleFiles before it is cleared. FileDiffCallback copies both
        // lists, so the clear and addAll that follow do not disturb the result.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FileListAdapter.FileDiffCallback(updateFiles, sortedList));
        updateFiles.clear();
        updateFiles.addAll(sortedList);
        result.dispatchUpdatesTo(adapter);
    }

}
