/*
 * Declares a no-argument action parameterised by a RecyclerView view holder type.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderAction<VH extends RecyclerView.ViewHolder> {
    void execute();

}
