/*
 * Loads the lock-selection data off the main thread once presenting starts, but only when a view
 * is attached and storage permission is granted. The main-thread handler is created on attach, and
 * everything still pending on it is cleared on detach.
 */
package docreader.lib.lock.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads2.DispatchTask;
import app.common.BackgroundExecutor;
import app.files2.FileUtils;
import app.lock.LockSelectPresenterContract;
import app.lock.LockSelectView;
import app.presenter.BasePresenter;
import mvp.BaseView;

public class LockSelectPresenter extends BasePresenter implements LockSelectPresenterContract {

    public Handler handler;

    @Override
    public final void onAttach(BaseView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            // A null token removes every pending callback and message, not only those posted with
            // a particular token.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onStartPresenting() {
        loadData();
    }

    @Override
    public final void loadData() {
        final LockSelectView lockSelectView = (LockSelectView) view;
        // With no attached view or no storage permission the load ends silently, and nothing is
        // reported to the view.
        if (lockSelectView == null) {
            return;
        }

        Context context = lockSelectView.getContext();
        if (!FileUtils.hasStoragePermission(context)) {
            return;
        }

        // The work runs on the shared background executor so the UI thread is not blocked.
        BackgroundExecutor.executor.execute(new DispatchTask(5, this, lockSelectView));
    }
}
