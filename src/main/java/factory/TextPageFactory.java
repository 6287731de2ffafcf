/*
 * Reads the current page and next-page state from BookLoader's static fields and keeps only a
 * ReadView reference. Moving forward is handed to BookLoader.INSTANCE.
 */
package factory;

import book.BookLoader;

import docreader.lib.epub.ui.book.read.page.ReadView;
import docreader.lib.epub.ui.book.read.page.entities.TextChapter;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

/**
 * Pages of the open book around the current place.
 */
public final class TextPageFactory {
    public final ReadView readView;

    public TextPageFactory(ReadView readView) {
        this.readView = readView;
    }

    public final TextPage getCurPage() {
        TextChapter chapter = BookLoader.currentChapter;
        // Null when no chapter is loaded.
        return chapter == null ? null : chapter.getPage(BookLoader.currentPageIndex());
    }

    public final boolean hasNext() {
        TextChapter chapter = BookLoader.currentChapter;
        // With 5 pages and page index 4, 4+1<5 fails, so the answer rests on whether a later
        // chapter exists. With no chapter the answer is false.
        return chapter != null && (BookLoader.currentPageIndex() + 1 < chapter.getPageSize() || BookLoader.chapterIndex + 1 < BookLoader.chapterSize());
    }

    public final boolean moveToNext() {
        return BookLoader.INSTANCE.moveToNextPage();
    }
}
