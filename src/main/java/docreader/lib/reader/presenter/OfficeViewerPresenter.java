/*
 * Presenter for the office document viewer. onAttach takes the attached view's context and fetches
 * the file-info, favorites and preference helpers. The other callbacks hand their work to the
 * shared background executor, passing this presenter so the queued task can reach those helpers
 * and the view. onAttach must run before any queued task that uses the helpers.
 */
package docreader.lib.reader.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;
import app.common.BackgroundExecutor;
import app.common.ThLogger;
import app.dispatch2.SdkTaskRunnable;
import app.presenter.BasePresenter;
import app.viewcontract.DocListContract;
import app.viewcontract.PdfViewContract;
import app.webdialog.listeners.DispatchRunnable;

import docreader.lib.reader.office.pg.control.PGControl;

import java.io.File;

import favorites.FavoriteStore;
import storage.FileInfoHelper;
import storage.PrefStore;

import mvp.BaseView;

public class OfficeViewerPresenter extends BasePresenter implements PdfViewContract {
   public static final ThLogger LOG = ThLogger.forClass(OfficeViewerPresenter.class);
   /**
    * Handler bound to the main looper, for posting work back onto the UI thread.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public FavoriteStore cacheHelper;
   public PrefStore licenseHelper;
   public FileInfoHelper fileInfoHelper;

   @Override
   public final void onStartPresenting() {
   }

   @Override
   public final void onStopPresenting() {
   }

   @Override
   public final void onAttach(BaseView baseView) {
      // The view must implement DocListContract; any other view makes this cast throw.
      Context context = ((DocListContract)baseView).getContext();
      this.fileInfoHelper = FileInfoHelper.getInstance(context);
      this.cacheHelper = FavoriteStore.getInstance(context);
      this.licenseHelper = PrefStore.getInstance(context);
   }

   @Override
   public final void loadFavoriteState(String message) {
      // Unlike the other callbacks, this queues its task whether or not a view is attached.
      BackgroundExecutor.executor.execute(new DispatchRunnable(12, this, message));
   }

   @Override
   public final void showTitle(String title) {
      DocListContract contract = (DocListContract)this.view;
      if (contract != null) {
         BackgroundExecutor.executor.execute(new TaskRunnable(3, this, title));
      }
   }

   @Override
   public final void onSaved(String path) {
      // Only a path that no longer exists triggers work; for an existing file the call does
      // nothing, not even hiding the loading indicator.
      if (!(new File(path)).exists()) {
         DocListContract contract = (DocListContract)this.view;
         if (contract != null) {
            Context context = contract.getContext();
            if (context != null) {
               BackgroundExecutor.executor.execute(new SdkTaskRunnable(15, this, path, context));
            }
         }

         DocListContract current = (DocListContract)this.view;
         if (current != null) {
            // The indicator is hidden right after queuing, not when the task finishes, and also
            // when the context was null.
            current.hideLoading2();
         }
      }
   }

   @Override
   public final void onSlideChanged(PGControl control, String path) {
      DocListContract contract = (DocListContract)this.view;
      if (contract != null) {
         BackgroundExecutor.executor.execute(new app.dispatch6.TaskRunnable(16, this, control, path));
      }
   }
}
