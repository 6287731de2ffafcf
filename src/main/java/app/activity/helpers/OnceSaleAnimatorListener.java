/*
 * Loops the sale screen's animator set by restarting it each time it ends, for as long as the
 * activity's animationStarted flag stays true. Clearing the flag lets the next end stop the loop.
 */
package app.activity.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import docreader.lib.main.ui.activity.OnceSaleActivity;

public final class OnceSaleAnimatorListener extends AnimatorListenerAdapter {

    public final OnceSaleActivity activity;
    public OnceSaleAnimatorListener(OnceSaleActivity onceSaleActivity) {
        this.activity = onceSaleActivity;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        OnceSaleActivity onceSaleActivity = this.activity;
        if (!onceSaleActivity.animationStarted) {
            return;
        }
        onceSaleActivity.animatorSet.setStartDelay(1L);
        this.activity.animatorSet.start();
    }
}
