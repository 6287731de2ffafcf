/*
 * Receives the same DiffUtil result as FileListAdapter. For each insertion, move or change, it
 * checks the first affected position, or the move target, for a pending highlight through
 * highlightIfPending. Removals are ignored, and range counts are not used.
 */
package app.list3;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards list updates so that a pending file can be highlighted.
 */
public final class ListChangeForwarder implements ListUpdateCallback {
    public final FileListAdapter owner;
    public final List items;

    public ListChangeForwarder(FileListAdapter owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onInserted(int position, int count) {
        FileListAdapter.highlightIfPending(owner, items, position);
    }

    @Override
    public void onRemoved(int position, int count) {
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        FileListAdapter.highlightIfPending(owner, items, toPosition);
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        FileListAdapter.highlightIfPending(owner, items, position);
    }
}
