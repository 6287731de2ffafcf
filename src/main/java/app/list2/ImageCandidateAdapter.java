/*
 * Shows candidate images as thumbnails and highlights the one whose path equals selectedPath, with
 * stable ids taken from each image's id. A tap on a thumbnail goes through CandidateClickListener
 * action 0. A partial bind whose payload flags include 1 refreshes only the highlight. submitItems
 * replaces the whole list, dispatches a DiffUtil result and then drives the zoom controller
 * reached through candidateListener. With items present and the controller not expanded, it
 * scrolls toward the last item when the list grew or animates the hidden thumbnail list in; with
 * an empty list, it animates the thumbnail list away unless the controller is pinned.
 */
package app.list2;

import androidx.fragment.app.q0_2;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.ViewUpdate;
import app.common.ThLogger;

import docreader.ui.widget.AnimationSequence;
import docreader.ui.widget.ExpandCallback;
import docreader.ui.widget.ExpandStartListener;
import docreader.ui.widget.PropertyAnimationBuilder;
import docreader.ui.widget.ZoomTransitionController;

import models.PhotoImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class ImageCandidateAdapter extends RecyclerView.Adapter<ImageCandidateAdapter.ImageCandidateHolder> {
    private static final ThLogger log = ThLogger.forClass(ImageCandidateAdapter.class);

    public final Context context;
    public final ArrayList<PhotoImage> items = new ArrayList<>();
    /**
     * Compared with each item's path on every full or payload bind; changing it shows only after
     * those rows are rebound.
     */
    public String selectedPath = "";
    /**
     * Must be an ExpandCallback, since both submitItems and thumbnail clicks cast it to read its
     * owner controller; while it is null, both skip the zoom controller.
     */
    public CandidateListener candidateListener;

    public interface CandidateListener {
    }


    public ImageCandidateAdapter(Context context) {
        // Stable ids require getItemId to return the same id for the same image every time.
        this.setHasStableIds(true);
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        PhotoImage item = items.get(position);
        // A null slot falls back to the default id, RecyclerView.NO_ID.
        if (item == null) return super.getItemId(position);
        return item.id;
    }

    @NonNull
    @Override
    public final ImageCandidateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = q0_2.i(parent, R.layout.list_item_image_candidate, parent, false);
        return new ImageCandidateHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ImageCandidateHolder holder, int position) {
        PhotoImage item = items.get(position);
        Glide.with(context)
                .load(item.path)
                .centerCrop()
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .into(holder.thumb);

        // A fresh listener on each bind captures the holder and item currently shown in this row.
        holder.itemView.setOnClickListener(new CandidateClickListener(0, this, holder, item));

        int vis = Objects.equals(selectedPath, item.path) ? View.VISIBLE : View.GONE;
        holder.highlight.setVisibility(vis);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull ImageCandidateHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PhotoImage item = items.get(position);
            int flags = 0;
            // Pending payloads are OR-ed together, so a 1 from any of them refreshes the
            // highlight. Each payload must be an Integer, or the cast throws.
            for (Object payload : payloads) {
                flags |= (Integer) payload;
            }
            if ((flags & 1) != 0) {
                int vis = Objects.equals(selectedPath, item.path) ? View.VISIBLE : View.GONE;
                holder.highlight.setVisibility(vis);
            }
        }
    }

    public final void submitItems(List<PhotoImage> newItems) {
        // The old contents are copied first because items is cleared and refilled in place before
        // the diff runs.
        ArrayList<PhotoImage> oldItems = new ArrayList<>(this.items);

        ArrayList<PhotoImage> itemList = this.items;
        itemList.clear();
        itemList.addAll(newItems);

        // No selected paths are given, so both are null and every item compares false against
        // them. Contents therefore always count as the same, and only insertions, removals and
        // moves are dispatched.
        DiffUtil.calculateDiff(new DiffCallback(oldItems, itemList)).dispatchUpdatesTo(this);

        int oldSize = oldItems.size();
        int newSize = itemList.size();
        // True only when the list grew, for example from 3 to 4 items; only then does the code
        // below scroll.
        boolean hasNewItem = oldSize < newSize;

        CandidateListener listener = this.candidateListener;
        if (listener != null) {
            int size = itemList.size();
            ZoomTransitionController zoom = ((ExpandCallback) listener).owner;
            View thumbnailList = zoom.thumbnailList;
            if (thumbnailList != null) {
                // With a non-empty list, the thumbnail list is adjusted unless the controller is
                // expanded; with an empty list, it is hidden.
                if (size > 0) {
                    if (!zoom.expanded) {
                        if (thumbnailList.getVisibility() == View.VISIBLE) {
                            ArrayList<PhotoImage> shown = zoom.listAdapter.items;
                            if (!shown.isEmpty()) {
                                PhotoImage last = shown.get(shown.size() - 1);
                                // The last shown item is looked up in the selection model's list
                                // to find its row; a row that is not laid out gives null.
                                View view = zoom.layoutManager.findViewByPosition(zoom.selectionModel.items.indexOf(last));
                                // When the row is absent or its top is not above the container,
                                // the method returns early if the last row's bottom lies inside
                                // the container height.
                                if (view == null || view.getTop() >= 0) {
                                    int index = zoom.selectionModel.items.indexOf(last);
                                    View recyclerView = zoom.containerView;
                                    View lastView = zoom.layoutManager.findViewByPosition(index);
                                    // Last item already fully on screen
                                    if (lastView != null && lastView.getBottom() < recyclerView.getHeight()) {
                                        return;
                                    }
                                }
                                // Scrolls only when items were added; any exception from the
                                // scroll is logged rather than thrown.
                                if (hasNewItem) {
                                    try {
                                        zoom.containerView.smoothScrollToPosition(zoom.selectionModel.items.lastIndexOf(last));
                                    } catch (Exception e) {
                                        ZoomTransitionController.LOG.error(null, e);
                                    }
                                }
                            }
                        } else {
                            ArrayList<PhotoImage> shown = zoom.listAdapter.items;
                            if (!shown.isEmpty()) {
                                PhotoImage last = shown.get(shown.size() - 1);
                                View view = zoom.layoutManager.findViewByPosition(zoom.selectionModel.items.indexOf(last));
                                // The thumbnail list is not visible here. If the last row is laid
                                // out with its top above the container, at most a scroll happens
                                // on growth; otherwise the list is animated in.
                                if (view != null && view.getTop() < 0) {
                                    if (hasNewItem) {
                                        try {
                                            zoom.containerView.smoothScrollToPosition(zoom.selectionModel.items.lastIndexOf(last));
                                        } catch (Exception e) {
                                            ZoomTransitionController.LOG.error(null, e);
                                        }
                                    }
                                } else {
                                    // Show the thumbnail list
                                    View[] views = {zoom.thumbnailList};
                                    AnimationSequence sequence = new AnimationSequence();
                                    PropertyAnimationBuilder builder = new PropertyAnimationBuilder(sequence, views);
                                    sequence.animations.add(builder);
                                    builder.waitForLayout = true;
                                    AnimationSequence animation = builder.sequence;
                                    // Both the show and the hide animation last 200 ms.
                                    animation.duration = 200L;
                                    builder.animate(new cn.hutool.core.text.csv.c_2(7, zoom, last), 0.0F, 1.0F);
                                    animation.startListener = new ExpandStartListener(zoom);
                                    animation.stopListener = new cn.hutool.core.lang.k_2(zoom, 17);
                                    builder.valuesInDp = true;
                                    // When showing, this runs from 0 to 100 in dp; the hide
                                    // animation runs the same update from 100 to 0.
                                    builder.animate(new ViewUpdate(18), 0.0F, 100.0F);
                                    animation.start();
                                }
                            }
                        }
                    }
                } else if (thumbnailList.getVisibility() != View.GONE && !zoom.pinned) {
                    // Hide the thumbnail list
                    View[] views = {zoom.thumbnailList};
                    AnimationSequence sequence = new AnimationSequence();
                    PropertyAnimationBuilder builder = new PropertyAnimationBuilder(sequence, views);
                    sequence.animations.add(builder);
                    builder.waitForLayout = true;
                    AnimationSequence animation = builder.sequence;
                    animation.duration = 200L;
                    builder.valuesInDp = true;
                    builder.animate(new ViewUpdate(18), 100.0F, 0.0F);
                    animation.startListener = new androidx.core.app.c_2(zoom, 16);
                    animation.stopListener = new cn.hutool.core.io.watch.a_2(zoom, 17);
                    animation.start();
                }
            }
        }
    }


    public static final class ImageCandidateHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final RelativeLayout highlight;

        public ImageCandidateHolder(View itemView) {
            super(itemView);
            RelativeLayout mainLayout = itemView.findViewById(R.id.rl_main);
            thumb = itemView.findViewById(R.id.iv_content);
            highlight = itemView.findViewById(R.id.rl_highlight_fg);
        }
    }

    /**
     * Both constructors copy the lists, so later edits to the adapter's list do not change a diff
     * that is already built.
     */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final ArrayList<PhotoImage> oldItems;
        public final ArrayList<PhotoImage> newItems;
        /**
         * Selected paths before and after the change; both are null when the two-argument
         * constructor is used.
         */
        public String oldSelected;
        public String newSelected;

        public DiffCallback(ArrayList<PhotoImage> oldItems, ArrayList<PhotoImage> newItems) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
        }

        public DiffCallback(
                ArrayList<PhotoImage> oldItems,
                ArrayList<PhotoImage> newItems,
                String oldSelected,
                String newSelected
        ) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
            this.oldSelected = oldSelected;
            this.newSelected = newSelected;
        }

        @Override
        public final int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return newItems.size();
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PhotoImage oldItem = oldItems.get(oldItemPosition);
            PhotoImage newItem = newItems.get(newItemPosition);

            boolean isOldSelected = oldItem.path.equals(oldSelected);
            boolean isNewSelected = newItem.path.equals(newSelected);
            return isOldSelected == isNewSelected;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PhotoImage oldItem = oldItems.get(oldItemPosition);
            PhotoImage newItem = newItems.get(newItemPosition);
            // Identity rests on PhotoImage.equals.
            return oldItem.equals(newItem);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            PhotoImage oldItem = oldItems.get(oldItemPosition);
            PhotoImage newItem = newItems.get(newItemPosition);

            boolean isOldSelected = oldItem.path.equals(oldSelected);
            boolean isNewSelected = newItem.path.equals(newSelected);
            boolean isStateChanged = isOldSelected != isNewSelected;
            // 1 is the flag that the payload bind checks to refresh only the highlight; returning
            // null makes DiffUtil request a full rebind.
            return isStateChanged ? 1 : null;
        }
    }
}
