package guide;

/**
 * Posted on a guide view so its guide plays once the view is laid out.
 */
public final class LayoutRunnable implements Runnable {
    public final GuideContentView view;

    public LayoutRunnable(GuideContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playGuide();
    }
}
