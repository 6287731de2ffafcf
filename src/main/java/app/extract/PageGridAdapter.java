/*
 * Shows PDF page thumbnails in a grid and marks the pages the user has picked. Selection lives in
 * a SparseBooleanArray keyed by adapter position. Every bind or selection payload restyles the
 * cell and, when a listener is set, updates the host screen's extract button with the selected
 * count. PageDiffCallback compares page lists and selection snapshots so that only cells whose
 * selection flipped get payload 1, and PageImageCallback toggles each cell's placeholder when
 * Glide finishes.
 */
package app.extract;

import androidx.fragment.app.q0_2;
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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ThLogger;
import app.pdf.preview.PdfPreviewKey;
import app.ui.dialog.MultiActionClickListener;
import com.bumptech.glide.Glide;
import docreader.lib.extract.ui.activity.ExtractPagesActivity;
import extract.PagesCallbackStub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdf.reader.editor.office.R;

public final class PageGridAdapter extends RecyclerView.Adapter<PageGridAdapter.PageViewHolder> {
    public static final int TYPE_PAGE = 0;
    private static final ThLogger LOG = ThLogger.forClass(PageGridAdapter.class);
    public final Context context;
    public final ArrayList<PdfPreviewKey> pages;
    /**
     * Keys are adapter positions; only the keys count here, since getSelectedPositions and
     * getSelectedCount read keys and size, not the stored values.
     */
    public final SparseBooleanArray selected;
    /**
     * When non-null, it must be a PagesCallbackStub, because updateItemView casts it to reach the
     * host activity.
     */
    public PageSelectionListener listener;

    public PageGridAdapter(Context context) {
        this.pages = new ArrayList<>();
        this.selected = new SparseBooleanArray();
        this.context = context;
    }

    /**
     * Returns the stored keys in ascending order, because SparseBooleanArray keeps its keys
     * sorted.
     */
    public ArrayList<Integer> getSelectedPositions() {
        int size = selected.size();
        ArrayList result = new ArrayList();
        for (int i = 0; i < size; i++) {
            result.add(selected.keyAt(i));
        }
        return result;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Compares counts only: three pages and three stored keys count as all selected, and an empty
     * grid with no keys does too.
     */
    public boolean isAllSelected() {
        if (pages.size() == selected.size())
            return true;
        return false;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    @NonNull
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageViewHolder(q0_2.i(parent, R.layout.list_item_organize_pages_grid, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Glide is given the PdfPreviewKey itself as the model, and the callback hides or shows
        // the cell's placeholder when the load ends.
        PdfPreviewKey item = pages.get(position);
        Glide.with(context)
                .load(item)
                .listener(new PageImageCallback(holder))
                .into(holder.thumbnail);
        // pageIndex is zero-based, so the first page shows as 1.
        String pageIndicator = String.valueOf(item.pageIndex + 1);
        holder.pageNumber.setText(pageIndicator);

        this.updateItemView(holder, position);

        // A new click listener holding this holder is attached on every full bind.
        holder.root.setOnClickListener(new MultiActionClickListener(1, this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            int mask = 0;
            Iterator iterator = payloads.iterator();
            while (iterator.hasNext()) {
                Object payload = iterator.next();
                mask |= (Integer) payload;
            }
            // bit 1: the selection state changed
            if ((mask & 1) != 0) {
                this.updateItemView(holder, position);
            }
        }
    }

    /**
     * Selection is found by scanning the keys for position. Selected cells get white bold numbers
     * over a visible background; others get black normal numbers, with the background hidden but
     * still taking up space.
     */
    public void updateItemView(PageViewHolder holder, int position) {
        boolean isSelected = getSelectedPositions().contains(position);
        if (isSelected) {
            holder.pageNumber.setTextColor(context.getResources().getColor(R.color.white, null));
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.pageNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.pageNumber.setTextColor(context.getResources().getColor(R.color.black, null));
            holder.selectedBg.setVisibility(View.INVISIBLE);
            holder.pageNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // In mode 1 the button shows convert_with_count filled with the count, otherwise the plain
        // extract label; it is enabled only while at least one key is stored.
        if (listener != null) {
            int seleCount = getSelectedPositions().size();
            ExtractPagesActivity activity = ((PagesCallbackStub) listener).activity;
            activity.extractButton.setEnabled(seleCount > 0);
            activity.extractButton.setText(activity.mode == 1
                    ? String.format(activity.getString(R.string.convert_with_count), Integer.valueOf(seleCount))
                    : activity.getText(R.string.extract));
        }
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final TextView pageNumber;
        public final ImageView thumbnail;
        public final LinearLayout selectedBg;
        public final ImageView placeholder;

        public PageViewHolder(View itemView) {
            super(itemView);
            this.root = (RelativeLayout) this.itemView.findViewById(R.id.rl_root);
            this.pageNumber = (TextView) this.itemView.findViewById(R.id.tv_page_number);
            this.thumbnail = (ImageView) this.itemView.findViewById(R.id.iv_pdf_image);
            this.selectedBg = (LinearLayout) this.itemView.findViewById(R.id.v_selected_bg);
            this.placeholder = (ImageView) this.itemView.findViewById(R.id.iv_placeholder);
        }
    }

    /**
     * Diffs page thumbnails for DiffUtil: items match by PdfPreviewKey equality, and contents
     * differ only when a position's flag differs between the two selection arrays, which is
     * reported as payload 1.
     */
    public static final class PageDiffCallback extends DiffUtil.Callback {
        public final ArrayList<PdfPreviewKey> oldList;
        public final ArrayList<PdfPreviewKey> newList;
        public final SparseBooleanArray oldSelection;
        public final SparseBooleanArray newSelection;

        /**
         * Uses one selection array for both sides, so contents always compare equal and only list
         * differences produce updates.
         */
        public PageDiffCallback(ArrayList<PdfPreviewKey> oldList, ArrayList<PdfPreviewKey> newList, SparseBooleanArray oldSelected) {
            this.oldList = new ArrayList(oldList);
            this.newList = new ArrayList(newList);
            this.oldSelection = oldSelected;
            this.newSelection = oldSelected;
        }

        /**
         * Keeps one page list on both sides and compares two selection arrays. The arrays are held
         * by reference, so the caller must pass a separate snapshot as oldSelected, or no flip can
         * be found.
         */
        public PageDiffCallback(ArrayList<PdfPreviewKey> list, SparseBooleanArray oldSelected, SparseBooleanArray newSelected) {
            this.oldList = new ArrayList(list);
            this.newList = new ArrayList(list);
            this.oldSelection = oldSelected;
            this.newSelection = newSelected;
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {
            // Both arrays are read at oldPos, and a missing key counts as unselected.
            boolean oldSelected = this.oldSelection.get(oldPos, false);
            boolean newSelected = this.newSelection.get(oldPos, false);
            return oldSelected == newSelected;
        }

        @Override
        @Nullable
        public Object getChangePayload(int oldPos, int newPos) {
            boolean changed = this.oldSelection.get(oldPos, false) != this.newSelection.get(oldPos, false);
            return changed ? 1 : null;
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            PdfPreviewKey oldP = this.oldList.get(oldPos);
            PdfPreviewKey newP = this.newList.get(newPos);
            return oldP.equals(newP);
        }
    }

    public interface PageSelectionListener {
    }
}
