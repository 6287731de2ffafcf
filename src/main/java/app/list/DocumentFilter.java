/*
 * Filters the adapter's full document list by a case-insensitive substring and pushes the result
 * into the visible list as a DiffUtil update. performFiltering does no work. publishResults calls
 * match itself on the main thread, sorts the matches by the adapter's sort key and diffs them
 * against the visible list, and only then replaces that list's contents.
 */
package app.list;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import app.files2.FileUtils;

import docreader.lib.model.DocumentModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class DocumentFilter extends Filter {
    public final FileListAdapter adapter;

    public DocumentFilter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        // The shared list is only read on the main thread, in publishResults.
        return new Filter.FilterResults();
    }

    public final Filter.FilterResults match(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        ArrayList files = adapter.files;
        if (TextUtils.isEmpty(charSequence)) {
            filterResults.values = files;
            filterResults.count = files.size();
        } else {
            // Both the query and the fields are lowercased, so "Inv" matches "invoice.pdf".
            String lowerCase = charSequence.toString().toLowerCase();
            ArrayList<DocumentModel> arrayList = new ArrayList<>();
            Iterator it = files.iterator();
            while (it.hasNext()) {
                DocumentModel documentModel = (DocumentModel) it.next();
                // Documents with a null name or a null sortKey are skipped, even if the other
                // field would match.
                if (documentModel.name != null && documentModel.sortKey != null && (documentModel.name.toLowerCase().contains(lowerCase) || documentModel.sortKey.toLowerCase().contains(lowerCase))) {
                    arrayList.add(documentModel);
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        filterResults = match(charSequence);
        ArrayList<DocumentModel> arrayList = new ArrayList<>();
        if (filterResults.count > 0) {
            arrayList.addAll((ArrayList) filterResults.values);
        }
        FileListAdapter fileListAdapter = this.adapter;
        FileUtils.sortFiles(fileListAdapter.sortKey, arrayList);
        ArrayList<DocumentModel> arrayList2 = fileListAdapter.visibleDocuments;
        // The diff is computed before the visible list is cleared, because the callback needs the
        // old rows. Dispatching last lets the adapter see the new rows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileListAdapter.DocumentDiffCallback(arrayList2, arrayList));
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        diffResult.dispatchUpdatesTo(fileListAdapter);
    }
}
