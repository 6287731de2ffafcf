package app.list2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import w7.r_2;

public final class CandidateImageListener implements l8.f_2<Drawable> {
    private final PageOrganizeAdapter.PageViewHolder holder;

    public CandidateImageListener(PageOrganizeAdapter.PageViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The placeholder is hidden only when a() receives a value. b() does nothing, so on that path
     * the placeholder stays visible.
     */
    @Override
    public void a(Object o) {
        Drawable e = (Drawable) o;

        holder.placeholder.setVisibility(View.GONE);
    }

    @Override
    public void b(@Nullable r_2 r) {

    }
}
