package epub;

import android.content.Context;

import mvp.BaseView;

/**
 * The EPUB reader screen as its presenter sees it.
 */
public interface ReadEpubView extends BaseView {
    Context getContext();

    String getFilePath();

    void showMissingFile();

    void showStarred(boolean isStarred);

    void onBookmarkStateChanged();

    boolean refreshPage();

    void updateAdViews(boolean show);
}
