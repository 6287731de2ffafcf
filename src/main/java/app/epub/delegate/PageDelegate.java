package app.epub.delegate;

import android.view.MotionEvent;

import book.BookLoader;

import docreader.lib.epub.ui.book.read.page.ReadView;

/**
 * Turns touches on the reading area into page turns: a tap on the left third or a swipe right goes
 * back, a tap on the right third or a swipe left goes on, a tap in the middle shows or hides the
 * toolbar.
 */
public class PageDelegate {
    public final ReadView view;
    public float downX;
    public float downY;

    public PageDelegate(ReadView view) {
        this.view = view;
    }

    public final boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float slop = view.getWidth() / 10f;
                ReadView.Callback callback = view.getCallback();
                boolean turned;
                if (dx < -slop || (Math.abs(dx) <= slop && downX > view.getWidth() * 2 / 3f)) {
                    turned = BookLoader.INSTANCE.moveToNextPage();
                } else if (dx > slop || downX < view.getWidth() / 3f) {
                    turned = BookLoader.INSTANCE.moveToPrevPage();
                } else {
                    if (callback != null) {
                        callback.toggleToolbar();
                    }
                    return true;
                }
                if (turned && callback != null) {
                    callback.onPageTurned();
                }
                return true;
            default:
                return true;
        }
    }
}
