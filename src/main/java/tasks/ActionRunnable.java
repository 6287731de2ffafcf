package tasks;

import android.content.Context;

/**
 * Work a push action posts to the main thread; the case id says which.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final boolean priority;

    public ActionRunnable(int kind, Context context, boolean priority) {
        this.kind = kind;
        this.context = context;
        this.priority = priority;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The "reminder" push: it has no title or text, so nothing is shown.
                break;
            default:
                break;
        }
    }
}
