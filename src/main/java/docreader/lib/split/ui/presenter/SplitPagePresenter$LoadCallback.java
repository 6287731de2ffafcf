/*
 * Receives the results of a PageSelector document load and hands them to SplitPagePresenter.
 * onStart posts ActionRunnable code 23 for the screen. onDocumentLoaded swaps the presenter's held
 * PdfiumCore and PdfDocument for the new pair, then posts DispatchRunnable code 13 with the page
 * indices. Both callbacks do nothing for the UI once the presenter has lost its view.
 */
package docreader.lib.split.ui.presenter;

import pdfsplit.PageSelector;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import docview.ReaderScreen;

import java.util.ArrayList;

import app.common.ActionRunnable;

import app.webdialog.listeners.DispatchRunnable;

public final class SplitPagePresenter$LoadCallback implements PageSelector.NordeTixCallback {
    public final SplitPagePresenter presenter;

    public SplitPagePresenter$LoadCallback(SplitPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDocumentLoaded(PdfDocument pdfDocument, PdfiumCore pdfiumCore, ArrayList pageIndices) {
        SplitPagePresenter presenter = this.presenter;
        ReaderScreen screen = (ReaderScreen) presenter.view;
        // Once the view is gone the result is dropped: the document is closed and not stored.
        if (screen == null) {
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            }
            return;
        }

        // The old document is closed only when it is a different object, so a reload that returns
        // the same PdfDocument does not close the one about to be stored. The old core closes its
        // own document before the new core replaces it.
        if (presenter.pdfDocument != null && presenter.pdfDocument != pdfDocument && presenter.pdfiumCore != null) {
            presenter.pdfiumCore.closeDocument(presenter.pdfDocument);
        }
        presenter.pdfiumCore = pdfiumCore;
        presenter.pdfDocument = pdfDocument;
        // The view update goes through mainHandler, which onAttach created on the main looper, so
        // the screen is touched on the main thread.
        presenter.mainHandler.post(new DispatchRunnable(13, screen, pageIndices));
    }

    @Override
    public final void onStart() {
        SplitPagePresenter presenter = this.presenter;
        ReaderScreen screen = (ReaderScreen) presenter.view;
        if (screen == null) {
            return;
        }

        presenter.mainHandler.post(new ActionRunnable(screen, 23));
    }
}
