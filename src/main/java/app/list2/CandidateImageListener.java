/*
 * Watches the Glide image load for one page-organizer row and hides that row's placeholder when
 * the image arrives.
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


public final class CandidateImageListener implements RequestListener<Drawable> {
    private final PageOrganizeAdapter.PageViewHolder holder;

    public CandidateImageListener(PageOrganizeAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The placeholder is hidden only when onResourceReady runs. onLoadFailed does nothing, so on that path
     * the placeholder stays visible.
     */
    @Override
    public boolean onResourceReady(@NonNull Drawable o, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        Drawable e = (Drawable) o;

        holder.placeholder.setVisibility(View.GONE);
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException r, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {

        // Returning false leaves Glide's own failure handling in place, such as an error drawable
        // if the request set one.
        return false;
    }
}
