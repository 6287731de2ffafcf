package hf;

import android.animation.ValueAnimator;

import cq.RangeSeekBarIndicator;

/**
 * Animator update listener of several owners; the case id says whose.
 */
public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public IndicatorUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                // The seek bar's indicator offset follows the reset animation, and the bar redraws.
                RangeSeekBarIndicator indicator = (RangeSeekBarIndicator) owner;
                indicator.pressOffset = (Float) animation.getAnimatedValue();
                if (indicator.seekBar != null) {
                    indicator.seekBar.invalidate();
                }
                break;
            }
            default:
                break;
        }
    }
}
