package docreader.lib.epub.ui.book.read.page.entities;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

/**
 * A chapter's text cut into pages for a given page size: as many whole lines as fit one page's
 * height go on each page.
 */
public final class TextChapter {
    public final int position;
    public final String title;
    public final String text;
    public final int chapterSize;
    public final ArrayList<TextPage> pages = new ArrayList<>();
    public int layoutWidth;
    public int layoutHeight;

    public TextChapter(int position, String title, String text, int chapterSize) {
        this.position = position;
        this.title = title;
        this.text = text;
        this.chapterSize = chapterSize;
    }

    public boolean isLaidOut(int width, int height) {
        return !pages.isEmpty() && layoutWidth == width && layoutHeight == height;
    }

    public void layout(TextPaint paint, int width, int height) {
        pages.clear();
        layoutWidth = width;
        layoutHeight = height;
        String content = title + "\n\n" + text;
        int titleLength = title.length() + 2;
        StaticLayout layout = StaticLayout.Builder.obtain(content, 0, content.length(), paint, Math.max(1, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        TextPage page = null;
        float pageTop = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            float top = layout.getLineTop(i);
            float bottom = layout.getLineBottom(i);
            if (page == null || (bottom - pageTop > height && !page.lines.isEmpty())) {
                page = newPage(Math.max(0, layout.getLineStart(i) - titleLength));
                pageTop = top;
            }
            TextLine line = TextLine.create();
            line.text = content.substring(layout.getLineStart(i), layout.getLineEnd(i));
            line.chapterPosition = Math.max(0, layout.getLineStart(i) - titleLength);
            line.lineTop = top - pageTop;
            line.lineBottom = bottom - pageTop;
            page.lines.add(line);
            page.end = Math.max(0, layout.getLineEnd(i) - titleLength);
        }
        if (page == null) {
            newPage(0);
        }
        StringBuilder sb = new StringBuilder();
        for (TextPage p : pages) {
            sb.setLength(0);
            for (TextLine line : p.lines) {
                sb.append(line.text);
            }
            p.text = sb.toString();
            p.pageSize = pages.size();
        }
    }

    public TextPage newPage(int start) {
        TextPage page = new TextPage();
        page.index = pages.size();
        page.title = title;
        page.chapterIndex = position;
        page.chapterSize = chapterSize;
        page.start = start;
        pages.add(page);
        return page;
    }

    public TextPage getPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return null;
        }
        return pages.get(index);
    }

    public int getPageSize() {
        return pages.size();
    }

    /**
     * The page holding the given character position of the chapter's text.
     */
    public int getPageIndexByCharIndex(int charIndex) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).start <= charIndex) {
                return i;
            }
        }
        return 0;
    }
}
