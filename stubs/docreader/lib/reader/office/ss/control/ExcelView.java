// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.ss.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import docreader.lib.reader.office.system.IMainFrame;
import docreader.lib.reader.office.system.OfficeDocument;
import docreader.lib.reader.office.system.OfficeViews;

import java.util.List;

/**
 * A workbook: the cells of one sheet as a grid, and the sheets' names as tabs below it.
 */
public class ExcelView extends LinearLayout implements OfficeViews.PartView {
    public static final int MAX_ROWS = 1000;

    private final IMainFrame frame;
    private final OfficeDocument document;
    private final TableLayout table;
    private final LinearLayout tabs;
    private final GestureDetector tapDetector;
    private int currentSheet = -1;

    public ExcelView(Context context, IMainFrame frame, OfficeDocument document) {
        super(context);
        this.frame = frame;
        this.document = document;
        this.tapDetector = OfficeViews.tapDetector(this, frame);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        table = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabs = new LinearLayout(context);
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.addView(tabs);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < document.sheets.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(document.sheets.get(i).name);
            tab.setPadding(24, 12, 24, 12);
            int index = i;
            tab.setOnClickListener(v -> {
                showPart(index, null);
                frame.onPageChanged(index);
            });
            tabs.addView(tab);
        }
        if (!document.sheets.isEmpty()) {
            showPart(0, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showPart(int index, String query) {
        currentSheet = index;
        table.removeAllViews();
        List<List<String>> rows = document.sheets.get(index).rows;
        for (int r = 0; r < Math.min(rows.size(), MAX_ROWS); r++) {
            TableRow row = new TableRow(getContext());
            TextView header = cell(String.valueOf(r + 1), null);
            header.setTypeface(null, Typeface.BOLD);
            header.setGravity(Gravity.CENTER);
            row.addView(header);
            for (String value : rows.get(r)) {
                row.addView(cell(value, query));
            }
            table.addView(row);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private TextView cell(String value, String query) {
        TextView view = new TextView(getContext());
        view.setText(OfficeViews.highlight(value, query));
        view.setTextColor(Color.BLACK);
        view.setPadding(12, 6, 12, 6);
        view.setMaxLines(3);
        return view;
    }

    @Override
    public int getCurrentPart() {
        return Math.max(0, currentSheet);
    }
}
