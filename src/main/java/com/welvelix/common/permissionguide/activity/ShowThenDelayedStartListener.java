/*
 * Animation listener for MiuiOldAndHuaweiNewAntiKilledDialog. When the animation it listens to
 * ends, it makes the dialog's image visible and schedules the dialog's slide-down runnable again
 * after 3 seconds. It reads the dialog's public fields directly, so image and animatedView must be
 * set before the animation ends.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class ShowThenDelayedStartListener implements Animation.AnimationListener {

    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledDialog dialog;

    public ShowThenDelayedStartListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        dialog.image.setVisibility(View.VISIBLE);
        // The dialog's own animationStarter instance is posted again, not a new Runnable, so
        // removeCallbacks in the dialog's onStop can still cancel it.
        dialog.animatedView.postDelayed(dialog.animationStarter, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
