package contract;

import app.presenter.Presenter;
import docreader.lib.model.DocumentModel;

/**
 * Presenter side of the search screen: scans and filters the files and keeps the search history.
 */
public interface ISearchPresenter extends Presenter {
    void scanFiles();

    void filterFiles(String query);

    void clearQuery();

    void loadHistory();

    void addHistoryItem(String name);

    void removeHistoryItem(String name);

    void clearHistory();

    void processDocument(DocumentModel document);
}
