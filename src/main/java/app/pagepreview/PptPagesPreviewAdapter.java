/*
 * Binds PPT page cache keys to thumbnail cells and marks the cell at selectedPosition with a
 * primary-colour background. The three-argument bind uses the two-argument one for a full bind. It
 * then shows a placeholder, starts a Glide load whose PlaceholderHideListener hides that
 * placeholder on success, and sets the number from the key's pageIndex. PptDiffCallback treats
 * every entry pair as the same item and flags a change when the keys differ.
 */
package app.pagepreview;

import resources.DrawableUtils;
import androidx.fragment.app.q0_2;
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

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

import common.AppLogger;

import syvevel.PageCacheKey;


public final class PptPagesPreviewAdapter extends RecyclerView.Adapter<PptPagesPreviewAdapter.PptViewHolder> {

    static {
        AppLogger.forClass(PptPagesPreviewAdapter.class);
    }

    public final Context context;
    public final ArrayList<PageCacheKey> items = new ArrayList<>();
    public PptSelectionListener listener;

    public int selectedPosition = 0;

    public PptPagesPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PptViewHolder holder, int position) {
        holder.pageNumber.setText(String.valueOf(position + 1));

        // A position past the end of items clears the thumbnail, so a recycled cell does not keep
        // another page's image.
        if (position >= items.size()) {
            holder.thumbnail.setImageDrawable(null);
        }

        // The click listener is rebuilt on every full bind and replaces the one from the holder's
        // previous position.
        updateItemState(holder, position);
        holder.rootLayout.setOnClickListener(new i_2(2, this, holder));

    }

    /**
     * The selected cell gets the selected number background and colorPrimary behind it. Every
     * other cell gets the plain background and border_medium, so each bind resets what a recycled
     * holder showed.
     */
    public final void updateItemState(PptViewHolder holder,int position) {
        boolean isPagePresent = selectedPosition == position;
        if (isPagePresent) {
            holder.pageNumber.setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_shape_preview_page_number_selected));
            holder.background.setBackgroundColor(context.getColor(R.color.colorPrimary));
        } else {
            holder.pageNumber.setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_shape_preview_page_number));
            holder.background.setBackgroundColor(context.getColor(R.color.border_medium));
        }
    }

    @NonNull
    @Override
    public PptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PptViewHolder(
                q0_2.i(parent, R.layout.list_item_ppt_pages_preview, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull PptViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload means a full bind. With a payload, the position-based number, the click
            // listener and the thumbnail clearing are skipped.
            onBindViewHolder(holder, position);
        }
        // The placeholder is shown before every load, because PlaceholderHideListener sets it to
        // GONE and a recycled holder would otherwise keep it hidden.
        holder.placeholder.setVisibility(View.VISIBLE);
        if (position < items.size()) {
            PageCacheKey cacheKey = items.get(position);

            // No signature is set, so Glide's cache lookup depends only on the PageCacheKey
            // itself.
            Glide.with(holder.thumbnail.getContext())
                    .load(cacheKey)
                    .centerCrop()
                    .listener(new PlaceholderHideListener(holder))
                    .into(holder.thumbnail);

            // The number is 1-based from the key's pageIndex, so pageIndex 0 shows "1".
            String pageNumber = String.valueOf(cacheKey.pageIndex + 1);
            holder.pageNumber.setText(pageNumber);
        }
        updateItemState(holder, position);
    }

    public static final class PptViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final TextView pageNumber;
        public final ImageView thumbnail;
        public final View background;
        public final ImageView placeholder;

        public PptViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_main);
            pageNumber = itemView.findViewById(R.id.tv_page_number);
            thumbnail = itemView.findViewById(R.id.iv_image);
            background = itemView.findViewById(R.id.v_background);
            placeholder = itemView.findViewById(R.id.iv_placeholder);
        }
    }

    public interface PptSelectionListener {

    }

    public static final class PptDiffCallback extends DiffUtil.Callback {

        public final ArrayList<PageCacheKey> oldList;
        public final ArrayList<PageCacheKey> newList;

        public PptDiffCallback(ArrayList<PageCacheKey> oldList, ArrayList<PageCacheKey> newList) {
            // Snapshots both lists so edits to items during the diff do not affect it.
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
            // A new index past the end counts as unchanged, and an old index past the end counts
            // as changed. Otherwise the keys are compared with Objects.equals, which also handles
            // null entries.
            if (newItemPosition >= newList.size()) {
                return true;
            }

            if (oldItemPosition >= oldList.size()) {
                return false;
            }

            return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Every old entry counts as the same item as any new one, which leaves
            // areContentsTheSame to decide which positions get rebound.
            return true;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // A non-null payload routes the rebind to the partial path, which refreshes the
            // placeholder, image and number.
            return 1;
        }
    }

}
