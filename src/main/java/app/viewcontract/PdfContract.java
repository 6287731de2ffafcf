/*
 * Extends Presenter rather than a view type, declaring callbacks for loading, paging, titles,
 * saving and exporting a document, plus alerts and a hook that returns a PDFView.Configurator.
 */
package app.viewcontract;

import docreader.lib.reader.view.pdfview.PDFView;

import app.presenter.Presenter;

public interface PdfContract extends Presenter {
    void close();
    boolean isReady();
    boolean isSupported(String path);
    void onExport(String path, String name, String extra);
    void onLoad(String path);
    void onPage(int page, String text);
    void onPath(String path);
    void onSave(String path, String name, String extra);
    void onTitle(String title);
    PDFView.Configurator setListener(PDFView.Configurator listener);
    void showAlert(String title, String message);
}
