/*
 * Forwards extraction outcomes to the presenter's view by posting runnables on the presenter's
 * handler: the image list with code 27 through CallbackRunnable, and the error text with code 4.
 * The view is read at call time, and a null view drops either outcome.
 */
package pdf.extract;

import docreader.lib.extract.ui.presenter.ExtractPagePresenter;

import extract.ExtractPageView;

import app.privilio.ExtractorHost;

import java.util.ArrayList;

import tasks.CallbackRunnable;

public final class PresenterExtractCallback implements ExtractorHost.ExtractCallback
{
    public final ExtractPagePresenter presenter;

    public PresenterExtractCallback(ExtractPagePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onImagesExtracted(ArrayList images)
    {
        ExtractPageView view = (ExtractPageView) presenter.view;
        if (view == null) return;
        presenter.handler.post(new CallbackRunnable(27, view, images));
    }

    @Override
    public void onError(String error)
    {
        ExtractPageView view = (ExtractPageView) presenter.view;
        if (view == null) return;
        presenter.handler.post(new com.vungle.ads.internal.util.a_2(4, view, error));
    }
}
