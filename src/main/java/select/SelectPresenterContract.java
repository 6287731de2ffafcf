package select;

import java.util.HashSet;

import app.presenter.Presenter;
import docreader.lib.model.DocumentModel;

/**
 * Presenter side of the multi-select screen: follows the selection, deletes or shares it.
 */
public interface SelectPresenterContract extends Presenter {
    void setSelectedModels(HashSet<DocumentModel> selectedModels);

    void deleteDocuments(HashSet<DocumentModel> selectedModels);

    void shareDocuments(HashSet<DocumentModel> selectedModels);

    /** Runs what waited for the delete interstitial: the delete of the selection. */
    void performPendingAction(HashSet<DocumentModel> selectedModels);
}
