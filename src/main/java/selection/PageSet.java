package selection;

import android.view.View;

/**
 * Told when a row of a suggestion list, or the row's remove button, is clicked: PageListAdapter
 * keeps one for each (pageSet and pendingPageSet).
 */
public interface PageSet<T> {
    void onItemClicked(View view, T item, int position);
}
