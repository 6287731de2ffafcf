/*
 * Pushes search data into views, chosen by type: 0 gives the search view its converted history as
 * suggestions, and 1 gives a document view a list to show.
 */
package app.action;

import contract.ISearchView;

import docreader.lib.main.ui.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import search.SearchHistoryConverter;

import app.docs.DocumentModelsView;

/**
 * Same shape as TaskRunnable: type picks the action, the classes of param1 and param2 depend on
 * it, and any type outside 0 and 1 does nothing.
 */
public final class SearchTaskRunnable implements Runnable {
    public final int type;
    public final Object param1;
    public final Object param2;

    public SearchTaskRunnable(int type, Object param1, Object param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:
                executeTask();
                break;
            case 1:
                executeTask2();
                break;
        }
    }

    private void executeTask() {
        SearchPresenter presenter = (SearchPresenter) param1;
        ISearchView fragment = (ISearchView) param2;
        // When the presenter has lost its view, an empty list is shown instead of reading history;
        // the second argument is true in both cases.
        fragment.showSuggestions(
                presenter.view == null
                        ? new ArrayList<>()
                        : SearchHistoryConverter.convert(presenter.getSearchHistory()),
                true);
    }

    private void executeTask2() {
        ((DocumentModelsView) param1).showDocuments((List) param2);
    }
}
