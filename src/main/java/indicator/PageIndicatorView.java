package indicator;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows "page / count" for a PDF view and tells its listener about each page change and when it
 * closes (the view it belongs to goes away).
 */
public class PageIndicatorView extends TextView {
    public Listener listener;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The page is 1-based here.
     */
    public void setPage(int page, int count) {
        setText(page + " / " + count);
        if (listener != null) {
            listener.onPageChanged(page, count);
        }
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface Listener {
        void onPageChanged(int index, int count);

        void onClose();
    }
}
