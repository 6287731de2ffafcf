/*
 * Runs a two-stage progress animation and reports each value to a LoopProgressListener. start()
 * animates 1 to 80 over 1500 ms, then reuses the same animator for 80 to 100. The listener
 * installed for that second stage decides how completion is reported, reading and setting the
 * shared stopRequested and finished flags.
 */
package app.quatalix;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import anim.AnimationEndListener;

public final class LoopAnimationController {

    public final ValueAnimator animator;
    public final DecelerateInterpolator decelerateInterpolator;
    public final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;

    public boolean stopRequested = false;
    public boolean finished = false;

    public AnimationEndListener endListener;

    public LoopProgressListener listener;

    public LoopAnimationController() {
        animator = ValueAnimator.ofInt(1, 80);
        animator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * If the animation has already ended, completion is reported at once. Otherwise the flag is
     * left for the end-of-stage listeners.
     */
    public void requestStop() {
        if (finished) {
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            stopRequested = true;
        }
    }

    public void start() {
        animator.setDuration(1500);
        animator.setInterpolator(accelerateDecelerateInterpolator);

        // After the first stage (1..80) ends, the animator runs again from 80 to 100
        endListener = new AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                boolean stopNow = stopRequested;
                animator.setIntValues(80, 100);
                // This first-stage listener is removed before the field is overwritten. Removing
                // it afterwards would remove the new listener instead.
                animator.removeListener(endListener);
                if (stopNow) {
                    // When a stop is already requested, LoopEndListener ends the run, and the
                    // duration stays at 1500 ms from start().
                    endListener = new LoopEndListener(LoopAnimationController.this);
                    animator.setInterpolator(accelerateDecelerateInterpolator);
                } else {
                    // Otherwise ReverseEndListener decides at the end of the second stage.
                    endListener = new ReverseEndListener(LoopAnimationController.this);
                    animator.setDuration(1500);
                    animator.setInterpolator(decelerateInterpolator);
                }
                animator.addListener(endListener);
                animator.start();
            }
        };
        animator.addListener(endListener);
        animator.start();
    }

    public interface LoopProgressListener {

        void onProgress(int progress);

        void onFinished();
    }

}
