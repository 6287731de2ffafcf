package app.pagepreview;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import imageload.ImageLoadListener;

import loaderror.ImageLoadException;

/**
 * Hides a PPT row's placeholder once its drawable is ready. On failure nothing changes, so the
 * placeholder stays visible.
 */
public final class PlaceholderHideListener implements ImageLoadListener<Drawable> {

    public final PptPagesPreviewAdapter.PptViewHolder holder;

    public PlaceholderHideListener(PptPagesPreviewAdapter.PptViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource) {
        holder.placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(@Nullable ImageLoadException e) {

    }
}
