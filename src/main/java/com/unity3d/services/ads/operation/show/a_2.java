package com.unity3d.services.ads.operation.show;

import android.content.Context;

import java.util.ArrayList;

import app.document.DocumentRepository;
import app.files2.FileUtils;
import contract.IUnlockSelectView;
import docreader.lib.model.DocumentModel;
import docreader.lib.unlock.ui.presenter.UnlockSelectPresenter;

/**
 * Background work of several presenters; the case id says whose.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public a_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // ReadEpubPresenter.importBook: nothing in the project calls it and its view has
                // nothing to hear of an import, so there is nothing to do.
                break;
            case 9: {
                // The unlock screen's list: the PDFs that are password protected, marked as locked.
                UnlockSelectPresenter presenter = (UnlockSelectPresenter) owner;
                IUnlockSelectView view = (IUnlockSelectView) arg;
                Context context = view.getContext();
                ArrayList<DocumentModel> pdfs = DocumentRepository.getInstance(context).filterDocuments("pdf");
                if (pdfs == null) {
                    return;
                }
                ArrayList<DocumentModel> locked = new ArrayList<>();
                for (DocumentModel model : pdfs) {
                    if (FileUtils.isPdfPasswordProtected(context, model.path)) {
                        model.encrypted = true;
                        locked.add(model);
                    }
                }
                presenter.mainHandler.post(() -> view.showFiles(locked));
                break;
            }
            default:
                break;
        }
    }
}
