// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.wp.control;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import docreader.lib.reader.office.system.IMainFrame;
import docreader.lib.reader.office.system.OfficeDocument;
import docreader.lib.reader.office.system.OfficeViews;

import java.util.ArrayList;
import java.util.List;

/**
 * A word or text document: its pages one under the other, scrolled.
 */
public class Word extends ScrollView implements OfficeViews.PartView {
    private final IMainFrame frame;
    private final OfficeDocument document;
    private final List<TextView> pageViews = new ArrayList<>();
    private final GestureDetector tapDetector;
    private int currentPage = -1;

    public Word(Context context, IMainFrame frame, OfficeDocument document) {
        super(context);
        this.frame = frame;
        this.document = document;
        this.tapDetector = OfficeViews.tapDetector(this, frame);
        setBackgroundColor(Color.LTGRAY);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (String page : document.pages) {
            TextView view = new TextView(context);
            view.setText(page);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.WHITE);
            view.setPadding(gap * 2, gap * 2, gap * 2, gap * 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, gap, gap, 0);
            column.addView(view, params);
            pageViews.add(view);
        }
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int range = getChildCount() == 0 ? 0 : getChildAt(0).getHeight() - getHeight();
        frame.onPageScroll(range <= 0 ? 0f : Math.min(1f, t / (float) range));
        int page = pageAt(t);
        if (page != currentPage) {
            currentPage = page;
            frame.onPageChanged(page);
        }
    }

    private int pageAt(int scrollY) {
        for (int i = pageViews.size() - 1; i >= 0; i--) {
            if (pageViews.get(i).getTop() <= scrollY) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showPart(int index, String query) {
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.get(i).setText(i == index ? OfficeViews.highlight(document.pages.get(i), query) : document.pages.get(i));
        }
        TextView target = pageViews.get(index);
        post(() -> smoothScrollTo(0, target.getTop()));
    }

    @Override
    public int getCurrentPart() {
        return Math.max(0, currentPage);
    }
}
