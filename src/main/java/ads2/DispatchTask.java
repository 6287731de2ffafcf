/*
 * Runs one of several unrelated bodies chosen by the integer k, casting the two untyped slots o
 * and p to whatever that body expects. Several bodies load document lists through
 * DocumentRepository on the running thread and then post a follow-up task carrying the list to a
 * presenter's handler; others forward straight to a view, activity or renderer. A k with no
 * matching case does nothing, and a mismatch between k and the slot types fails with
 * ClassCastException only when run.
 */
package ads2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.MainMenuDialog;

import app.dispatch2.Task2;

import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.lock.ui.presenter.LockSelectPresenter;
import docreader.lib.main.ui.presenter.SearchPresenter;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.view.pdfview.PDFView;
import docreader.lib.split.ui.presenter.SplitMainPresenter;

import docview.DocumentsView;

import app.document.DocumentRepository;

import extract.ExtractPageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.lock.LockSelectView;

import contract.ISearchView;
import select.SelectView;

import pdfcallback.PdfCallbacks;
import pdfmodel.PagePart;
import pdfrender.CacheManager;
import pdfrender.PostTask;
import pdfrender.RenderingHandler;

import search.SearchHistoryConverter;

/**
 * Merged app tasks: kind picks the body and what the two fields hold. (The Unity, Vungle,
 * BidMachine and media-player lambdas merged in here, library code that no caller asks for, are
 * left out.)
 */
public final class DispatchTask implements Runnable {

    public final int k;
    public final Object o;
    public final Object p;

    /**
     * Callers must pair kind with objects of the types its case casts to; nothing is checked until
     * run.
     */
    public DispatchTask(int kind, Object object, Object params) {
        this.k = kind;
        this.o = object;
        this.p = params;
    }

    /**
     * Shortcut for kind 6: the intent goes in o and the activity in p, matching the casts in case
     * 6.
     */
    public DispatchTask(FragmentActivity f, Intent i) {
        this.k = 6;
        this.o = i;
        this.p = f;
    }

    @Override
    public final void run() {
        switch (k) {
            // Fetches both ids for their side effect: the advertising id is discarded, while the
            // Firebase id stays cached on the provider, with one retry.
            case 0: {
                AdIdProvider owner = (AdIdProvider) o;
                Context c = (Context) p;
                AdIdProvider.fetchAdvertisingId(c);
                owner.getIdWithRetry(1, c);
                break;
            }
            case 3: {
                EditPDFActivity presenter = (EditPDFActivity) o;
                Map params = (Map) p;

                // Saves first, then refreshes the action buttons only when the reader view reports
                // it was cleared.
                presenter.saveDocument(false, params);

                if (presenter.readerView.setViewCleared()) {
                    presenter.updateActionButtons();
                }
                break;
            }
            case 4: {
                ExtractPageView view = (ExtractPageView) o;
                List pages = (List) p;
                view.showPages(pages);
                break;
            }
            case 5: {
                LockSelectPresenter presenter = (LockSelectPresenter) o;
                LockSelectView view = (LockSelectView) p;
                // Runs the PDF query on the current thread and hands the list to the presenter's
                // handler as a kind-26 Task2; a null list posts nothing.
                DocumentRepository manager = DocumentRepository.getInstance(view.getContext());
                ArrayList<DocumentModel> pdfDocs = manager.filterDocuments("pdf");
                if (pdfDocs != null) {
                    presenter.handler.post(new Task2(26, view, pdfDocs));
                }
                break;
            }
            case 6: {
                Context context = (Context) p;
                Intent intent = (Intent) o;
                context.startActivity(intent);
                break;
            }
            case 7: {
                FragmentActivity f = (FragmentActivity) o;
                DocumentModel doc = (DocumentModel) p;
                if (f instanceof MainMenuDialog.MainMenuListener) {
                    ((MainMenuDialog.MainMenuListener) f).onDelete(doc);
                }
                break;
            }
            case 8: {
                SearchPresenter presenter = (SearchPresenter) o;
                Context context = (Context) p;

                // Same pattern as case 5 but over all documents, posted back to the presenter as a
                // kind-28 Task2.
                DocumentRepository manager = DocumentRepository.getInstance(context);
                ArrayList<DocumentModel> documents = manager.filterDocuments("all");
                if (documents != null) {
                    presenter.mainHandler.post(new Task2(28, presenter, documents));
                }
                break;
            }
            case 9: {
                SearchPresenter presenter = (SearchPresenter) o;
                ISearchView iv = (ISearchView) p;
                // An empty suggestion list is shown when the presenter has no view attached;
                // otherwise the stored history is converted.
                iv.showSuggestions(presenter.view == null ? new ArrayList<>()
                        : SearchHistoryConverter.convert(presenter.getSearchHistory()), true);
                break;
            }
            case 10: {
                SelectView view = (SelectView) o;
                List dataList = (List) p;
                view.onFilesDeleted(dataList);
                break;
            }
            case 11: {
                RenderingHandler view = (RenderingHandler) o;
                PagePart req = (PagePart) p;

                PDFView pdfView = view.pdfView;
                // The first part delivered while state is 2 moves the view to state 3; later parts
                // skip this.
                if (pdfView.state == 2) {
                    pdfView.state = 3;
                    PdfCallbacks loadTask = pdfView.callbacks;
                    int pages = pdfView.pdfFile.pageCount;
                    loadTask.getClass();
                }
                if (req.thumbnail) {
                    CacheManager cacheManager = pdfView.cacheManager;
                    // Eviction takes index 0 and recycles bitmaps until fewer than 8 remain, and
                    // it runs before the duplicate check, so a full cache of 8 drops to 7 and
                    // returns to 8 only if the new part is not a duplicate.
                    synchronized (cacheManager.thumbnails) {
                        // Keep at most 8 cached thumbnails.
                        while (cacheManager.thumbnails.size() >= 8) {
                            PagePart recycle = (PagePart) cacheManager.thumbnails.remove(0);
                            recycle.bitmap.recycle();
                        }
                        ArrayList prior = cacheManager.thumbnails;
                        boolean exists = false;
                        Iterator it2 = prior.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            // Duplicates are found with PagePart.equals; a duplicate's bitmap is
                            // recycled instead of cached, since the list keeps the earlier one.
                            if (((PagePart) it2.next()).equals(req)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            cacheManager.thumbnails.add(req);
                        } else {
                            req.bitmap.recycle();
                        }
                    }
                } else {
                    CacheManager cacheManager = pdfView.cacheManager;
                    // makeFreeSpace runs before the offer under the same lock, so no other thread
                    // holding partsLock sees the queue between the two steps.
                    synchronized (cacheManager.partsLock) {
                        cacheManager.makeFreeSpace();
                        cacheManager.activeParts.offer(req);
                    }
                }
                // Requests a redraw so the newly cached part is drawn.
                pdfView.invalidate();
                break;
            }
            case 12: {
                SplitMainPresenter presenter = (SplitMainPresenter) o;
                DocumentsView view = (DocumentsView) p;

                DocumentRepository manager = DocumentRepository.getInstance(view.getContext());
                ArrayList<DocumentModel> pdfDocs = manager.filterDocuments("pdf");
                if (pdfDocs != null) {
                    // Posts a kind-1 PostTask with the PDF list; a null list posts nothing.
                    presenter.mainHandler.post(new PostTask(1, view, pdfDocs));
                }
                break;
            }
            default:
                break;
        }
    }
}
