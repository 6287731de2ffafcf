/*
 * Drives the EPUB reading screen: it keeps the open path, the Book taken from the shared
 * BookLoader and an in-memory list of bookmarks, and answers the view's actions. File loading,
 * opening, bookmark reloading and import go to the shared background executor, while UI updates
 * are posted to the main-thread Handler made in onAttach and cleared in onDetach. Whether the
 * current place is bookmarked is judged by findBookmark against BookLoader's chapter index and
 * position. addBookmark writes straight to the epub_bookmark table and then asks the bookmark list
 * presenter, through the manager's listener, to reload.
 */
package docreader.lib.epub.ui.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.k1_2;

import tasks.IndexedRunnable;

import mvp.BindPresenter;

import epub.cache.BookmarkManager;
import epub.cache.ProgressRecorder;

import cn.hutool.core.map.y_2;

import com.applovin.impl.a9_2;
import com.unity3d.services.ads.operation.show.a_2;
import com.vungle.ads.d_2;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import epub.ReadEpubContract;
import epub.ReadEpubView;

import sqlite.SqliteOpenHelper;

import docreader.lib.epub.data.entities.Book;
import docreader.lib.epub.data.entities.BookChapter;
import docreader.lib.epub.ui.book.read.page.entities.TextChapter;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

import app.files2.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import app.webdialog.listeners.DispatchRunnable;

import app.model2.EntryKey;
import app.model2.LabelInfo;
import book.BookLoader;

import app.presenter.BasePresenter;

import favorites.FavoriteStore;

import task.OpenRunnable;

@BindPresenter(ReadEpubPresenter.class)
public class ReadEpubPresenter extends BasePresenter<ReadEpubView> implements ReadEpubContract {
    public static final ThLogger LOG = new ThLogger("ReadEpubPresenter");

    /**
     * Bookmarks searched by findBookmark: an entry's size holds the chapter index and its position
     * the chapter position, the same pair the delete calls pass to the store.
     */
    public final ArrayList<EntryKey> bookmarks = new ArrayList<>();
    public FavoriteStore storage;
    public BookmarkManager bookmarkStore;

    public Book book;
    public Handler handler;

    public boolean loaded = false;
    /**
     * Set by setPath and used as the favourites key by toggleStar, which does nothing while it is
     * null.
     */
    public String path;

    @Override
    public final void onAttach(ReadEpubView view) {
        this.handler = new Handler(Looper.getMainLooper());
        this.storage = FavoriteStore.getInstance(view.getContext());
        this.bookmarkStore = BookmarkManager.getInstance(view.getContext());
    }

    @Override
    public final void onStartPresenting() {

    }

    @Override
    public final void loadBook(String path) {
        ReadEpubView view = this.view;
        // Missing storage permission ends the call silently, unlike a missing file, which the view
        // is told about.
        if (view == null || !FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            view.showMissingFile();
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new a9_2(7, this, file, view, path));
    }

    @Override
    public final void openBook(String filePath) {
        // Unlike the other actions, this queues the work without checking for an attached view.
        BackgroundExecutor.EXECUTOR.execute(new OpenRunnable(26, this, filePath));
    }


    @Override
    public final void onDetach() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final Book getBook() {
        return this.book;
    }

    /**
     * Turns each chapter into a LabelInfo with its title and count, then stores that list and the
     * book's author on the shared ProgressRecorder, where ChapterPresenter.loadChapters reads it.
     * The recorder's list is replaced, not merged, so an empty chapter list leaves an empty list
     * there.
     */
    public final void cacheChapters(Book book, ArrayList<BookChapter> chapters) {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        ArrayList<LabelInfo> labels = new ArrayList<>();
        for (BookChapter item : chapters) {
            LabelInfo chapter = new LabelInfo();
            chapter.text = item.title;
            chapter.count = item.count;
            labels.add(chapter);
        }

        ProgressRecorder entry = ProgressRecorder.getInstance(view.getContext());
        entry.author = book.author;
        entry.bookmarks = labels;
    }

    @Override
    public final void reloadBookmarks() {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        // The book comes from the shared BookLoader. Loading starts only when a book is open and
        // the view's file exists.
        this.book = BookLoader.book;
        if (this.book == null) {
            return;
        }

        String path = view.getFilePath();
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new DispatchRunnable(5, this, file));
    }

    @Override
    public final void addBookmark() {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        String path = view.getFilePath();
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        this.book = BookLoader.book;
        TextChapter currentChapter = BookLoader.currentChapter;
        if (currentChapter == null) {
            return;
        }

        // The page is looked up by BookLoader's current page index; with no current chapter, no
        // book or no page, nothing is added or removed.
        TextPage page = currentChapter.getPage(BookLoader.currentPageIndex());
        if (this.book == null || page == null) {
            return;
        }

        int chapterIndex = BookLoader.chapterIndex;
        int chapterPosition = BookLoader.chapterPosition;

        // Remove if already exists
        EntryKey marked = this.findBookmark(chapterIndex, chapterPosition);
        if (marked != null) {
            // This makes the action a toggle: a bookmark in range of the current place is deleted,
            // and the main-thread post runs only when the store reports success.
            if (bookmarkStore.deleteBookmark(file, marked.size, marked.position)) {
                handler.post(new k1_2(this, 23));
            }
            return;
        }

        // The same page index is saved in the row together with the chapter index and position.
        int pageIndex = BookLoader.currentPageIndex();

        // Add
        String title = page.getTitle();
        String text = page.getText().trim();
        // Newlines, tabs and carriage returns become spaces and runs of whitespace collapse to
        // one, so "A\n\n  B" becomes "A B"; the result is then cut to its first 100 characters for
        // the saved excerpt.
        text = Pattern.compile("\n|\t|\r").matcher(text).replaceAll(" ").replaceAll("\\s+", " ").trim();
        if (text.length() > 100) {
            text = text.substring(0, 100);
        }

        String md5 = ProgressRecorder.md5(file);
        ContentValues values = new ContentValues();
        values.put("path", file.getPath());
        values.put("chapterIndex", chapterIndex);
        values.put("chapterPosition", chapterPosition);
        values.put("pageIndex", pageIndex);
        values.put("chapterTitle", title);
        values.put("content", text);
        values.put("md5", md5);
        values.put("time", System.currentTimeMillis());
        SqliteOpenHelper helper = (SqliteOpenHelper) bookmarkStore.database.dbHelper;
        // SQLiteDatabase.replace inserts the row or overwrites one that clashes on a unique
        // constraint, and returns the row id or -1 on failure, so a positive id counts as added.
        boolean added = helper.getWritableDatabase().replace("epub_bookmark", null, values) > 0L;
        if (added) {
            // Let the bookmark list presenter reload its entries
            BookmarkManager.Listener listener = bookmarkStore.listener;
            if (listener != null) {
                // Expects the manager's listener to be the one BookmarkPresenter registers,
                // carrying that presenter in b_3, so the reload runs on the list presenter's own
                // handler.
                BookmarkPresenter presenter = (BookmarkPresenter) ((y_2) listener).b_3;
                presenter.handler.post(new IndexedRunnable(presenter, 27));
            }
        }

        if (added) {
            // The reader's own refresh is posted separately, after the list presenter has been
            // notified.
            this.handler.post(new d_2(this, 4));
        }
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public final boolean isBookmarked() {
        EntryKey marked = this.findBookmark(BookLoader.chapterIndex, BookLoader.chapterPosition);
        return marked != null;
    }

    /**
     * Example: at position 1000 in chapter 3, a chapter 3 bookmark at 301 to 1699 matches, while
     * one at 300 or 1700 does not; when several match, the first in list order wins.
     */
    public final EntryKey findBookmark(int chapterIndex, int chapterPosition) {
        // A bookmark matches when it is in the same chapter and less than 700 away from the position
        for (EntryKey model : this.bookmarks) {
            if (model.size != chapterIndex) {
                continue;
            }

            int value = model.position;
            if (value > chapterPosition - 700 && value < chapterPosition + 700) {
                return model;
            }
        }

        return null;
    }

    @Override
    public final void importBook(String path) {
        if (this.view == null) {
            return;
        }

        // Only the path is passed on; whether the file exists is not checked here.
        BackgroundExecutor.EXECUTOR.execute(new a_2(3, this, path));
    }

    @Override
    public final void shareBook(String path) {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        File file = new File(path);
        FileUtils.shareFile(view.getContext(), file);
    }
    @Override
    public final void setPath(String path) {
        this.path = path;
        ReadEpubView view = this.view;
        if (view != null) {
            // the contents screen reads the open book's path from the recorder
            ProgressRecorder.getInstance(view.getContext()).path = path;
            // The star shows whether the favourites store already holds this path.
            view.showStarred(this.storage.isFavorite(path));
        }
    }

    /**
     * Deletes the bookmark near the current place, if there is one.
     */
    @Override
    public final void removeBookmark() {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        EntryKey marked = this.findBookmark(BookLoader.chapterIndex, BookLoader.chapterPosition);
        if (marked == null) {
            return;
        }

        // The file comes from the view's current path, not from the path field. The entry leaves
        // the in-memory list and the view is told only when the store confirms the delete.
        if (bookmarkStore.deleteBookmark(new File(view.getFilePath()), marked.size, marked.position)) {
            this.bookmarks.remove(marked);
            view.onBookmarkStateChanged();
        }
    }

    @Override
    public final void toggleStar() {
        ReadEpubView view = this.view;
        if (view == null || this.path == null) {
            return;
        }

        // The state is read first, so the view then shows the opposite of what was stored before
        // the toggle.
        boolean starred = this.storage.isFavorite(this.path);
        if (starred) {
            this.storage.removeFavorite(this.path);
        } else {
            this.storage.addFavorite(this.path);
        }
        view.showStarred(!starred);
    }

    @Override
    public final void toggleOrientation() {
        ReadEpubView view = this.view;
        if (view == null) {
            return;
        }

        // Requires the view's context to be an Activity. The opposite orientation is requested:
        // landscape asks for portrait, and any other current value asks for landscape.
        Activity activity = (Activity) view.getContext();
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Redraws the current page and its bookmark mark on the main thread. False when no view is
     * attached.
     */
    @Override
    public final boolean refreshPage() {
        if (this.view == null) {
            return false;
        }

        // A true result means only that the redraw was queued. The view is read again when the
        // post runs, because it may have detached in the meantime.
        this.handler.post(() -> {
            BookLoader.refreshView();
            ReadEpubView view = this.view;
            if (view != null) {
                view.onBookmarkStateChanged();
            }
        });
        return true;
    }

    @Override
    public final void onPageLaidOut(int index, int pageIndex) {
        // Called from the background executor too: the bookmark icons change on the main thread.
        this.handler.post(() -> {
            ReadEpubView view = this.view;
            if (view != null) {
                view.onBookmarkStateChanged();
            }
        });
    }
}
