package app.extract;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import l8.f_2;
import w7.r_2;

/**
 * Successful loads need no action here. Failures are only logged.
 */
public final class ImageLoadCallback implements f_2<Drawable> {
    @Override
    public void a(Drawable resource) {

    }

    @Override
    public void b(@Nullable r_2 errorDrawable) {
        ImageGridAdapter.LOG.error("onLoadFailed error=" + errorDrawable, null);
    }
}
