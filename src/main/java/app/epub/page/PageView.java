/*
 * Builds one reading page as a vertical column inside a FrameLayout: a grey single-line header,
 * the content view filling the middle, and a grey footer. setPage fills all three from one
 * TextPage and keeps it in textPage. The footer's progress text is read back from that stored
 * page, so the page must be stored before the footer is built. A null page blanks the header and
 * footer and is still passed on to the content view.
 */
package app.epub.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.BookLoader;

import docreader.lib.epub.ui.book.read.page.ContentTextView;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

import java.util.Locale;

/**
 * One page on screen: the chapter title as header, the page's text, and the page number and book
 * progress as footer.
 */
public class PageView extends FrameLayout {
    public final TextView headerView;
    public final ContentTextView contentView;
    public final TextView footerView;
    public TextPage textPage;

    public PageView(Context context) {
        super(context);
        // 16dp converted to pixels for this display; the header and footer get half of it above
        // and below their text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(context);
        headerView.setTextColor(Color.GRAY);
        headerView.setSingleLine(true);
        headerView.setPadding(padding, padding / 2, padding, padding / 2);
        contentView = new ContentTextView(context);
        contentView.setPadding(padding, 0, padding, 0);
        footerView = new TextView(context);
        footerView.setTextColor(Color.GRAY);
        footerView.setPadding(padding, padding / 2, padding, padding / 2);
        column.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content whatever height the header and footer leave.
        column.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setPage(TextPage page) {
        this.textPage = page;
        headerView.setText(page == null ? "" : page.title);
        // index is zero-based, so the first page of a 12-page chapter reads "1/12", followed by
        // the book progress.
        footerView.setText(page == null ? "" : (page.index + 1) + "/" + page.pageSize + "  " + getSavedProgress());
        contentView.setContent(page);
    }

    public final int getHeaderHeight() {
        return headerView.getHeight();
    }

    /**
     * Reading progress through the book, as "12.5%".
     */
    public final String getSavedProgress() {
        TextPage page = textPage;
        // Guards both divisions below; a page with no chapters or no pages reports "0.0%".
        if (page == null || page.chapterSize == 0 || page.pageSize == 0) {
            return "0.0%";
        }
        // Chapters done plus the fraction of this chapter, over all chapters: with chapterIndex 1,
        // page index 1 of 4 and 5 chapters, (1 + 2/4) / 5 = 0.3, shown as "30.0%".
        float progress = (BookLoader.chapterIndex + (page.index + 1f) / page.pageSize) / page.chapterSize;
        return String.format(Locale.ROOT, "%.1f%%", progress * 100f);
    }
}
