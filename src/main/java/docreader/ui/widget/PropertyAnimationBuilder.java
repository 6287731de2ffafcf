package docreader.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class PropertyAnimationBuilder
{
    public final AnimationSequence owner;
    public final View[] views;

    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    public boolean primary;
    public boolean dpScaled = false;

    public PropertyAnimationBuilder(AnimationSequence owner, View... views)
    {
        this.owner = owner;
        this.views = views;
    }

    /**
     * Adds one animator per view, each feeding viewUpdater the animated value. With dpScaled,
     * values count as dp, e.g. 16 at density 2.75 becomes 44 px.
     */
    public void addAnimation(ViewUpdater viewUpdater, float... values)
    {
        for (View view : views)
        {
            // Without dpScaled, every view's animator reads the same values array.
            float[] resolvedValues = values;
            if (dpScaled)
            {
                resolvedValues = new float[values.length];
                for (int i = 0; i < values.length; i++)
                {
                    // Density always comes from the first view's context, even while building
                    // animators for the other views.
                    resolvedValues[i] = values[i] * views[0].getContext().getResources().getDisplayMetrics().density;
                }
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(resolvedValues);
            valueAnimator.addUpdateListener(animation -> viewUpdater.update(view, (float) animation.getAnimatedValue()));
            animators.add(valueAnimator);
        }
    }
}
