/*
 * Animation listener for MiuiOldAndHuaweiNewAntiKilledDialog. It hides the dialog's image when the
 * animation it listens to starts, then starts slideUpAnimation on animatedView when it ends. It
 * reads the dialog's public fields, so they must be set before the animation runs.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class SlideUpAfterHideListener implements Animation.AnimationListener {

    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledDialog dialog;

    public SlideUpAfterHideListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // GONE, not INVISIBLE, so the image also stops taking up layout space while this animation
        // plays.
        dialog.image.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Starts slideUpAnimation on the same view, so the two slides run one after the other.
        dialog.animatedView.startAnimation(dialog.slideUpAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
