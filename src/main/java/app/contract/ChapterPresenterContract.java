package app.contract;

import app.presenter.Presenter;

/**
 * The EPUB chapter list's presenter.
 */
public interface ChapterPresenterContract extends Presenter {
    void loadChapters();
}
