/*
 * A Glide request listener that hides a PPT preview cell's placeholder once its thumbnail is
 * ready; if the load fails, the placeholder stays visible.
 */
package app.pagepreview;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;



public final class PlaceholderHideListener implements RequestListener<Drawable> {

    public final PptPagesPreviewAdapter.PptViewHolder holder;

    public PlaceholderHideListener(PptPagesPreviewAdapter.PptViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        holder.placeholder.setVisibility(View.GONE);
        // Returning false lets Glide go on to set the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {

        // False leaves failure handling to Glide, and nothing here hides the placeholder.
        return false;
    }
}
