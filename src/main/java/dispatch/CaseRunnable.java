package dispatch;

import java.util.ArrayList;

import app.action.TaskRunnable;
import app.document.DocumentRepository;
import contract.MetaDataChooseView;
import docreader.lib.metadata.ui.presenter.MetaDataChoosePresenter;

/**
 * Background document lookups; the case id says whose. Case 29 is the metadata picker's.
 */
public final class CaseRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CaseRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                // The PDFs whose metadata can be edited; a list not ready yet is not posted.
                MetaDataChoosePresenter presenter = (MetaDataChoosePresenter) target;
                MetaDataChooseView view = (MetaDataChooseView) arg;
                ArrayList documents = DocumentRepository.getInstance(view.getContext()).filterDocuments("pdf");
                if (documents != null) {
                    presenter.handler.post(new TaskRunnable(2, view, documents));
                }
                break;
            }
            default:
                break;
        }
    }
}
