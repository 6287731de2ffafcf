/*
 * Declares a no-argument callback parameterised by a RecyclerView view holder type.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback<VH extends RecyclerView.ViewHolder> {
    void execute();
}
