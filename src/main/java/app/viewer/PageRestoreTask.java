package app.viewer;

import app.viewcontract.FileListContract;
import docreader.lib.reader.presenter.PDFViewerPresenter;

/**
 * Posted with the page the viewer last showed for a file: the view loads the document at it.
 */
public final class PageRestoreTask implements Runnable {
    public final PDFViewerPresenter presenter;
    public final int page;

    public PageRestoreTask(PDFViewerPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public final void run() {
        FileListContract view = (FileListContract) presenter.view;
        if (view != null) {
            view.showProgress(page);
        }
    }
}
