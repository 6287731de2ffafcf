/*
 * RecyclerView adapter for a page-organizing grid: one cell per page thumbnail, followed by a
 * single trailing "add" cell, with drag reordering through the ItemMoveListener callbacks and a
 * set of selected pages. setPages replaces the pages with copies and runs DiffUtil with
 * PageDiffCallback. Its integer payload bits let the three-argument onBindViewHolder refresh only
 * a page number, the selection look or the thumbnail instead of rebinding the whole cell.
 * updateBottomBar reads the selection back through the listener's host activity to set the
 * select-all text and to enable or disable the rotate, mirror and delete buttons.
 */
package app.list2;

import androidx.fragment.app.q0_2;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.google.android.material.imageview.ShapeableImageView;

import app.common.ThLogger;
import app.ui.ActionClickListener;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import app.editor.PageEditorHost;
import resources.DrawableUtils;
import touch.ItemMoveCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import pdf.reader.editor.office.R;

public final class PageOrganizeAdapter extends RecyclerView.Adapter
        implements ItemMoveCallback.ItemMoveListener {

    public interface SelectionListener {
    }

    private static final ThLogger LOG = ThLogger.forClass(PageOrganizeAdapter.class);

    /**
     * The two view types only need to differ; onCreateViewHolder and the bind methods compare
     * against VIEW_TYPE_ADD to pick the layout and behaviour.
     */
    private static final int VIEW_TYPE_PAGE = 202;
    private static final int VIEW_TYPE_ADD = 201;

    public final Context context;
    /**
     * Page models in display order. The add cell is not stored here, so adapter positions equal
     * list indexes and position pages.size() is the add cell.
     */
    public final ArrayList pages = new ArrayList<>();
    /**
     * isSelected matches entries by path, while PageDiffCallback uses contains, which depends on
     * PreviewPageModel's equals and hashCode.
     */
    public final HashSet selectedPages = new HashSet<>();
    /**
     * updateBottomBar casts this to PageEditorHost, so a listener of any other type fails there
     * with ClassCastException.
     */
    public SelectionListener listener;
    public ItemMoveCallback touchHelper;

    public PageOrganizeAdapter(Context context) {
        this.context = context;
        // Ids come from page path hashes in getItemId, which keeps cell identity across reorders;
        // this must be set before any observer is registered, hence in the constructor.
        setHasStableIds(true);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the add cell (index pages.size()) or past it is ignored, so the add cell
        // always stays last.
        if (toPosition >= pages.size()) {
            return;
        }

        // Move the item in the list
        PreviewPageModel movedItem = PreviewPageModel.copy((PreviewPageModel) pages.get(fromPosition));
        // Removing first shifts later indexes down, then inserting at toPosition lands the page at
        // the drop slot; moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        pages.remove(fromPosition);
        pages.add(toPosition, movedItem);

        // Notify adapter about the move
        notifyItemMoved(fromPosition, toPosition);
        // Every cell between the two positions shifts by one, so each needs a new number; moving 1
        // to 3 refreshes positions 1 to 3 (count 3) with payload 4.
        int startIndex = Math.min(fromPosition, toPosition);
        int itemCount = Math.abs(toPosition - fromPosition) + 1;
        // Payload 4: only the page numbers of the shifted range changed
        notifyItemRangeChanged(startIndex, itemCount, Integer.valueOf(4));
    }

    @Override
    public void onItemClear() {
    }

    /**
     * Linear scan by path, so a copied model with the same path as a selected one counts as
     * selected.
     */
    public boolean isSelected(PreviewPageModel page) {
        for (PreviewPageModel selected : (HashSet<PreviewPageModel>) selectedPages) {
            if (selected.path.equals(page.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing without a listener. Select-all is hidden when there are no pages, shows
     * deselect-all when every page is selected and select-all otherwise. The three actions are
     * enabled only when at least one page is selected.
     */
    public void updateBottomBar() {
        SelectionListener listener = this.listener;
        if (listener != null) {
            PDFEditPictureActivity activity = ((PageEditorHost) listener).activity;
            PageOrganizeAdapter adapter = activity.pageAdapter;
            boolean hasSelection = !new ArrayList<>(adapter.selectedPages).isEmpty();
            if (activity.pageAdapter == null) {
                activity.selectAllText.setVisibility(View.GONE);
            } else if (activity.pageAdapter.pages.size() == 0) {
                activity.selectAllText.setVisibility(View.GONE);
            } else if (activity.pageAdapter.pages.size() == activity.pageAdapter.selectedPages.size()) {
                activity.selectAllText.setVisibility(View.VISIBLE);
                activity.selectAllText.setOnClickListener(
                        new com.applovin.impl.mediation.debugger.ui.testmode.d_2(activity, 12));
                activity.selectAllText.setText(R.string.deselect_all);
            } else {
                activity.selectAllText.setOnClickListener(
                        new com.applovin.impl.mediation.debugger.ui.testmode.e_2(activity, 7));
                activity.selectAllText.setText(R.string.select_all);
                activity.selectAllText.setVisibility(View.VISIBLE);
            }
            // Each button's enabled state and its icon are switched together, so the disabled
            // drawables always match non-clickable buttons.
            if (hasSelection) {
                activity.rotateButton.setEnabled(true);
                activity.mirrorButton.setEnabled(true);
                activity.deleteButton.setEnabled(true);
                activity.rotateIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_rotate));
                activity.reverseIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_mirror));
                activity.deleteIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_delete));
            } else {
                activity.rotateButton.setEnabled(false);
                activity.mirrorButton.setEnabled(false);
                activity.deleteButton.setEnabled(false);
                activity.rotateIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_rotate_disable));
                activity.reverseIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_mirror_disable));
                activity.deleteIcon.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.ic_vector_bottom_delete_disable));
            }
        }
    }

    /**
     * Full bind. The add cell only gets its click handler. A page cell shows the placeholder,
     * starts a thumbnail load keyed by page.key, sets its 1-based number and selection look, and
     * wires click and long-click.
     */
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        int viewType = holder.viewType;
        View root = holder.root;
        if (viewType == VIEW_TYPE_ADD) {
            root.setOnClickListener(new ActionClickListener(this, 6));
            return;
        }
        PreviewPageModel page = (PreviewPageModel) pages.get(position);
        // Shown before every load; PageThumbnailListener hides it when the thumbnail arrives and
        // keeps it visible on failure.
        holder.placeholder.setVisibility(View.VISIBLE);
        ShapeableImageView pageImage = holder.pageImage;
        ((Glide.with(pageImage.getContext()).load(page).centerCrop())
                .signature(new ObjectKey(page.key))).listener(new PageThumbnailListener(holder)).into(pageImage);
        // Positions are 0-based and labels 1-based, so position 0 shows 1.
        String pageNumber = String.valueOf(position + 1);
        holder.pageNumber.setText(pageNumber);
        updateSelectionState(holder, page);
        root.setOnClickListener(new DialogClickListener(0, this, holder, page));
        root.setOnLongClickListener(new CandidateLongClickListener(this, holder));
    }

    public void setPages(List<PreviewPageModel> newPages) {
        // Snapshots are taken before clearing because the diff callback needs the old pages and
        // the old selection.
        ArrayList oldList = new ArrayList<>(pages);
        HashSet oldSelected = new HashSet<>(selectedPages);
        // Every replacement drops the selection; the updateBottomBar call at the end brings the
        // bar in line with that.
        selectedPages.clear();
        pages.clear();
        for (PreviewPageModel page : newPages) {
            PreviewPageModel newModel = PreviewPageModel.copy(page);
            pages.add(newModel);
        }

        // The old selection is passed as a snapshot and the cleared set as new, so pages that lose
        // their selection get the selection bit (8).
        PageDiffCallback callback = new PageDiffCallback(oldList, pages, oldSelected, selectedPages);
        // The diff covers pages only. Since the add cell sits after every page, the dispatched
        // positions still match adapter positions.
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this);
        updateBottomBar();
    }

    /**
     * Selected cells show the highlight with white number text; others hide it and use the main
     * text colour.
     */
    public void updateSelectionState(PageViewHolder holder, PreviewPageModel page) {
        boolean selected = isSelected(page);
        if (selected) {
            holder.selectedBackground.setVisibility(View.VISIBLE);
            int color = context.getColor(R.color.white);
            holder.pageNumber.setTextColor(color);
        } else {
            holder.selectedBackground.setVisibility(View.GONE);
            int color = context.getColor(R.color.text_main);
            holder.pageNumber.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell, so an empty page list still shows one cell.
        return pages.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (position >= pages.size()) {
            // The add cell has no model; the base adapter returns RecyclerView.NO_ID for it.
            return super.getItemId(position);
        }

        PreviewPageModel page = (PreviewPageModel) pages.get(position);
        // The id depends on the path, not the position, so a moved page keeps its id.
        return page.path.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= pages.size()) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_PAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a PageViewHolder; the cast selects the typed
        // overload.
        onBindViewHolder((PageViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return viewType == VIEW_TYPE_ADD
                ? new PageViewHolder(q0_2.i(group, R.layout.list_item_organize_pages_add, group, false), VIEW_TYPE_ADD)
                : new PageViewHolder(q0_2.i(group, R.layout.list_item_organize_pages_grid, group, false), VIEW_TYPE_PAGE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        PageViewHolder holder = (PageViewHolder) viewHolder;
        // An empty payload list means a full rebind, which RecyclerView requests when a change
        // carried no payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder.viewType != VIEW_TYPE_ADD) {
            // Payloads of several pending notifications arrive together and are OR-ed; 4 from a
            // move plus 8 from a selection change gives 12, updating both the number and the
            // highlight.
            int flags = 0;
            for (Object payload : payloads) {
                flags |= ((Integer) payload).intValue();
            }
            if ((flags & 4) != 0) {
                String pageNumber = String.valueOf(position + 1);
                holder.pageNumber.setText(pageNumber);
            }
            PreviewPageModel page = (PreviewPageModel) pages.get(position);
            if ((flags & 8) != 0) {
                updateSelectionState(holder, page);
            }
            // Bits 1 and 2 come from width and thumbHeight differences in the diff; either one
            // means the thumbnail is reloaded.
            if ((flags & 1) != 0 || (flags & 2) != 0) {
                holder.placeholder.setVisibility(View.VISIBLE);
                ShapeableImageView pageImage = holder.pageImage;
                ((Glide.with(pageImage.getContext()).load(page)
                        .centerCrop()).signature(new ObjectKey(page.key))).listener(new PageThumbnailListener(holder)).into(pageImage);
            }
        }
    }

    /**
     * Diff for setPages. Items match by path. Contents match when width, thumbHeight, selection
     * membership and index are all equal. The constructor copies all four collections, so later
     * changes to the adapter's own lists cannot affect a diff in progress.
     */
    public static final class PageDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldPages;
        public final ArrayList newPages;
        public final HashSet oldSelected;
        public final HashSet newSelected;

        public PageDiffCallback(ArrayList oldPages, ArrayList newPages, HashSet oldSelected, HashSet newSelected) {
            this.oldPages = new ArrayList<>(oldPages);
            this.newPages = new ArrayList<>(newPages);
            this.oldSelected = new HashSet<>(oldSelected);
            this.newSelected = new HashSet<>(newSelected);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // A pair of positions past both lists is treated as the add cell matching itself.
            if (oldPosition >= oldPages.size() && newPosition >= newPages.size()) {
                return true;
            }
            PreviewPageModel oldPage = (PreviewPageModel) oldPages.get(oldPosition);
            PreviewPageModel newPage = (PreviewPageModel) newPages.get(newPosition);
            // Index is part of the content, so a page that merely shifted is reported changed and
            // gets payload 4 to relabel its number.
            return oldPage.width == newPage.width
                    && oldSelected.contains(oldPage) == newSelected.contains(newPage)
                    && oldPage.thumbHeight == newPage.thumbHeight
                    && oldPosition == newPosition;
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            if (oldPosition >= oldPages.size() && newPosition >= newPages.size()) {
                return true;
            }
            if (oldPosition < oldPages.size() && newPosition < newPages.size()) {
                return ((PreviewPageModel) oldPages.get(oldPosition)).path
                        .equals(((PreviewPageModel) newPages.get(newPosition)).path);
            }
            // A page and the add-cell slot are never the same item.
            return false;
        }

        // Payload bits: 1 rotation, 2 mirror, 4 position, 8 selection
        @Override
        @Nullable
        public Object getChangePayload(int oldPosition, int newPosition) {
            // Combined example: a page that moved from 2 to 0 and lost its selection gets 4 | 8 =
            // 12.
            PreviewPageModel oldPage = (PreviewPageModel) oldPages.get(oldPosition);
            PreviewPageModel newPage = (PreviewPageModel) newPages.get(newPosition);
            int flags;
            if (oldPage.width != newPage.width) {
                flags = 1;
            } else {
                flags = 0;
            }
            if (oldPage.thumbHeight != newPage.thumbHeight) {
                flags |= 2;
            }
            // Membership is checked with the sets' contains, so it follows PreviewPageModel's
            // equals and hashCode rather than the path match in isSelected.
            if (oldSelected.contains(oldPages.get(oldPosition)) != newSelected.contains(newPages.get(newPosition))) {
                flags |= 8;
            }
            if (oldPosition != newPosition) {
                flags |= 4;
            }
            // A null payload makes RecyclerView rebind the item fully.
            return flags != 0 ? Integer.valueOf(flags) : null;
        }

        @Override
        public int getNewListSize() {
            return newPages.size();
        }

        @Override
        public int getOldListSize() {
            return oldPages.size();
        }
    }

    /**
     * Used for both layouts; for add cells only root and viewType are read.
     */
    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final TextView pageNumber;
        public final ShapeableImageView pageImage;
        public final LinearLayout selectedBackground;
        public final ImageView placeholder;
        /**
         * Stored so the bind methods can tell the cells apart without asking getItemViewType.
         */
        public final int viewType;

        public PageViewHolder(View view, int viewType) {
            super(view);
            root = view.findViewById(R.id.rl_root);
            pageNumber = view.findViewById(R.id.tv_page_number);
            pageImage = view.findViewById(R.id.iv_pdf_image);
            selectedBackground = view.findViewById(R.id.v_selected_bg);
            placeholder = view.findViewById(R.id.iv_placeholder);
            this.viewType = viewType;
        }
    }

}
