/*
 * Holds the reader's place in an open book as static state shared by every caller: the book, the
 * chapter index, the character position in that chapter and the loaded chapter. open reads a file
 * on a background thread and posts the outcome to the main thread. jumpTo changes chapter and
 * position. The page moves step between page start offsets within the current chapter and hand off
 * to jumpTo at a chapter boundary. Each change redraws the attached ReadView and then tells the
 * callback.
 */
package book;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import docreader.lib.epub.data.entities.Book;
import docreader.lib.epub.data.entities.BookChapter;
import docreader.lib.epub.ui.book.read.page.ReadView;
import docreader.lib.epub.ui.book.read.page.entities.TextChapter;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

import java.io.File;

/**
 * The open book and the reading place in it (chapter and character position in the chapter).
 * Results go to the static callback on the main thread; the attached ReadView is redrawn when the
 * place changes.
 */
public final class BookLoader {
    public static final BookLoader INSTANCE = new BookLoader();

    public static Callback callback;
    public static ReadView readView;
    public static Book book;
    public static int chapterIndex;
    public static int chapterPosition;
    /**
     * jumpTo compares its position with a chapter index, and loadChapter passes the index first,
     * so it holds the index of the chapter that is loaded.
     */
    public static TextChapter currentChapter;

    /**
     * open runs off the main thread, so its view refresh and callbacks are posted through this
     * main-looper handler.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLoadFinished();

        void onLoadFailed();

        void onContentUpdated();

        void onPageChanged();

        void onChapterChanged();

        void onLayoutStarted();

        void onLayoutCompleted();

        void onLayoutPageCompleted(int index, TextPage page);

        void onLayoutException(Throwable e);
    }

    /**
     * Index of the page that holds the current position, 0 before the chapter is laid out.
     */
    public static int currentPageIndex() {
        TextChapter chapter = currentChapter;
        return chapter == null ? 0 : chapter.getPageIndexByCharIndex(chapterPosition);
    }

    public static int chapterSize() {
        return book == null ? 0 : book.chapters.size();
    }

    /**
     * Reads the book and its chapter at the given place. Runs on the calling (background) thread.
     */
    public final Book open(File file, int chapter, int position) {
        try {
            Book opened = Book.open(file);
            book = opened;
            // Clamps the requested chapter into range: with 5 chapters, 9 becomes min(9, 4) = 4
            // and -2 becomes max(0, -2) = 0.
            chapterIndex = Math.max(0, Math.min(chapter, opened.chapters.size() - 1));
            // Only a negative position is raised to 0; no upper bound is applied here.
            chapterPosition = Math.max(0, position);
            // The chapter is read here, before posting, so the main thread only redraws.
            currentChapter = loadChapter(chapterIndex);
            handler.post(() -> {
                refreshView();
                if (callback != null) {
                    callback.onLoadFinished();
                }
            });
            return opened;
        } catch (Exception e) {
            book = null;
            currentChapter = null;
            handler.post(() -> {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            });
            return null;
        }
    }

    /**
     * book must already be set; any exception from reading the chapter text reaches the caller.
     */
    public final TextChapter loadChapter(int index) throws Exception {
        BookChapter chapter = book.chapters.get(index);
        return new TextChapter(index, chapter.title, book.getChapterText(index), book.chapters.size());
    }

    /**
     * Moves to a chapter and position (from the contents or a bookmark), then runs done.
     */
    public final void jumpTo(int chapter, int position, Function0 done) {
        // An out-of-range chapter is ignored without a callback, and done is not run.
        if (book == null || chapter < 0 || chapter >= book.chapters.size()) {
            return;
        }
        try {
            // The chapter is reloaded only when it differs, so a jump within the current chapter
            // keeps the loaded chapter.
            if (currentChapter == null || currentChapter.position != chapter) {
                currentChapter = loadChapter(chapter);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onLayoutException(e);
            }
            return;
        }
        // The place changes only after loading succeeds, so a failed load keeps the old chapter
        // and position. Unlike open, these callbacks run on the calling thread.
        chapterIndex = chapter;
        chapterPosition = position;
        refreshView();
        if (callback != null) {
            callback.onChapterChanged();
            callback.onPageChanged();
        }
        if (done != null) {
            done.invoke();
        }
    }

    /**
     * Example: on page index 1 of 3, 1 + 1 < 3, so the position becomes the start of page 2. On
     * the last page it moves to the next chapter's start. It returns false at the book's end or
     * when no chapter is loaded.
     */
    public final boolean moveToNextPage() {
        TextChapter chapter = currentChapter;
        if (chapter == null) {
            return false;
        }
        int page = currentPageIndex();
        if (page + 1 < chapter.getPageSize()) {
            chapterPosition = chapter.getPage(page + 1).start;
        } else if (chapterIndex + 1 < chapterSize()) {
            // jumpTo already refreshes the view and fires onChapterChanged and onPageChanged, so
            // this returns before the shared refresh below.
            jumpTo(chapterIndex + 1, 0, null);
            return true;
        } else {
            return false;
        }
        refreshView();
        if (callback != null) {
            callback.onPageChanged();
        }
        return true;
    }

    /**
     * Mirrors moveToNextPage: it steps to the previous page's start, or back one chapter from page
     * 0, and returns false on the first page of the first chapter.
     */
    public final boolean moveToPrevPage() {
        TextChapter chapter = currentChapter;
        if (chapter == null) {
            return false;
        }
        int page = currentPageIndex();
        if (page > 0) {
            chapterPosition = chapter.getPage(page - 1).start;
        } else if (chapterIndex > 0) {
            // the previous chapter opens on its last page
            jumpTo(chapterIndex - 1, Integer.MAX_VALUE, null);
            return true;
        } else {
            return false;
        }
        refreshView();
        if (callback != null) {
            callback.onPageChanged();
        }
        return true;
    }

    /**
     * Redraws from the static state; it does nothing until a ReadView is attached.
     */
    public static void refreshView() {
        if (readView != null) {
            readView.refresh(0, false);
        }
    }
}
