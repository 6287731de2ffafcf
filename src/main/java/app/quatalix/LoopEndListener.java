/*
 * Handles the end of the stop path: once the 80 to 100 stage ends, it marks the controller
 * finished and notifies its listener if one is set.
 */
package app.quatalix;

import anim.AnimationEndListener;

public final class LoopEndListener extends AnimationEndListener {
    public final LoopAnimationController controller;

    public LoopEndListener(LoopAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd() {
        controller.finished = true;
        if (controller.listener != null) {
            controller.listener.onFinished();
        }
    }
}
