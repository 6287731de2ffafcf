/*
 * Presenter that reads and writes a document's PDF metadata off the main thread and formats
 * metadata dates for display. onAttach must run first: it fetches or creates the process-wide
 * MetaDataStore and a main-looper Handler, and loadMeta uses both to post results back. Loading
 * and updating queue work on the shared background executor only while a view is attached, and
 * onDetach drops any posts still pending.
 */
package docreader.lib.metadata.ui.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import contract.MetaDataView;
import contract.MetaDataViewContract;

import app.common.BackgroundExecutor;
import app.common.MainThread;
import app.device.LocaleHelper;
import app.presenter.BasePresenter;

import docreader.lib.model.DocumentModel;
import com.shockwave.pdfium.PdfDocument;
import pdf.extract.DispatchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pdf.reader.editor.office.R;

import tasks.UpdateMetaDataTask;

import mvp.BaseView;

import store.MetaDataStore;

public class MetaDataPresenter extends BasePresenter implements MetaDataView {

    public Handler handler;
    public MetaDataStore metaDataStore;


    @Override
    public final void onAttach(BaseView view) {
        Application application = MainThread.application;
        // Lazily create the shared store instance
        if (MetaDataStore.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a store.
            synchronized (MetaDataStore.class) {
                if (MetaDataStore.instance == null) {
                    MetaDataStore.instance = new MetaDataStore(application);
                }
            }
        }
        metaDataStore = MetaDataStore.instance;
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public final void onDetach() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so no queued result reaches
            // a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public final void loadDetails(DocumentModel model) {
        MetaDataViewContract view = (MetaDataViewContract) this.view;
        if (view == null) {
            return;
        }

        BackgroundExecutor.executor.execute(new com.vungle.ads.internal.util.a_2(6, this, model));
    }


    @Override
    public final void updateMetaData(DocumentModel model, String pageTitle, String authorName, String writerName, String modifyingDate, String publishingTool, String inputName) {
        MetaDataViewContract view = (MetaDataViewContract) this.view;
        if (view == null) {
            return;
        }

        // The view is captured now and handed to the task along with every edited field.
        BackgroundExecutor.executor.execute(new UpdateMetaDataTask(this, model, pageTitle, authorName, writerName, modifyingDate, publishingTool, inputName, view));
    }


    @Override
    public final String formatDate(String date) {
        MetaDataViewContract view = (MetaDataViewContract) this.view;
        if (view == null) {
            return "";
        }

        // A value of the form D:yyyyMMddHHmmss+zone is cut down to the fourteen digits between ':'
        // and '+' before parsing.
        try {
            // Drops the zone suffix after '+' and the prefix before ':'
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // A missing ':' makes index 1 throw, and a null date throws too; both land in the
            // catch, like a parse failure.
            Date parsedDate = sdf.parse(date.split("\\+")[0].split(":")[1]);
            // The LONG style spells the month out, in the override locale rather than the parsing
            // locale.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale());
            return dateFormat.format(parsedDate);
        } catch (Exception e) {
            return view.getContext().getString(R.string.unknown);
        }
    }



    /**
     * Reads the document's metadata and hands it to the view (pdf.extract.DispatchTask case 6) on
     * the main thread; run on the background executor (com.vungle.ads.internal.util.a_2 case 6).
     * A file that can't be read leaves the view loading.
     */
    public final void loadMeta(DocumentModel model) {
        PdfDocument.Meta meta = metaDataStore.readMeta(model.path);
        if (meta != null) {
            handler.post(new DispatchTask(6, this, meta));
        }
    }
}
