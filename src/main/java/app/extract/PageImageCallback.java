/*
 * Glide listener bound to one page cell that hides the cell's placeholder image when a thumbnail
 * arrives and shows it again when loading fails.
 */
package app.extract;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


public final class PageImageCallback implements RequestListener<Drawable> {
    /**
     * Captured per request, because onBindViewHolder creates a new callback for each load.
     */
    private final PageGridAdapter.PageViewHolder holder;

    public PageImageCallback(PageGridAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Returning false in either case lets Glide still deliver the resource, or its failure
     * handling, to the target.
     */
    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        holder.placeholder.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        holder.placeholder.setVisibility(View.VISIBLE);
        return false;
    }
}
