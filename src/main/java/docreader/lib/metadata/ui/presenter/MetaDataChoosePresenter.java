/*
 * Presenter that, once presenting starts, checks for an attached view and storage permission and
 * then hands metadata loading to the shared background executor. A main-looper Handler is created
 * on attach, and anything still posted to it is dropped on detach.
 */
package docreader.lib.metadata.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import contract.MetaDataChooseContract;
import contract.MetaDataChooseView;

import app.common.BackgroundExecutor;
import dispatch.CaseRunnable;
import app.files2.FileUtils;
import app.presenter.BasePresenter;

import mvp.BaseView;

public class MetaDataChoosePresenter extends BasePresenter implements MetaDataChooseContract{

    public Handler handler;


    @Override
    public final void onAttach(BaseView view) {
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public final void onDetach() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public final void onStartPresenting() {
        loadMetaData();
    }


    @Override
    public final void loadMetaData() {
        MetaDataChooseView view = (MetaDataChooseView) this.view;
        // Without a view or storage permission nothing is queued, and the view is left as it is.
        if (view == null || !FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        BackgroundExecutor.executor.execute(new CaseRunnable(29, this, view));
    }


}
