/*
 * Runs one deferred job chosen by an opcode, with two untyped arguments that are cast at run time.
 * Only opcode 3 does any work. It toggles whether a file path is a favorite in the presenter's
 * cache, then posts a follow-up task to the presenter's handler. Every other opcode returns at
 * once.
 */
package app.task;

import android.os.Handler;

import app.ads.AppInfoHelper;
import app.viewcontract.DocListContract;
import app.dispatch3.TaskDispatcher;

import docreader.lib.reader.presenter.OfficeViewerPresenter;

/**
 * Task Runnable
 */
public final class TaskRunnable implements Runnable {

    public final Object obj1;
    public final Object obj2;
    public final int opcode;

    public TaskRunnable(int op, Object arg1, Object arg2) {
        this.opcode = op;
        this.obj1 = arg1;
        this.obj2 = arg2;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 3:
                // Opcode 3 needs obj1 to be the presenter and obj2 the path; any other types throw
                // ClassCastException here.
                OfficeViewerPresenter presenter = (OfficeViewerPresenter) obj1;
                String filePath = (String) obj2;

                boolean cached = presenter.cacheHelper.isFavorite(filePath);
                Handler mainHandler = presenter.mainHandler;
                if (cached) {
                    presenter.cacheHelper.removeFavorite(filePath);
                    mainHandler.post(new TaskDispatcher(presenter, 3));
                } else {
                    presenter.cacheHelper.addFavorite(filePath);

                    DocListContract view = (DocListContract) presenter.view;
                    // The success count rises only when a view with a context is attached, but the
                    // favorite is stored either way.
                    if (view != null && view.getContext() != null) {
                        AppInfoHelper.incrementSuccessCount(view.getContext());
                    }
                    mainHandler.post(new com.vungle.ads.internal.a_2(presenter, 11));
                }
                return;
            // Cases 0-2 and 4-12 were the office engine's, a result screen's and BidMachine/media3
            // internals; no caller passes them.
            default:
                return;
        }
    }
}
