package tasks;

import java.util.List;

import extract.ExtractPageView;

/**
 * Posted results of the extract tools; the case id says which.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CallbackRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 27:
                // The pages were written out as images.
                ((ExtractPageView) target).onImagesReady((List<String>) arg);
                break;
            default:
                break;
        }
    }
}
