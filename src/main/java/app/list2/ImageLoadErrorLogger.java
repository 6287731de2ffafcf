/*
 * Glide listener for photo-grid loads that only logs failures through PhotoPickerAdapter's shared
 * logger and never consumes either callback.
 */
package app.list2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


public final class ImageLoadErrorLogger implements RequestListener<Drawable> {

    @Override
    public boolean onResourceReady(@NonNull Drawable result, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide hand the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        PhotoPickerAdapter.LOG.error("onLoadFailed error=" + e, null);
        // Returning false means Glide still reports the failure to the target after logging.
        return false;
    }
}
