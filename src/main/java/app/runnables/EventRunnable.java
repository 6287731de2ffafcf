package app.runnables;

import android.widget.Toast;

import app.adtype.IlrdInfo;
import app.common.MainThread;

/**
 * Posted work of the ad manager; the case id says whose.
 */
public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public EventRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                // Debug mode: the paid impression's details are shown on screen.
                IlrdInfo info = (IlrdInfo) arg;
                Toast.makeText(MainThread.application, String.valueOf(info), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
