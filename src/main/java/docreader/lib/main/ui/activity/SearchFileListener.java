/*
 * Menu callback for the search screen's file list: when a listed file turns out to be missing, it
 * logs an error and asks the document repository to rescan.
 */
package docreader.lib.main.ui.activity;

import app.list3.FileListAdapter3;

import app.document.DocumentRepository;

public final class SearchFileListener implements FileListAdapter3.MenuListener {

    public final SearchActivity activity;

    public SearchFileListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The search activity is passed as the context when looking up the repository, and the refresh
     * runs on that instance.
     */
    public final void onFileNotFound() {
        SearchActivity.LOG.error("onFileNotFound in SearchActivity", null);
        SearchActivity searchActivity = this.activity;
        DocumentRepository.getInstance(searchActivity).startRefresh();
    }
}
