package pagecount;

import extract.ExtractPageView;

/**
 * Posted to the main thread when page export starts: the view shows how many pages are being
 * turned into images.
 */
public final class PageCountRunnable implements Runnable {
    public final ExtractPageView view;
    public final int count;

    public PageCountRunnable(ExtractPageView view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public final void run() {
        view.showExtracting(count);
    }
}
