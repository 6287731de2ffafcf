/*
 * Filters the adapter's documents by a case-insensitive substring match on name or sortKey, sorts
 * the matches and pushes them into the adapter's displayed list through DiffUtil. performFiltering
 * does no work, so all matching happens in publishResults, which calls match itself and ignores
 * the results it is given. The steps run in a fixed order: match reads adapter.documents, the diff
 * is computed against displayDocuments, that list is then refilled in place, and only then are
 * updates dispatched.
 */
package document;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import docreader.lib.model.DocumentModel;

import java.util.ArrayList;

import app.files2.FileUtils;

public final class DocumentFilter extends Filter {
    public final DocumentListAdapter adapter;
    public DocumentFilter(DocumentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        // The shared list is only read on the main thread, in publishResults.
        return new Filter.FilterResults();
    }

    public final Filter.FilterResults match(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        final ArrayList<DocumentModel> documents = adapter.documents;
        if (TextUtils.isEmpty(constraint)) {
            // An empty or null constraint passes the adapter's own list through rather than a
            // copy; publishResults copies it into newDocuments before sorting, so
            // adapter.documents keeps its order.
            results.values = documents;
            results.count = documents.size();
        } else {
            // The constraint is lowercased once here so that each contains check compares
            // lowercase with lowercase, e.g. "Rep" matches a name "Report.pdf".
            constraint = constraint.toString().toLowerCase();
            final ArrayList<DocumentModel> filteredList = new ArrayList<>();
            for (final DocumentModel doc : documents) {
                // A document whose name or sortKey is null is skipped, even if the other field
                // would match.
                if (doc.name != null && doc.sortKey != null && (doc.name.toLowerCase().contains(constraint) || doc.sortKey.toLowerCase().contains(constraint))) {
                    filteredList.add(doc);
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        results = match(constraint);
        final ArrayList<DocumentModel> newDocuments = new ArrayList<>();
        // The cast relies on match always storing an ArrayList in values; a count of 0 leaves
        // newDocuments empty.
        if (results.count > 0) newDocuments.addAll((ArrayList<DocumentModel>) results.values);
        FileUtils.sortFiles(adapter.languageTag, newDocuments);
        final ArrayList<DocumentModel> oldDocuments = adapter.displayDocuments;
        // The callback copies both lists in its constructor, so clearing oldDocuments below cannot
        // change the diff being calculated.
        final DocumentListAdapter.DocumentDiffCallback callback = new DocumentListAdapter.DocumentDiffCallback(oldDocuments, newDocuments);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        oldDocuments.clear();
        oldDocuments.addAll(newDocuments);
        // Dispatch comes after the refill so the adapter's item count already reflects the new
        // list when notifications arrive.
        diffResult.dispatchUpdatesTo(adapter);
    }
}
