package extract;

import app.presenter.Presenter;

/**
 * Presenter side of the PDF-to-images picker: lists the PDFs.
 */
public interface ExtractPdfContract extends Presenter {
    void loadFiles();
}
