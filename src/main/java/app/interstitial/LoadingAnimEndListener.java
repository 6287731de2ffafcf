/*
 * Finishes the countdown dialog when its animator ends. It clears the animating flag so a later
 * onStart rebuilds instead of resuming, makes the dialog cancelable, reports result 257 and
 * dismisses the dialog while it is still attached.
 */
package app.interstitial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LoadingAnimEndListener extends AnimatorListenerAdapter {
    public final CountdownDialogFragment dialog;

    public LoadingAnimEndListener(final CountdownDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.dialog.animating = false;
        this.dialog.setCancelable(true);
        this.dialog.sendDialogResult(257);
        if (this.dialog.isAdded() && this.dialog.getFragmentManager() != null) {
            this.dialog.dismissSafely(this.dialog.getActivity());
        }
    }
}
