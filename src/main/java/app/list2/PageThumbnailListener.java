package app.list2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import imageload.ImageLoadListener;
import loaderror.LoadException;

/**
 * Toggles the placeholder behind a page thumbnail. Success hides it and failure leaves it visible.
 */
public final class PageThumbnailListener implements ImageLoadListener<Drawable> {

    public final PageOrganizeAdapter.PageViewHolder holder;

    public PageThumbnailListener(PageOrganizeAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Drawable result) {
        holder.placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadFailed(@Nullable LoadException e) {
        holder.placeholder.setVisibility(View.VISIBLE);
    }
}
