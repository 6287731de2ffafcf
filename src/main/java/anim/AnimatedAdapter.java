/*
 * Decorates another RecyclerView adapter so that rows animate in as they are bound. Creating,
 * binding, counting, view types, ids and recycling are all passed to the wrapped adapter, and
 * animate() runs after each bind. Observers registered on the wrapper are also registered on the
 * wrapped adapter, so its own notify calls reach the list directly. lastPosition is shared by
 * every bind and records the furthest row animated so far.
 */
package anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps an adapter and animates each row as it is bound; the wrapped adapter keeps its data and
 * its change notifications reach the list through this wrapper.
 */
public abstract class AnimatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Set on every animator, in milliseconds.
     */
    public int duration = 300;
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at -1 so that row 0 animates on its first bind.
     */
    public int lastPosition = -1;
    /** When set, only rows bound for the first time are animated. */
    public boolean firstOnly = true;

    @SuppressWarnings("unchecked")
    public AnimatedAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // Copies the wrapped adapter's stable-id setting. This happens before any observer is
        // registered, which RecyclerView requires for changing it.
        super.setHasStableIds(adapter.hasStableIds());
    }

    /** The animators that bring a row's view in. */
    public abstract Animator[] getAnimators(View view);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        animate(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        animate(holder);
    }

    private void animate(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // With firstOnly set, a row animates only if it lies past the furthest animated position.
        // For example, binding rows 0 to 5 leaves lastPosition at 5, so scrolling back to row 3
        // takes the else branch. With firstOnly off, every bind animates.
        if (!firstOnly || position > lastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.start();
            }
            // Updated even when firstOnly is off, so turning it on later animates only rows beyond
            // this one.
            lastPosition = position;
        } else {
            // Brings a reused view back to full opacity, since an earlier fade may have left it
            // partly transparent.
            holder.itemView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
