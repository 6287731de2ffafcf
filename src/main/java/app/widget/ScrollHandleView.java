package app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import docreader.lib.reader.office.wp.control.Word;

/**
 * The scroll handle of the Word viewer: a tab on the right edge of the container that follows the
 * document's scroll and shows the current page number. Dragging it scrolls the document. The
 * viewer builds its label and places it in the container (OfficeViewerActivity.openFileFinish).
 */
public class ScrollHandleView extends RelativeLayout {
    public final Context context;
    public int textColor;
    public int textSize;
    public TextView labelView;
    public RelativeLayout container;
    public Word wordView;

    public ScrollHandleView(Context context) {
        super(context);
        this.context = context;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** In sp. */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /** Places the handle at the scroll fraction (0 top, 1 bottom) and shows the current page. */
    public void setScroll(float fraction) {
        if (container == null) {
            return;
        }
        float range = container.getHeight() - getHeight();
        setY(Math.max(0f, range * Math.max(0f, Math.min(1f, fraction))));
        if (labelView != null && wordView != null) {
            labelView.setText(String.valueOf(wordView.getCurrentPart() + 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (container == null || wordView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float range = container.getHeight() - getHeight();
                if (range > 0) {
                    int[] containerOnScreen = new int[2];
                    container.getLocationOnScreen(containerOnScreen);
                    float y = event.getRawY() - containerOnScreen[1] - getHeight() / 2f;
                    float fraction = Math.max(0f, Math.min(1f, y / range));
                    int scrollRange = wordView.getChildCount() == 0 ? 0
                            : wordView.getChildAt(0).getHeight() - wordView.getHeight();
                    wordView.scrollTo(0, (int) (scrollRange * fraction));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
