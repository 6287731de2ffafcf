package app.list;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import imageengine.ImageLoadException;

import imagerequest.ImageLoadListener;

/**
 * Hides the page placeholder once the image is loaded and shows it again if loading fails.
 */
public final class PlaceholderImageTarget implements ImageLoadListener<Drawable> {

    public final OrganizePagesAdapter.PageViewHolder holder;

    public PlaceholderImageTarget(OrganizePagesAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onImageReady(Object obj) {
        ImageView imageView = this.holder.placeholder;
        // 8 is View.GONE, so the hidden placeholder takes no layout space.
        imageView.setVisibility(8);
    }

    @Override
    public final void onImageFailed(@Nullable ImageLoadException loadException) {
        ImageView imageView = this.holder.placeholder;
        // 0 is View.VISIBLE, so the placeholder stays shown as the fallback when loading fails.
        imageView.setVisibility(0);
    }

}
