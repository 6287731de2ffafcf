/*
 * Adapts a list of EntryKey bookmarks to RecyclerView rows built in code, without a layout file.
 * Callers fill items directly and can compute changes with DiffCallback, which copies both lists
 * so the diff is unaffected by later edits. Each bound row gets its own click listener carrying
 * its entry.
 */
package app.toc;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.device.DensityUtils;
import app.model2.EntryKey;
import app.ui.FragmentClickListener;

/**
 * The bookmark list of the EPUB table of contents: one row per bookmark (chapter title and the
 * text it marks); a tap hands the bookmark to the listener through FragmentClickListener kind 2,
 * which sends the reader back to its chapter and position.
 */
public final class TocView extends RecyclerView.Adapter<TocView.RowHolder> {

    /**
     * Told when a bookmark is chosen (see FragmentClickListener kind 2).
     */
    public interface JumpListener {
    }

    public final Context context;
    /**
     * Read by getItemCount and onBindViewHolder, and positions index into it, so the adapter must
     * be notified after each change or rows and positions fall out of step.
     */
    public final ArrayList<EntryKey> items = new ArrayList<>();
    public JumpListener listener;

    public TocView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels for the current screen density, applied on all four sides.
        int padding = DensityUtils.dpToPx(12);
        row.setPadding(padding, padding, padding, padding);
        // Full width, with the height wrapped to the two text lines.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TextView text = new TextView(parent.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Long marked text stops at two lines.
        text.setMaxLines(2);
        row.addView(title);
        row.addView(text);
        return new RowHolder(row, title, text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        EntryKey entry = items.get(position);
        holder.titleView.setText(entry.uri);
        holder.textView.setText(entry.label);
        // Set on every bind because holders are reused for other positions; a listener from an
        // earlier bind would hand over the wrong entry.
        holder.itemView.setOnClickListener(new FragmentClickListener(2, this, entry));
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView textView;

        public RowHolder(@NonNull LinearLayout itemView, TextView titleView, TextView textView) {
            super(itemView);
            this.titleView = titleView;
            this.textView = textView;
        }
    }

    /**
     * Bookmarks are the same when their keys (the time they were made) are; their contents when
     * title, text, chapter and position also match.
     */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final ArrayList<EntryKey> oldList;
        public final ArrayList<EntryKey> newList;

        public DiffCallback(ArrayList<EntryKey> oldList, ArrayList<EntryKey> newList) {
            // Copies, so the diff sees the lists as they were when built even if the caller edits
            // them while DiffUtil runs.
            this.oldList = new ArrayList<>(oldList);
            this.newList = new ArrayList<>(newList);
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Relies on EntryKey.equals; with it, a bookmark that only changed place is reported
            // as a move rather than a removal and an insertion.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            EntryKey a = oldList.get(oldItemPosition);
            EntryKey b = newList.get(newItemPosition);
            // Compares the four shown fields; a difference in any one of them makes DiffUtil
            // rebind that row instead of leaving it as it is.
            return Objects.equals(a.uri, b.uri) && Objects.equals(a.label, b.label) && a.size == b.size
                    && a.position == b.position;
        }
    }
}
