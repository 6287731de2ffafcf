/*
 * Narrows the file-selection list to documents whose name or sort key contains the typed text,
 * ignoring case. performFiltering does no work off the main thread. publishResults runs match,
 * sorts the hits by the adapter's keyword, diffs them against the shown items, then replaces those
 * items before dispatching the updates.
 */
package docreader.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import app.files2.FileUtils;

import docreader.lib.model.DocumentModel;

import java.util.ArrayList;

public final class DocumentFilter extends Filter {
    public final FileSelectAdapter owner;

    public DocumentFilter(FileSelectAdapter fileSelectAdapter) {
        this.owner = fileSelectAdapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        // The shared list is only read on the main thread, in publishResults.
        return new Filter.FilterResults();
    }

    public final Filter.FilterResults match(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        FileSelectAdapter fileSelectAdapter = owner;
        ArrayList list = fileSelectAdapter.originalItems;
        // An empty or null query returns originalItems itself, not a copy. publishResults copies
        // it, so items never shares that list.
        if (TextUtils.isEmpty(charSequence)) {
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }
        String lowerCase = charSequence.toString().toLowerCase();
        ArrayList arrayList = new ArrayList();
        for (DocumentModel model : (ArrayList<DocumentModel>) list) {
            String str = model.name;
            // Models with a null name or a null sortKey are skipped. Example: the query "Rep"
            // becomes "rep" and matches the name "Q3 Report.pdf".
            if (str != null && model.sortKey != null && (str.toLowerCase().contains(lowerCase) || model.sortKey.toLowerCase().contains(lowerCase))) {
                arrayList.add(model);
            }
        }
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        filterResults = match(charSequence);
        ArrayList arrayList = new ArrayList();
        if (filterResults.count > 0) {
            arrayList.addAll((ArrayList) filterResults.values);
        }
        FileSelectAdapter fileSelectAdapter = owner;
        FileUtils.sortFiles(fileSelectAdapter.keyword, arrayList);
        ArrayList list = fileSelectAdapter.items;
        // The diff is taken before items is cleared, so it still sees the old rows. Updates are
        // dispatched only after items holds the new rows, which the rebinding then reads.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileSelectAdapter.FileDiffCallback(list, arrayList));
        list.clear();
        list.addAll(arrayList);
        diffResult.dispatchUpdatesTo(fileSelectAdapter);
    }
}
