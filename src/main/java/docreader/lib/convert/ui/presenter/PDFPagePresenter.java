package docreader.lib.convert.ui.presenter;

import app.presenter.BasePresenter;

import mvp.BaseView;

/**
 * Adds nothing to BasePresenter.
 */
public class PDFPagePresenter extends BasePresenter<BaseView> {
}
