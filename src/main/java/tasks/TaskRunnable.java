package tasks;

import java.util.ArrayList;

import app.docs.DocumentModelsView;
import app.document.DocumentRepository;
import docreader.lib.merge.ui.presenter.MergeMainPresenter;

/**
 * Background document lookups of the tool screens; the case id says whose.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                // The PDFs to merge; a list not ready yet is not handed on.
                MergeMainPresenter presenter = (MergeMainPresenter) target;
                DocumentModelsView view = (DocumentModelsView) arg;
                ArrayList documents = DocumentRepository.getInstance(view.getContext()).filterDocuments("pdf");
                if (documents != null) {
                    presenter.handler.post(() -> view.showDocuments(documents));
                }
                break;
            }
            default:
                break;
        }
    }
}
