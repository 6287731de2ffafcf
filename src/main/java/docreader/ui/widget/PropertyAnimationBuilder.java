package docreader.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class PropertyAnimationBuilder
{
    public final AnimationSequence sequence;
    public final View[] views;

    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    public boolean waitForLayout;
    public boolean valuesInDp = false;

    public PropertyAnimationBuilder(AnimationSequence owner, View... views)
    {
        this.sequence = owner;
        this.views = views;
    }

    /**
     * Adds one animator per view, each feeding viewUpdater the animated value. With valuesInDp,
     * values count as dp, e.g. 16 at density 2.75 becomes 44 px.
     */
    public void animate(ViewUpdater viewUpdater, float... values)
    {
        for (View view : views)
        {
            // Without valuesInDp, every view's animator reads the same values array.
            float[] resolvedValues = values;
            if (valuesInDp)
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
