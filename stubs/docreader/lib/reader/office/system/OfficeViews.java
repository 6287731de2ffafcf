// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.system;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * What the document views share: showing one page, sheet or slide with the found text marked, and
 * passing single taps (event type 7) to the host screen.
 */
public final class OfficeViews {
    public static final byte EVENT_SINGLE_TAP = 7;

    private OfficeViews() {
    }

    public interface PartView {
        void showPart(int index, String query);

        int getCurrentPart();
    }

    public static CharSequence highlight(String text, String query) {
        if (query == null || query.isEmpty()) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String lower = text.toLowerCase(Locale.ROOT);
        String q = query.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(q); i >= 0; i = lower.indexOf(q, i + q.length())) {
            span.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + q.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static GestureDetector tapDetector(View view, IMainFrame frame) {
        return new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                frame.onEventMethod(view, e, null, e.getX(), e.getY(), EVENT_SINGLE_TAP);
                return true;
            }
        });
    }
}
