/*
 * Click handler for the size-ascending row: it passes the key "size ASC" and the sheet's root view
 * to SortTypeDialog.applySort.
 */
package app.bottomsheet;

import android.view.View;

/**
 * Selects the ascending size order in the owning {@link SortTypeDialog}.
 */
public final class SortClickListener implements View.OnClickListener {
    public final SortTypeDialog owner;
    public final View rootView;

    public SortClickListener(SortTypeDialog owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        int kind = SortTypeDialog.KIND;
        // applySort maps "size ASC" to index 1, the small-first row, and also stores the key as
        // the current order.
        this.owner.applySort(this.rootView, "size ASC");
    }

}
