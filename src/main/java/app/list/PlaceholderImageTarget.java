package app.list;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the page placeholder once the image is loaded and shows it again if loading fails.
 */
public final class PlaceholderImageTarget implements RequestListener<Drawable> {

    public final OrganizePagesAdapter.PageViewHolder holder;

    public PlaceholderImageTarget(OrganizePagesAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView imageView = this.holder.placeholder;
        // The hidden placeholder takes no layout space.
        imageView.setVisibility(android.view.View.GONE);
        // Not consumed, so Glide still sets the image on its target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException loadException, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageView imageView = this.holder.placeholder;
        // The placeholder stays shown as the fallback when loading fails.
        imageView.setVisibility(android.view.View.VISIBLE);
        return false;
    }

}
