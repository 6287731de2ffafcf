package app.callbacks;

import android.app.Activity;

import com.adtiny.core.ActivityTracker;
import com.adtiny.core.b;

/** Callbacks the ad core is given; kind 3 holds each screen that comes to the front for the ad loads. */
public final class AdsCoreCallback implements ActivityTracker.Listener {
    public final Object target;
    public final int kind;

    public AdsCoreCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityEvent(Activity activity) {
        if (kind == 3) {
            ((b) target).l(activity);
        }
    }
}
