/*
 * Draws a rounded track and a rounded fill whose length is drawnProgress over max. setProgress
 * clamps the target and starts a 500 ms decelerating animation from the value drawn now.
 * applyAnimatedProgress copies each animated value into drawnProgress and redraws, and onDraw
 * paints from that field.
 */
package docreader.lib.main.ui.view.horizonProgressBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A horizontal progress bar with round ends whose filled part slides to each new progress value.
 */
public class AnimatedRoundCornerProgressBar extends View {
    public float max = 100f;
    public float progress;
    /**
     * The progress drawn now; it follows progress while the animation runs.
     */
    public float drawnProgress;
    public int progressColor = Color.parseColor("#FF5A5F");
    public int trackColor = Color.parseColor("#1F000000");
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public AnimatedRoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    /**
     * Slides the filled part from the drawn value to this one.
     */
    public void setProgress(float value) {
        // Clamped to 0..max: with max 100, 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0f, Math.min(max, value));
        if (animator != null) {
            // Cancelling first and starting from drawnProgress lets a new value interrupt a
            // running slide without jumping back.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(drawnProgress, progress);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new RoundCornerAnimationListener(this, 0));
        animator.start();
    }

    /**
     * Draws the bar at the animator's current value.
     */
    public static void applyAnimatedProgress(AnimatedRoundCornerProgressBar bar, ValueAnimator animator) {
        bar.drawnProgress = (Float) animator.getAnimatedValue();
        bar.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius makes both ends full semicircles.
        float radius = getHeight() / 2f;
        paint.setColor(trackColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The max check avoids dividing by zero. With width 200, max 100 and drawnProgress 25, the
        // fill ends at 50 px.
        if (max > 0 && drawnProgress > 0) {
            paint.setColor(progressColor);
            rect.set(0, 0, getWidth() * (drawnProgress / max), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
