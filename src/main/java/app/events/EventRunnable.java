package app.events;

import java.util.HashMap;

import app.billing.EventPoster;

/**
 * Posts one result to a listener on the main thread, chosen by kind.
 */
public final class EventRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public EventRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // No product needed a store query: the item listener gets an empty result.
                ((EventPoster) target).listener.onLoadItemsSuccess(new HashMap<>());
                return;
            default:
                return;
        }
    }
}
