package app.extract;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import l8.f_2;
import w7.r_2;

/**
 * Toggles the placeholder icon from the thumbnail load result: hidden on success, shown on
 * failure.
 */
public final class PageImageCallback implements f_2<Drawable> {
    private final PageGridAdapter.PageViewHolder holder;

    public PageImageCallback(PageGridAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Drawable resource) {
        holder.placeholder.setVisibility(View.GONE);
    }

    @Override
    public void b(@Nullable r_2 e) {
        holder.placeholder.setVisibility(View.VISIBLE);
    }
}
