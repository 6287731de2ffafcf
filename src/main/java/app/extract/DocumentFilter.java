/*
 * Filters the adapter's document list by a text query and applies the result with a diff. All of
 * the work happens in publishResults on the main thread: performFiltering returns an empty result,
 * and publishResults discards the results it receives. It then recomputes them with match over
 * adapter.allItems, sorts them by adapter.query, diffs them against adapter.items, replaces items
 * and dispatches the changes.
 */
package app.extract;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.files2.FileUtils;

import docreader.lib.model.DocumentModel;

import java.util.ArrayList;

public final class DocumentFilter extends Filter {
    @NonNull
    public final  DocumentListAdapter   adapter;

    public DocumentFilter(@NonNull DocumentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        // The shared list is only read on the main thread, in publishResults.
        return new FilterResults();
    }

    public final FilterResults match(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<DocumentModel> allItems = adapter.allItems;

        // A null or empty constraint returns allItems itself, not a copy; publishResults copies it
        // into a new list before sorting, so allItems keeps its order.
        if (TextUtils.isEmpty(constraint)) {
            // 空查询返回所有项目
            results.values = allItems;
            results.count = allItems.size();
        } else {
            // 执行过滤
            String query = constraint.toString().toLowerCase();
            ArrayList<DocumentModel> filteredList = new ArrayList<>();

            // Case-insensitive substring match on name or sortKey, lowercased with the default
            // locale; e.g. query "Rep" becomes "rep" and matches the name "Q3 Report". Items with
            // a null name or a null sortKey are skipped.
            for (DocumentModel item : allItems) {
                // 同时搜索名称和sortKey
                boolean nameMatch = item.name != null && item.sortKey != null && (item.name.toLowerCase().contains(query)
                        || item.sortKey.toLowerCase().contains(query));

                if (nameMatch) {
                    filteredList.add(item);
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
        }

        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, @NonNull FilterResults results) {
        results = match(constraint);
        ArrayList<DocumentModel> filteredList = new ArrayList<>();

        if (results.count > 0) {
            filteredList.addAll((ArrayList<DocumentModel>) results.values);
        }


        FileUtils.sortFiles(adapter.query, filteredList);

        // 计算差异并更新
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DocumentListAdapter.DocumentDiffCallback(adapter.items, filteredList));

        // The diff is computed from the old contents before items is replaced, and updates are
        // dispatched only after the replacement, so rebinding reads the new list.
        adapter.items.clear();
        adapter.items.addAll(filteredList);

        diffResult.dispatchUpdatesTo(adapter);
    }
}
