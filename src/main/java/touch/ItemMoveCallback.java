package touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the items of a list be dragged to a new place (when reorderEnabled); the listener moves
 * its data and hears when the drag ends. A drag is started through itemTouchHelper.startDrag,
 * not by a long press.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final ItemMoveListener listener;
    public final ItemTouchHelper itemTouchHelper;
    public boolean reorderEnabled = true;

    public ItemMoveCallback(RecyclerView recyclerView, ItemMoveListener listener) {
        this.listener = listener;
        itemTouchHelper = new ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        int dragFlags = reorderEnabled
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        listener.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        listener.onItemClear();
    }

    public interface ItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemClear();
    }
}
