package app.contract;

import java.io.File;

import app.model2.EntryKey;
import app.presenter.Presenter;

/**
 * The EPUB bookmark list's presenter, as the bookmark tab calls it.
 */
public interface BookmarkPresenterContract extends Presenter {
    void openBookmarks(File file);

    void deleteEntry(EntryKey entry);
}
