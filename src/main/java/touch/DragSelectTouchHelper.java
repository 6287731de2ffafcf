package touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.list2.PageOrganizeAdapter;

import docreader.lib.convert.models.PreviewPageModel;

/**
 * The page grid's touch helper: besides dragging pages to reorder them (reorderEnabled), a drag
 * that starts on a long-pressed page selects every page from there to the finger
 * (selectEnabled).
 */
public class DragSelectTouchHelper extends ItemMoveCallback {
    public final RecyclerView recyclerView;
    public final PageOrganizeAdapter adapter;
    public boolean selectEnabled = false;
    /**
     * The page the select drag started on, or -1 when none is running.
     */
    public int startPosition = -1;
    public int lastPosition = -1;

    public DragSelectTouchHelper(RecyclerView recyclerView, PageOrganizeAdapter adapter) {
        super(recyclerView, adapter);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (startPosition < 0) {
                    return false;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    startPosition = -1;
                    return false;
                }
                return e.getActionMasked() == MotionEvent.ACTION_MOVE;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            selectTo(rv.getChildAdapterPosition(child));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startPosition = -1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts a select drag on the long-pressed page; when only reordering is on, starts moving it.
     */
    public final void startDragSelect(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.pages.size()) {
            return;
        }
        if (selectEnabled) {
            startPosition = position;
            lastPosition = -1;
            selectTo(position);
        } else {
            startDrag(holder);
        }
    }

    private void selectTo(int position) {
        if (position == RecyclerView.NO_POSITION || position >= adapter.pages.size() || position == lastPosition) {
            return;
        }
        lastPosition = position;
        int from = Math.min(startPosition, position);
        int to = Math.max(startPosition, position);
        for (int i = from; i <= to; i++) {
            PreviewPageModel page = (PreviewPageModel) adapter.pages.get(i);
            if (!adapter.isSelected(page)) {
                adapter.selectedPages.add(page);
                // Payload 8: only the selection look changes.
                adapter.notifyItemChanged(i, 8);
            }
        }
        adapter.updateBottomBar();
    }
}
