package tasks;

import docreader.lib.edit.ui.presenter.EditPDFPresenter;

import sign.PdfEditView;

/**
 * Background work of the edit screen's presenter, picked by kind. 28 (the default): reads the
 * kept signatures and hands them to the view on the main thread.
 */
public final class LoadTask implements Runnable {
    public final int kind;
    public final EditPDFPresenter presenter;
    public final PdfEditView view;

    public LoadTask(int kind, EditPDFPresenter presenter, PdfEditView view) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                java.util.ArrayList signatures = presenter.loader.loadSignatures();
                presenter.handler.post(() -> view.showSignatures(signatures));
                break;
        }
    }
}
