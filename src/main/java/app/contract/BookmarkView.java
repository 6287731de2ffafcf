package app.contract;

import android.content.Context;

import java.util.List;

import app.model2.EntryKey;
import mvp.BaseView;

/**
 * The EPUB bookmark tab: shows a book's bookmarks and reloads them when they change.
 */
public interface BookmarkView extends BaseView {
    Context getContext();

    void showBookmarks(List<EntryKey> list);

    void loadBookmarks();
}
