package app.tasks;

import ads.max.MaxAdsProvider;
import ads.max.SdkInitWaiter;
import app.screen.AdsInitCallback;

/**
 * Posted work of the ad providers; the case id says whose.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The AppLovin SDK reported itself initialized before the wait ran out.
                MaxAdsProvider.onSdkInitialized(((SdkInitWaiter) target).provider, (AdsInitCallback) arg);
                break;
            default:
                break;
        }
    }
}
