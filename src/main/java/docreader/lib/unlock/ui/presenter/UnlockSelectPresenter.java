/*
 * Presenter for the screen where a file is picked to unlock. It creates a main-thread handler when
 * attached and clears that handler when detached. Each start of presenting loads the file list on
 * the background executor.
 */
package docreader.lib.unlock.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.BackgroundExecutor;

import app.files2.FileUtils;

import app.presenter.BasePresenter;

import mvp.BaseView;

import contract.IUnlockSelectPresenter;
import contract.IUnlockSelectView;

/**
 * Uses the raw BasePresenter type, so loadFiles has to cast view to IUnlockSelectView.
 */
public class UnlockSelectPresenter extends BasePresenter
        implements IUnlockSelectPresenter {
    public Handler mainHandler;

    @Override
    public final void onAttach(BaseView baseView) {
        // A new handler is made on every attach, and it is bound to the main looper so work can be
        // posted back to the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        // Remove all pending callbacks or messages before the view is detached.
        Handler handler = this.mainHandler;
        if (handler != null) {
            // Passing null as the token removes every pending callback and message on this
            // handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onStartPresenting() {
        loadFiles();
    }

    @Override
    public final void loadFiles() {
        IUnlockSelectView view = (IUnlockSelectView) this.view;

        // Loading happens only while a view is attached and storage permission is granted;
        // otherwise the call does nothing and the view is not told.
        if (view != null && FileUtils.hasStoragePermission(view.getContext())) {
            // The work goes to the shared background executor together with this presenter and the
            // view it was cast to.
            BackgroundExecutor.executor.execute(new com.unity3d.services.ads.operation.show.a_2(9, this, view));
        }
    }
}
