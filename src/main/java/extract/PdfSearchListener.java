package extract;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.extract.ui.activity.ExtractPDFActivity;

import app.extract.DocumentFilter;
import app.extract.DocumentListAdapter;

/**
 * Stores the search text on the activity and filters its file list with it.
 */
public final class PdfSearchListener implements TitleBar.SearchListener {

    public final ExtractPDFActivity activity;

    public PdfSearchListener(ExtractPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        // The query is saved on the activity first, then a new DocumentFilter is built over the
        // current adapter on every change.
        activity.searchQuery = text;
        DocumentListAdapter adapter = activity.fileAdapter;
        new DocumentFilter(adapter).filter(text);
    }

    /**
     * Clearing the search resets neither searchQuery nor the filter, so the last typed text stays
     * in effect.
     */
    @Override
    public void onSearchCleared() {
        // no action
    }
}
