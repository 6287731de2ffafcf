/*
 * Handles the end of the non-stop path: a stop requested during the 80 to 100 stage is reported
 * now. Otherwise the controller is marked finished, so a later requestStop reports at once.
 */
package app.quatalix;

import anim.AnimationEndListener;

public final class ReverseEndListener extends AnimationEndListener {
    public final LoopAnimationController controller;

    public ReverseEndListener(LoopAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd() {
        if (controller.stopRequested) {
            if (controller.listener != null) {
                controller.listener.onFinished();
            }
        } else {
            controller.finished = true;
        }
    }
}
