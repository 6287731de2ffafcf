package app.dispatch2;

import java.util.ArrayList;

import app.document.DocumentRepository;
import contract.ChoosePDFView;
import docreader.lib.compress.ui.presenter.ChoosePDFPresenter;

/**
 * Background document lookups of the choose screens; the case id says whose.
 */
public final class f0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public f0_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 24: {
                // The PDFs to choose from for compressing; a list not ready yet is not posted.
                ChoosePDFPresenter presenter = (ChoosePDFPresenter) target;
                ChoosePDFView view = (ChoosePDFView) arg;
                ArrayList documents = DocumentRepository.getInstance(view.getContext()).filterDocuments("pdf");
                if (documents != null) {
                    presenter.handler.post(() -> view.onFilesLoaded(documents));
                }
                break;
            }
            default:
                break;
        }
    }
}
