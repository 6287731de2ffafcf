package runnables;

import docreader.lib.main.ui.activity.LandingActivity;

/**
 * Delayed steps of the start; the case id says which.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29:
                // No app-open ad to wait for: the landing screen moves on.
                ((LandingActivity) target).afterShowAppOpenAd();
                break;
            default:
                break;
        }
    }
}
