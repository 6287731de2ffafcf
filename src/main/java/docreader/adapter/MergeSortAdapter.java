/*
 * Lists the documents chosen for a merge and lets the user reorder them by dragging a row's
 * handle. Rows have stable ids taken from DocumentModel.id. Each bind attaches a
 * DragTouchListener, which asks dragHelper to start a drag. Every move reported through
 * onItemMoved shifts the model inside items and notifies the RecyclerView. MergeDiffCallback
 * matches rows by model equality alone and treats matched rows as unchanged.
 */
package docreader.adapter;

import androidx.fragment.app.q0_2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.device.LocaleHelper;
import app.files2.FileUtils;

import com.ironsource.cx_2;

import compat.ColorCompat;

import docreader.lib.model.DocumentModel;

import app.settings.ui.SwipeTouchCallback;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import pdf.reader.editor.office.R;

public final class MergeSortAdapter extends RecyclerView.Adapter implements SwipeTouchCallback.SwipeActionListener {
    public final Context context;
    /**
     * Must be set before any drag handle is touched, because DragTouchListener reaches its
     * touchHelper directly.
     */
    public SwipeTouchCallback dragHelper;
    public Callback listener;
    public final ArrayList items = new ArrayList<>();

    public interface Callback {
    }

    public static final class MergeDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldList;
        public final ArrayList newList;

        public MergeDiffCallback(ArrayList oldList, ArrayList newList) {
            // Copies are taken, so later changes to either source list leave the diff unaffected.
            this.oldList = new ArrayList(oldList);
            this.newList = new ArrayList(newList);
        }

        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public final boolean areContentsTheSame(int i, int i2) {
            // Always true, so the diff never rebinds matched rows and dispatches only inserts,
            // removals and moves.
            return true;
        }

        @Override
        public final boolean areItemsTheSame(int i, int i2) {
            // Indexes past both ends count as the same item, and an index past one end counts as
            // different. Out-of-range indexes therefore never reach get.
            if (i >= this.oldList.size() && i2 >= this.newList.size()) {
                return true;
            }
            if (i >= this.oldList.size() || i2 >= this.newList.size()) {
                return false;
            }
            return ((DocumentModel) this.oldList.get(i)).equals(this.newList.get(i2));
        }
    }

    public static final class MergeViewHolder extends RecyclerView.ViewHolder {
        public final TextView descView;
        public final ImageView dragView;
        public final ImageView eliminateView;
        public final ImageView iconView;
        public final TextView nameView;

        public MergeViewHolder(View view) {
            super(view);
            this.descView = (TextView) view.findViewById(R.id.tv_desc);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.dragView = (ImageView) view.findViewById(R.id.iv_drag);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_layout);
            this.eliminateView = (ImageView) view.findViewById(R.id.iv_eliminate);
        }
    }

    public MergeSortAdapter(Context context) {
        this.context = context;
        // Stable ids require each model's id to be unique within items.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        return ((DocumentModel) this.items.get(i)).id;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MergeViewHolder(q0_2.i(viewGroup, R.layout.item_pdf_merge_sort_list, viewGroup, false));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MergeViewHolder mergeViewHolder = (MergeViewHolder) viewHolder;
        DocumentModel model = (DocumentModel) this.items.get(i);
        String str = model.path;
        // The title uses model.name, while the date and size are read from the file on disk.
        String name = model.name;
        mergeViewHolder.nameView.setText(name);
        File file = new File(str);
        String sizeText = FileUtils.formatFileSize(file.length());
        mergeViewHolder.descView.setText(androidx.datastore.preferences.protobuf.e_2.f(DateFormat.getDateInstance(1, LocaleHelper.getOverrideLocale()).format(new Date(file.lastModified())), " \u00b7 ", sizeText));
        mergeViewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(this.context, R.drawable.ic_vector_pdf_icon));
        // The remove button and the drag handle get new listeners on every bind, tied to this
        // row's model and holder.
        mergeViewHolder.eliminateView.setOnClickListener(new cx_2(5, this, model));
        mergeViewHolder.dragView.setOnTouchListener(new DragTouchListener(this, mergeViewHolder));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onItemMoved(int i, int i2) {
        ArrayList arrayList = this.items;
        DocumentModel model = (DocumentModel) arrayList.get(i);
        // The row is removed before it is reinserted, so i2 is its final index. Example: [A, B, C]
        // with i=0 and i2=2 becomes [B, C], then [B, C, A], and the view is told of a move from 0
        // to 2.
        arrayList.remove(i);
        arrayList.add(i2, model);
        notifyItemMoved(i, i2);
    }

    @Override
    public final void onInteractionEnded() {
    }
}
