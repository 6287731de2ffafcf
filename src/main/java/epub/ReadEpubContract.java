/*
 * Declares the presenter operations the reader screen calls, covering loading and opening a book,
 * bookmarks, starring and page layout. It holds no state or behaviour of its own.
 */
package epub;

import app.presenter.Presenter;

import docreader.lib.epub.data.entities.Book;

/**
 * What the EPUB reader screen asks of its presenter.
 */
public interface ReadEpubContract extends Presenter {
    void setPath(String path);

    void loadBook(String path);

    void openBook(String filePath);

    Book getBook();

    void reloadBookmarks();

    void addBookmark();

    void removeBookmark();

    boolean isLoaded();

    boolean isBookmarked();

    void importBook(String path);

    void shareBook(String path);

    void toggleStar();

    void toggleOrientation();

    boolean refreshPage();

    void onPageLaidOut(int index, int pageIndex);
}
