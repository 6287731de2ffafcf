/*
 * Binds PDF page preview keys to thumbnail cells, each with a Glide-loaded image and a page
 * number, and highlights the cell at selectedPosition. The three-argument bind does a full bind
 * when there is no payload, then loads the thumbnail and takes the number from the key's
 * pageIndex. PageDiffCallback matches snapshots of old and new key lists by createdAt.
 */
package app.pagepreview;

import resources.DrawableUtils;
import androidx.fragment.app.q0_2;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import app.ui.dialog.MultiActionClickListener;

import common.AppLogger;

import app.pdf.preview.PdfPreviewKey;



public final class PdfPagesPreviewAdapter extends RecyclerView.Adapter {
    public static final AppLogger logger = AppLogger.forClass(PdfPagesPreviewAdapter.class);
    public static final AppLogger LOG = logger;

    public final Context context;

    public final ArrayList<PdfPreviewKey> items = new ArrayList<>();
    public PageSelectionListener listener;

    /**
     * Starts at 0, so the first page shows as selected. Only a rebind applies a new value to a
     * cell.
     */
    public int selectedPosition = 0;

    public PdfPagesPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;
        pageViewHolder.pageNumber.setText(String.valueOf(position + 1));
        updateItemState(pageViewHolder, position);
        // A new click listener is made on each bind and replaces the one from the holder's
        // previous position.
        pageViewHolder.rootLayout.setOnClickListener(new MultiActionClickListener(4, this, pageViewHolder));
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout when the cell is not
     * selected.
     */
    public final void updateItemState(PageViewHolder pageViewHolder, int position) {
        if (selectedPosition == position) {
            pageViewHolder.pageNumber.setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_shape_preview_page_number_selected));
            pageViewHolder.highlight.setVisibility(View.VISIBLE);
        } else {
            pageViewHolder.pageNumber.setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_shape_preview_page_number));
            pageViewHolder.highlight.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(
                q0_2.i(parent, R.layout.list_item_pdf_pages_preview, parent, false)
        );
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;

        // An empty payload list means a full bind. A payload rebind skips the number reset and the
        // click listener but still reloads the image and refreshes the highlight.
        if (payloads.isEmpty()) {
            pageViewHolder.pageNumber.setText(String.valueOf(position + 1));
            updateItemState(pageViewHolder, position);
            pageViewHolder.rootLayout.setOnClickListener(new MultiActionClickListener(4, this, pageViewHolder));
        }

        // A position outside items gets no image load and keeps the position-based number.
        if (position < items.size()) {
            PdfPreviewKey cacheKey = items.get(position);

            // The createdAt signature makes Glide treat a key with a new createdAt as a new image
            // instead of reusing the cached one.
            Glide.with(pageViewHolder.thumbnail.getContext())
                    .load(cacheKey)
                    .signature(new ObjectKey(cacheKey.createdAt))
                    .centerCrop()
                    .placeholder(R.drawable.ic_vector_image_place_holder)
                    .into(pageViewHolder.thumbnail);

            // The shown number comes from the key, not the position: pageIndex 4 at position 1
            // shows "5".
            String pageNumber = String.valueOf(cacheKey.pageIndex + 1);
            pageViewHolder.pageNumber.setText(pageNumber);
        }
        updateItemState(pageViewHolder, position);
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final TextView pageNumber;
        public final ImageView thumbnail;
        public final View highlight;

        public PageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_main);
            pageNumber = itemView.findViewById(R.id.tv_page_number);
            thumbnail = itemView.findViewById(R.id.iv_image);
            highlight = itemView.findViewById(R.id.rl_highlight_fg);
        }
    }

    public interface PageSelectionListener {
        void onPageSelected(int position);
    }

    public static final class PageDiffCallback extends DiffUtil.Callback {
        public final ArrayList<PdfPreviewKey> oldList;
        public final ArrayList<PdfPreviewKey> newList;

        public PageDiffCallback(ArrayList<PdfPreviewKey> oldList, ArrayList<PdfPreviewKey> newList) {
            // Copies both lists so later edits to the adapter's items don't change what the diff
            // compares.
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
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is createdAt compared with equals, so a null createdAt in the old list
            // throws.
            return oldList.get(oldItemPosition).createdAt.equals(newList.get(newItemPosition).createdAt);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Any non-null payload sends the rebind through the partial path of the three-argument
            // onBindViewHolder.
            return 1;
        }
    }
}
