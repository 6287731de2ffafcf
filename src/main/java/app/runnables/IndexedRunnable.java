package app.runnables;

import app.screen.AdsInitCallback;

/**
 * Posted work of the ad providers; the case id says whose.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The wait for the AdMob adapter ran out: the start goes on without it.
                ((AdsInitCallback) arg).onInitialized();
                break;
            default:
                break;
        }
    }
}
