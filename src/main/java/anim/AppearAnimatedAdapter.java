/*
 * Supplies one animator that fades a bound row's alpha from 0 to 1, so each row appears over the
 * wrapper's duration with its interpolator.
 */
package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades each row in from transparent.
 */
public final class AppearAnimatedAdapter extends AnimatedAdapter {
    public AppearAnimatedAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
