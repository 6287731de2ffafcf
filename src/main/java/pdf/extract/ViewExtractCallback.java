/*
 * Delivers extraction outcomes to the presenter's view by posting on the presenter's handler: the
 * image list via DispatchRunnable with code 7, and the error text via SwitchRunnable with code 27.
 * The view is read at the moment of each call, and a null view discards the outcome.
 */
package pdf.extract;

import app.dispatch2.SwitchRunnable;

import docreader.lib.extract.ui.presenter.ExtractPagePresenter;

import extract.ExtractPageView;

import app.privilio.ExtractorHost;

import java.util.ArrayList;

import app.webdialog.listeners.DispatchRunnable;

public final class ViewExtractCallback implements ExtractorHost.ExtractCallback
{
    public final ExtractPagePresenter presenter;

    public ViewExtractCallback(ExtractPagePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onImagesExtracted(ArrayList images)
    {
        ExtractPageView view = (ExtractPageView) presenter.view;
        if (view == null) return;
        presenter.handler.post(new DispatchRunnable(7, view, images));
    }

    @Override
    public void onError(String error)
    {
        ExtractPageView view = (ExtractPageView) presenter.view;
        if (view == null) return;
        presenter.handler.post(new SwitchRunnable(27, view, error));
    }
}
