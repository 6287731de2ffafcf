package docreader.lib.convert.ui.presenter;

import app.presenter.BasePresenter;

/**
 * Adds nothing to BasePresenter; its view type is Object.
 */
public class PDFPagePresenter extends BasePresenter<Object> {
}
