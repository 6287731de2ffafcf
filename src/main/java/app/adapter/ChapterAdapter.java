/*
 * Shows the chapter titles in items as plain text rows built in code, bolds the row at
 * selectedPage, and reports a tapped row's current position to the listener. Callers fill items
 * and set selectedPage directly. Neither causes a redraw, so rows only change once they are
 * rebound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.device.DensityUtils;
import app.extract.SingleSelectManager;
import app.model2.LabelInfo;

/**
 * The chapter list of the EPUB table of contents: one row per chapter title, the chapter being
 * read (selectedPage) in bold; a tap hands the chapter's index to the listener.
 */
public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.RowHolder> {
    public final Context context;
    public final ArrayList<LabelInfo> items = new ArrayList<>();
    /**
     * Compared with the binding position, so a value outside the list bolds no row.
     */
    public int selectedPage;
    public SingleSelectManager.OnSelectListener listener;

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        // 12 dp on every side, converted to pixels for the screen's density.
        int padding = DensityUtils.dpToPx(12);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.titleView.setText(items.get(position).text);
        holder.titleView.setTypeface(position == selectedPage ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(v -> {
            // Read when the row is tapped rather than captured at bind time, so the index stays
            // correct after rows move. It is NO_POSITION while the row is being removed or a
            // layout is pending, and such taps are dropped, as are taps with no listener.
            int index = holder.getBindingAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onSelected(index);
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public RowHolder(@NonNull TextView itemView) {
            super(itemView);
            this.titleView = itemView;
        }
    }
}
