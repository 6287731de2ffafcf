package app.list2;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import imageload.ImageLoadListener;
import loaderror.LoadException;

/**
 * Logs image load failures. Successful loads need no action.
 */
public final class ImageLoadErrorLogger implements ImageLoadListener<Drawable> {

    @Override
    public void onImageLoaded(Drawable result) {
    }

    @Override
    public void onImageLoadFailed(@Nullable LoadException e) {
        // When e is null, the concatenation writes "null".
        PhotoPickerAdapter.LOG.error("onLoadFailed error=" + e, null);
    }
}
