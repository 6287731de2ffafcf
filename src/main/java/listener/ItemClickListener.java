package listener;

import android.view.View;

import selection.PageSet;

/**
 * Reports a click on a row to the callback, with the row's item and the position it had when
 * bound. A null callback ignores the click.
 */
public final class ItemClickListener<T> implements View.OnClickListener {
    public final T item;
    public final int position;
    public final PageSet<T> callback;

    public ItemClickListener(T item, int position, PageSet<T> callback) {
        this.item = item;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.onItemClicked(view, item, position);
        }
    }
}
