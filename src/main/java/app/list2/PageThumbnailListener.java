/*
 * Glide listener that PageOrganizeAdapter attaches to each thumbnail load to toggle the holder's
 * placeholder: hidden once the drawable is ready, visible when the load fails. Both callbacks
 * return false, so Glide still delivers the result or failure to the image view.
 */
package app.list2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


public final class PageThumbnailListener implements RequestListener<Drawable> {

    public final PageOrganizeAdapter.PageViewHolder holder;

    public PageThumbnailListener(PageOrganizeAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable result, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        // Hidden only on success, so the placeholder covers the image while it is loading and
        // after a failure.
        holder.placeholder.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        holder.placeholder.setVisibility(View.VISIBLE);
        return false;
    }
}
