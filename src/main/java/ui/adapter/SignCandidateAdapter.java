/*
 * Lists saved signatures as small previews in a RecyclerView. Each LoadRequest carries its strokes
 * as point lists, plus the drawing's width, height, stroke width, color and id. Binding loads
 * these into the holder's SignView, scales and centers the drawing inside the item's padded area,
 * builds a smoothed Path from multi-point strokes and a dot list from single-point ones, then asks
 * for a redraw. submitSigns replaces the list, diffs it by equals and scrolls to the top when the
 * list grew.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.common.ThLogger;

import com.ironsource.cx_2;

import docreader.filelist.ActionClickListener;
import docreader.lib.edit.ui.view.SignView;

import edit.listener.PenColorCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import entity.LoadRequest;

import pdf.reader.editor.office.R;

public final class SignCandidateAdapter extends RecyclerView.Adapter {
    /**
     * Any listener assigned here must be a PenColorCallback, since submitSigns casts it to that
     * type to reach the activity's list.
     */
    public OnSignClickListener listener;
    public final ArrayList<LoadRequest> items = new ArrayList<>();

    public interface OnSignClickListener {
    }

    public static final class SignDiffCallback extends DiffUtil.Callback {
        public final ArrayList<LoadRequest> newList;
        public final ArrayList<LoadRequest> oldList;

        public SignDiffCallback(ArrayList<LoadRequest> oldItems, ArrayList<LoadRequest> newItems) {
            this.oldList = new ArrayList<>(oldItems);
            this.newList = new ArrayList<>(newItems);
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
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Every pair matched by equals counts as unchanged, so the diff only inserts, removes
            // or moves views and does not rebind a kept one.
            return true;
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            return this.oldList.get(oldPosition).equals(this.newList.get(newPosition));
        }
    }

    public static final class SignViewHolder extends RecyclerView.ViewHolder {
        public final View deleteView;
        public final SignView signCanvas;

        public SignViewHolder(View view) {
            super(view);
            RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
            this.deleteView = view.findViewById(R.id.rl_delete);
            this.signCanvas = (SignView) view.findViewById(R.id.sv_canvas);
        }
    }

    static {
        ThLogger.forClass(SignCandidateAdapter.class);
    }

    public SignCandidateAdapter() {
        setHasStableIds(true);
    }

    public final void onBindViewHolder(@NonNull SignViewHolder signViewHolder, int position) {
        LoadRequest loadRequest = this.items.get(position);
        SignView signView = signViewHolder.signCanvas;
        ArrayList<ArrayList<PointF>> strokes = loadRequest.strokes;
        float width = loadRequest.width;
        float height = loadRequest.height;
        float strokeWidth = loadRequest.stroke;
        int color = loadRequest.color;
        ArrayList<ArrayList<PointF>> viewStrokes = signView.strokes;
        // Holders are recycled, so the previous signature's strokes, dots and path are dropped
        // before the new one is loaded. addAll shares the request's stroke lists rather than
        // copying the points.
        viewStrokes.clear();
        ArrayList dots = signView.points;
        dots.clear();
        viewStrokes.addAll(strokes);
        signView.path = new Path();
        signView.color = color;
        signView.strokeWidth = strokeWidth;
        Paint paint = signView.paint;
        paint.setColor(color);
        float itemWidth = signView.getResources().getDimensionPixelSize(R.dimen.item_sign_width);
        float itemHeight = signView.getResources().getDimensionPixelSize(R.dimen.item_sign_height);
        float padding = signView.getResources().getDimensionPixelSize(R.dimen.item_sign_padding);
        float doublePadding = padding * 2.0F;
        float contentWidth = itemWidth - doublePadding;
        float contentHeight = itemHeight - doublePadding;
        // Scales the signature to fit the item and centers it
        float scale = signView.scale = Math.min(contentWidth / width, contentHeight / height);
        // The saved stroke width is scaled as well, so lines shrink with the drawing.
        paint.setStrokeWidth(signView.strokeWidth * scale);
        float currentScale = signView.scale;
        float spareWidth = Math.abs(contentWidth - width * currentScale);
        float spareHeight = Math.abs(contentHeight - height * currentScale);
        // Half the unused space plus the padding centers the drawing. In the example above, the
        // spare height is 80 − 40 = 40, so offsetY = 20 + 10 = 30 and offsetX = 0 + 10 = 10.
        float offsetX = spareWidth / 2.0F + padding;
        float offsetY = spareHeight / 2.0F + padding;
        for (ArrayList<PointF> stroke : viewStrokes) {
            if (stroke.size() >= 2) {
                // Smooths the stroke with quadratic curves through the midpoints
                Iterator<PointF> iterator = stroke.iterator();
                PointF first = iterator.next();
                float firstX = first.x;
                float firstScale = signView.scale;
                float lastX = firstX * firstScale + offsetX;
                float lastY = first.y * firstScale + offsetY;
                signView.path.moveTo(lastX, lastY);
                // Points P0, P1, P2 give moveTo P0, then quadTo with control P0 ending at the
                // midpoint of P0 and P1, then quadTo with control P1 ending at the midpoint of P1
                // and P2, and finally lineTo P2 so the curve reaches the last point.
                while (iterator.hasNext()) {
                    PointF point = iterator.next();
                    float pointX = point.x;
                    float pointScale = signView.scale;
                    float nextX = pointX * pointScale + offsetX;
                    float nextY = point.y * pointScale + offsetY;
                    signView.path.quadTo(lastX, lastY, (nextX + lastX) / 2.0F, (nextY + lastY) / 2.0F);
                    lastY = nextY;
                    lastX = nextX;
                }
                signView.path.lineTo(lastX, lastY);
            } else {
                // A stroke with one point becomes a scaled dot in the view's points list. An empty
                // stroke would make get(0) throw, so each stroke needs at least one point.
                PointF point = stroke.get(0);
                float pointScale = signView.scale;
                dots.add(new PointF(point.x * pointScale + offsetX, point.y * pointScale + offsetY));
            }
        }
        signView.postInvalidate();
        cx_2 deleteListener = new cx_2(2, this, loadRequest);
        signViewHolder.deleteView.setOnClickListener(deleteListener);
        signViewHolder.itemView.setOnClickListener(new ActionClickListener(1, this, loadRequest));
    }

    public final void submitSigns(List<LoadRequest> list) {
        // The copy keeps the old contents, since items is cleared in place and the diff needs both
        // lists.
        ArrayList<LoadRequest> oldItems = new ArrayList<>(this.items);
        this.items.clear();
        this.items.addAll(list);
        DiffUtil.calculateDiff(new SignDiffCallback(oldItems, this.items)).dispatchUpdatesTo(this);
        // Only growth scrolls, so going from 3 to 4 signatures moves the list to position 0.
        // Nothing happens without a listener or when the activity's list is null.
        if (this.items.size() > oldItems.size()) {
            OnSignClickListener onSignClickListener = this.listener;
            if (onSignClickListener != null) {
                RecyclerView recyclerView = ((PenColorCallback) onSignClickListener).activity.signsList;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        LoadRequest loadRequest = this.items.get(position);
        // A null entry falls back to the base adapter, which returns RecyclerView.NO_ID.
        return loadRequest == null ? super.getItemId(position) : loadRequest.id;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SignViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_sign_candidate, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((SignViewHolder) viewHolder, position);
    }

    @Override
    @SuppressLint({""})
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List list) {
        SignViewHolder signViewHolder = (SignViewHolder) viewHolder;
        // A non-empty payload list leaves the view as it is; only an empty one triggers the full
        // bind.
        if (list.isEmpty()) {
            onBindViewHolder(signViewHolder, position);
        }
    }
}
