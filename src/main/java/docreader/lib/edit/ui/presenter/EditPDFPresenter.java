/*
 * Runs document and signature work for the attached view, cast to PdfEditView, away from the
 * calling thread. showSignatureInfo, clearSignatures and addSignature each do nothing without a
 * view. Otherwise they fetch the PdfTaskManager for the view's context on first use, with callback
 * as its controller listener, and queue a runnable on the shared background executor. openDocument
 * builds the document on the calling thread and posts the result through handler. onAttach creates
 * handler and onDetach empties it, so onAttach must run before openDocument.
 */
package docreader.lib.edit.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.hutool.core.annotation.w_2;

import com.applovin.impl.adview.v_2;
import com.artifex.mupdfdemo.MuSolvaLin;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.artifex.mupdfdemo.SignPath;

import common.AppLogger;
import app.common.BackgroundExecutor;

import app.dispatch2.DualArgRunnable;
import app.dispatch2.SdkTaskRunnable;

import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.model.DocumentModel;

import entity.LoadRequest;

import mvp.BaseView;

import app.presenter.BasePresenter;

import sign.PdfEditView;
import sign.SignView2;

import app.stamp.PdfTaskManager;

import tasks.LoadTask;

public class EditPDFPresenter extends BasePresenter implements SignView2
{
    public static final AppLogger LOG = AppLogger.forClass(EditPDFPresenter.class);

    /**
     * Null until the first of the three task methods runs; the listener is set only when it is
     * created, so later calls reuse the same wiring.
     */
    public PdfTaskManager loader;
    public Handler handler;
    public final w_2 callback = new w_2(this, 9);

    @Override
    public final void onDetach()
    {
        if (handler != null)
        {
            // A null token removes every pending runnable and message, so nothing posted by
            // openDocument reaches a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onStartPresenting() { }

    @Override
    public final void onAttach(BaseView view)
    {
        // Bound to the main looper, so runnables posted by openDocument run on the UI thread
        // whatever thread called it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void showSignatureInfo(final LoadRequest param)
    {
        PdfEditView view = (PdfEditView) this.view;
        if (null == view)
        {
            return;
        }

        if (null == loader)
        {
            loader = PdfTaskManager.getInstance(view.getContext());
            loader.controller.listener = callback;
        }
        BackgroundExecutor.EXECUTOR.execute(new DualArgRunnable(28, this, param));
    }

    @Override
    public final void openDocument(DocumentModel model, EditPDFActivity.SaveAction action)
    {
        MuSolvaLin muSolvaLin;
        PdfEditView view = (PdfEditView) this.view;
        if (view == null)
        {
            return;
        }
        try
        {
            muSolvaLin = new MuSolvaLin(view.getContext(), model.path);
            OutlineActivityData.set(null);
        }
        catch (Exception e)
        {
            // Any failure while opening model.path is logged, and the view still gets
            // showSignPage, with a null document and the same action.
            com.adjust.sdk.network.a_2.q("exception", e, LOG, null);
            ((PdfEditView) view).showSignPage(null, action);
            return;
        }
        catch (OutOfMemoryError error)
        {
            LOG.error("oom" + error, null);
            ((PdfEditView) view).showSignPage(null, action);
            return;
        }
        // Reached only when the document opened; view, document and action go to a runnable that
        // runs on the main thread.
        this.handler.post(new v_2(13, view, muSolvaLin, action));
    }

    @Override
    public final void clearSignatures()
    {
        final PdfEditView view = (PdfEditView) this.view;
        if (null == view)
        {
            return;
        }

        if (null == loader)
        {
            loader = PdfTaskManager.getInstance(view.getContext());
            loader.controller.listener = callback;
        }

        BackgroundExecutor.EXECUTOR.execute(new LoadTask(28, this, view));
    }

    @Override
    public final void addSignature(SignPath path)
    {
        PdfEditView view = (PdfEditView) this.view;
        if (null == view)
        {
            return;
        }
        if (null == loader)
        {
            loader = PdfTaskManager.getInstance(view.getContext());
            loader.controller.listener = callback;
        }

        BackgroundExecutor.EXECUTOR.execute(new SdkTaskRunnable(14, this, path, view));
    }
}
