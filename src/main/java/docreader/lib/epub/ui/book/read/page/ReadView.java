package docreader.lib.epub.ui.book.read.page;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.epub.delegate.PageDelegate;
import app.epub.page.PageView;

import book.BookLoader;

import docreader.lib.epub.ui.book.read.page.entities.TextChapter;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

import epub.cache.ProgressRecorder;

import factory.TextPageFactory;

/**
 * The reading area: one page of the current chapter, turned by taps and swipes.
 */
public class ReadView extends FrameLayout {
    public static final int INIT_FLAG = 0;
    public static int defaultPageAnim = 0;

    public final PageView curPage;
    public final TextPageFactory pageFactory;
    public final PageDelegate pageDelegate;
    public boolean scrolling;

    public interface Callback {
        int getHeaderHeight();

        boolean isScrolling();

        void toggleToolbar();

        void onScrollFinished();

        void onPageTurned();
    }

    public ReadView(Context context) {
        this(context, null);
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        curPage = new PageView(context);
        addView(curPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageFactory = new TextPageFactory(this);
        pageDelegate = new PageDelegate(this);
    }

    public final Callback getCallback() {
        return getContext() instanceof Callback ? (Callback) getContext() : null;
    }

    public final PageView getCurPage() {
        return curPage;
    }

    public final TextPageFactory getPageFactory() {
        return pageFactory;
    }

    public final PageDelegate getPageDelegate() {
        return pageDelegate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BookLoader.readView = this;
        refresh(0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (BookLoader.readView == this) {
            BookLoader.readView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(() -> refresh(0, false));
    }

    /**
     * Lays the current chapter out for the page's size if needed and shows the page at the current
     * position.
     */
    public final void refresh(int relativePosition, boolean resetPageOffset) {
        TextChapter chapter = BookLoader.currentChapter;
        ContentTextView content = curPage.contentView;
        int width = content.getWidth() - content.getPaddingLeft() - content.getPaddingRight();
        int height = content.getHeight() - content.getPaddingTop() - content.getPaddingBottom();
        if (chapter == null || width <= 0 || height <= 0) {
            curPage.setPage(null);
            return;
        }
        if (!chapter.isLaidOut(width, height)) {
            BookLoader.Callback callback = BookLoader.callback;
            if (callback != null) {
                callback.onLayoutStarted();
            }
            try {
                chapter.layout(new TextPaint(content.paint), width, height);
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onLayoutException(e);
                }
                return;
            }
            if (BookLoader.chapterPosition > chapter.text.length()) {
                BookLoader.chapterPosition = chapter.getPage(chapter.getPageSize() - 1).start;
            }
            if (callback != null) {
                int index = BookLoader.currentPageIndex();
                callback.onLayoutPageCompleted(index, chapter.getPage(index));
                callback.onLayoutCompleted();
            }
        }
        int index = Math.max(0, Math.min(BookLoader.currentPageIndex() + relativePosition, chapter.getPageSize() - 1));
        TextPage page = chapter.getPage(index);
        if (resetPageOffset && page != null) {
            BookLoader.chapterPosition = page.start;
        }
        curPage.setPage(page);
        // the contents screen opens at the place the recorder holds
        ProgressRecorder recorder = ProgressRecorder.getInstance(getContext());
        recorder.chapterIndex = BookLoader.chapterIndex;
        recorder.chapterPosition = BookLoader.chapterPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageDelegate.onTouch(event);
    }
}
