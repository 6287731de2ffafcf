package app.tasks;

import app.screen.AdsInitCallback;

/**
 * Posted work of the ad providers; the case id says whose.
 */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The AdMob adapter reported itself initialized within the wait.
                ((AdsInitCallback) arg).onInitialized();
                break;
            default:
                break;
        }
    }
}
