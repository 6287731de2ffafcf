/*
 * Runnable that routes one deferred UI call by an integer code: the code chooses how target and
 * argument are cast and which method receives them. Codes 0, 1 and 8 pass a list straight to a
 * view, 5 reports progress as zero of the list's size, 6 forwards PDF metadata, 7 shows a file's
 * path and name, and 2 posts a further task through the presenter's main handler. Any other code
 * does nothing.
 */
package pdf.extract;

import com.shockwave.pdfium.PdfDocument;

import app.dispatch2.SwitchRunnable;

import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;
import docreader.lib.metadata.ui.presenter.MetaDataPresenter;

import app.docs.DocumentModelsView;

import extract.ExtractPdfView;

import app.manager.FileCache;

import app.view.AllFilesListView;
import app.view.HomeFilesListView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import summary.SummarySelectView;

import contract.MetaDataViewContract;

import app.presenter.BasePresenter;

import docview.ReaderScreen;

public final class DispatchTask implements Runnable
{
    public final int method;
    public final Object target;
    public final Object argument;

    public DispatchTask(int method, Object target, Object argument)
    {
        this.method = method;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run()
    {
        // A wrong pairing of code and argument types fails with ClassCastException when run, not
        // at construction.
        switch (method)
        {
            case 0: ((ExtractPdfView) target).showDocuments((List) argument);break;
            case 1: ((AllFilesListView) target).applyDiff((List) argument);break;
            case 2:
            {
                HomeFilesFragmentPresenter presenter = (HomeFilesFragmentPresenter) target;
                HomeFilesListView view = (HomeFilesListView) argument;
                // Reads the file list cached for the view's context; it is posted with code 29
                // rather than delivered directly.
                ArrayList files = FileCache.getInstance(view.getContext()).files;
                presenter.mainHandler.post(new SwitchRunnable(29, view, files));
                break;
            }
            // Progress starts at 0 of the list's size, e.g. a three-item list gives onProgress(0,
            // 3).
            case 5: ((DocumentModelsView) target).onProgress(0, ((List) argument).size());break;
            case 6:
            {
                BasePresenter presenter = (MetaDataPresenter) target;
                PdfDocument.Meta meta = (PdfDocument.Meta) argument;
                MetaDataViewContract view = (MetaDataViewContract) presenter.view;
                // The presenter may hold no view, in which case the metadata is dropped.
                if (view != null)
                    view.showMetaData(meta.title, meta.author, meta.creator, meta.producer, meta.subject, meta.keywords, meta.creationDate, meta.modDate);
                break;
            }
            case 7:
            {
                File file = (File) argument;
                ((ReaderScreen) target).showMessage(file.getPath(), file.getName());
                break;
            }
            case 8: ((SummarySelectView) target).showDocuments((List) argument);break;
            default: break;
        }
    }
}
