/*
 * Glide request listener for the image grid that logs failed loads through the grid adapter's
 * logger and otherwise leaves the request alone.
 */
package app.extract;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


public final class ImageLoadCallback implements RequestListener<Drawable> {
    /**
     * Returning false from both callbacks lets Glide go on to set the image, or its placeholder or
     * error drawable, on the target itself.
     */
    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException errorDrawable, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        // No throwable is passed, so the Glide exception appears only in the message text.
        ImageGridAdapter.LOG.error("onLoadFailed error=" + errorDrawable, null);
        return false;
    }
}
