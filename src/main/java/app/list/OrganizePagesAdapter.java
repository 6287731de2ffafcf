/*
 * Shows PDF pages as a selectable grid and keeps the selection in a SparseBooleanArray keyed by
 * row position. A full bind loads the page thumbnail with Glide, shows the 1-based page number and
 * styles the row by selection. A bind with payloads only restyles the selection.
 * OrganizePagesDiffCallback builds those payloads, and each selection restyle also refreshes the
 * split button of the hosting SplitPagesActivity with the selected count.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ThLogger;
import app.list2.ActionClickListener;
import app.pdf.preview.PdfPreviewKey;

import docreader.lib.split.ui.activity.SplitPagesActivity;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

public final class OrganizePagesAdapter extends RecyclerView.Adapter {

    public static final int NONE = 0;
    /**
     * Holds PdfPreviewKey items, one per row. The row index is also the key into selectedPages.
     */
    public final ArrayList pages = new ArrayList<>();
    /**
     * Keys are row positions. getSelectedPages and isAllSelected count keys only, while the diff
     * callback reads the stored value.
     */
    public final SparseBooleanArray selectedPages = new SparseBooleanArray();
    public final Context context;
    public PageSelectListener selectListener;
    public SelectionChangeListener selectionChangeListener;

    static {
        ThLogger.forClass(OrganizePagesAdapter.class);
    }

    public OrganizePagesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Lists the keys in ascending order, since SparseBooleanArray keeps its keys sorted: keys 4
     * and 1 give [1, 4].
     */
    public final ArrayList getSelectedPages() {
        SparseBooleanArray sparseBooleanArray = selectedPages;
        int size = sparseBooleanArray.size();
        ArrayList list = new ArrayList();
        for (int i = 0; i < size; i++) {
            int keyAt = sparseBooleanArray.keyAt(i);
            list.add(Integer.valueOf(keyAt));
        }
        return list;
    }

    public final boolean isAllSelected() {
        // Compares counts only: with 5 pages and keys 0 to 4 present, this is true.
        return this.pages.size() == this.selectedPages.size();
    }

    public final void onBindViewHolder(PageViewHolder viewHolder, int position) {
        PageViewHolder viewHolder2 = viewHolder;
        PdfPreviewKey item = (PdfPreviewKey) this.pages.get(position);
        // The listener hides the placeholder when the thumbnail loads and shows it again on
        // failure.
        PlaceholderImageTarget target = new PlaceholderImageTarget(viewHolder2);
        com.bumptech.glide.Glide.with(this.context)
                .load(item)
                .listener(target)
                .into(viewHolder2.thumbnail);
        // pageIndex is 0-based, so index 0 is shown as "1".
        String pageNumber = String.valueOf(item.pageIndex + 1);
        viewHolder2.pageNumber.setText(pageNumber);
        updateSelection(viewHolder2, position);
        viewHolder2.rootLayout.setOnClickListener(new ActionClickListener(5, this, viewHolder2));
    }

    @Override
    public final int getItemCount() {
        return this.pages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((PageViewHolder) viewHolder, position);
    }

    public final void updateSelection(final PageViewHolder viewHolder, int pos) {
        // Builds a fresh key list to test the position. The count below builds another one.
        final boolean selected = getSelectedPages().contains(pos);

        if (selected) {
            viewHolder.pageNumber.setTextColor(context.getResources().getColor(R.color.white, null));
            viewHolder.selectedBg.setVisibility(View.VISIBLE);
            viewHolder.pageNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.pageNumber.setTextColor(context.getResources().getColor(R.color.black, null));
            viewHolder.selectedBg.setVisibility(View.INVISIBLE);
            viewHolder.pageNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Update the split button of the hosting activity with the current selection count
        if (selectionChangeListener != null) {
            int selectedCount = getSelectedPages().size();
            // The listener is cast to the type that holds the activity, so a listener of any other
            // type throws ClassCastException here.
            SplitPagesActivity activity = (SplitPagesActivity) ((cn.hutool.core.io.watch.a_2) selectionChangeListener).b_3;
            // The button is disabled at zero. With 3 selected pages it is enabled and the count 3
            // is formatted into its label.
            activity.splitButton.setEnabled(selectedCount > 0);
            activity.splitButton.setText(String.format(activity.getString(R.string.split_with_count), Integer.valueOf(selectedCount)));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var view = q0_2.i(parent, R.layout.list_item_organize_pages_grid, parent, false);
        return new PageViewHolder(view);
    }

    public static final class OrganizePagesDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldPages;
        public final ArrayList newPages;
        public final SparseBooleanArray oldSelection;
        public final SparseBooleanArray newSelection;

        /**
         * For a changed page list. Both selection fields point at the same array, so
         * areContentsTheSame is always true and only inserts, removals and moves are reported.
         */
        public OrganizePagesDiffCallback(ArrayList oldList, ArrayList newRows, SparseBooleanArray sparseBooleanArray) {
            this.oldPages = new ArrayList(oldList);
            this.newPages = new ArrayList(newRows);
            this.oldSelection = sparseBooleanArray;
            this.newSelection = sparseBooleanArray;
        }

        /**
         * For a selection change on an unchanged list. Both sides copy the same pages, so items
         * pair up row by row and only rows whose selection differs count as changed.
         */
        public OrganizePagesDiffCallback(ArrayList pageList, SparseBooleanArray oldSelection, SparseBooleanArray newSelection) {
            this.oldPages = new ArrayList(pageList);
            this.newPages = new ArrayList(pageList);
            this.oldSelection = oldSelection;
            this.newSelection = newSelection;
        }

        @Override
        public final int getOldListSize() {
            return this.oldPages.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newPages.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldRow, int newRow) {
            return ((PdfPreviewKey) this.oldPages.get(oldRow)).equals(this.newPages.get(newRow));
        }

        @Override
        public final boolean areContentsTheSame(int oldRow, int newRow) {
            return this.oldSelection.get(oldRow, false) == this.newSelection.get(oldRow, false);
        }

        // Payload bit 1 marks a change of the selection state
        @Override
        @Nullable
        public final Object getChangePayload(int oldRow, int newRow) {
            // If row 2 was unselected before and is selected after, the mask is 1. That payload
            // reaches the payload bind and only restyles that row. Equal states give null.
            int mask = (this.oldSelection.get(oldRow, false) != this.newSelection.get(oldRow, false)) ? 1 : 0;
            return mask != 0 ? Integer.valueOf(mask) : null;
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        var viewHolder = (PageViewHolder) holder;
        // An empty payload list, as on first display or after notifyItemChanged without a payload,
        // needs the full bind with the thumbnail load.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            int flags = 0;
            for (Object payload : payloads) {
                // Several payloads for the same row can pile up before binding, so they are OR-ed
                // together: [1, 1] gives 1. Each payload is unboxed as an Integer.
                flags |= (int) payload;
            }
            if ((flags & 1) != 0) {
                updateSelection(viewHolder, position);
            }
        }
    }

    public interface SelectionChangeListener {
    }

    public interface PageSelectListener {
    }

    /**
     * Holds the grid cell's views. PlaceholderImageTarget toggles the placeholder.
     */
    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final TextView pageNumber;
        public final ImageView thumbnail;
        public final LinearLayout selectedBg;
        public final RelativeLayout rootLayout;
        public final ImageView placeholder;

        public PageViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
            this.pageNumber = (TextView) view.findViewById(R.id.tv_page_number);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_pdf_image);
            this.selectedBg = (LinearLayout) view.findViewById(R.id.v_selected_bg);
            this.placeholder = (ImageView) view.findViewById(R.id.iv_placeholder);
        }
    }

}
