/*
 * Presenter for the multi-select screen. It reloads the documents for the view's fragment tag in
 * the background on start and whenever the repository reports an update. It turns the selected
 * DocumentModels into file deletions or a share chooser. It also enables or disables the merge,
 * delete and share actions as the selection changes. EventBus registration follows start and stop.
 */
package docreader.lib.main.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import select.SelectPresenterContract;
import select.SelectView;

import com.applovin.impl.d8_2;
import com.applovin.impl.e8_2;

import docreader.lib.model.DocumentModel;

import app.document.DocumentRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pdf.reader.editor.office.R;

import app.files2.FileUtils;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.ads.AppInfoHelper;

import app.presenter.BasePresenter;

import mvp.BaseView;

public class SelectPresenter extends BasePresenter implements SelectPresenterContract {

    public static final ThLogger LOG = new ThLogger("SelectPresenter");

    public Handler mainHandler;

    @Override
    public final void onDetach() {
        // Drops every callback still queued on the main-thread handler.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartPresenting() {
        // The data is reloaded before subscribing, so an update that arrives mid-load starts a
        // second reload.
        reload();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public final void onStopPresenting() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public final void onAttach(BaseView baseView) {
        SelectView view = (SelectView) baseView;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void reload() {
        SelectView view = (SelectView) this.view;
        if (view == null) return;
        Context context = view.getContext();
        if (context == null) return;
        // The fragment tag is passed to the background task as the keyword for the reload.
        String keyword = view.getFragmentTag();
        BackgroundExecutor.EXECUTOR.execute(new d8_2(this, context, keyword, view, 5));
    }


    @Override
    public final void deleteDocuments(HashSet<DocumentModel> selectedModels) {
        // The set is copied before the view check, so an empty or unused selection still allocates
        // a list.
        ArrayList<DocumentModel> selectedModelList = new ArrayList<>(selectedModels);
        SelectView view = (SelectView) this.view;
        if (view == null) return;
        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        ArrayList<File> files = new ArrayList<>();
        for (DocumentModel model : selectedModelList) {

            // Paths whose file no longer exists are dropped. A null path would make the File
            // constructor throw.
            String path = model.path;
            File file = new File(path);
            if (file.exists()) {
                files.add(file);
            }
        }

        // Only files still on disk reach the background task, which also gets the presenter and
        // the view.
        BackgroundExecutor.EXECUTOR.execute(new e8_2(this, view, files));
    }

    @Override
    public final void performPendingAction(HashSet<DocumentModel> selectedModels) {
        // The pending action is always a delete of the given selection.
        deleteDocuments(selectedModels);
    }

    @Override
    public final void shareDocuments(HashSet<DocumentModel> selectedModels) {
        // share
        SelectView view = (SelectView) this.view;
        if (view == null) return;
        if (!FileUtils.hasStoragePermission(view.getContext())) return;

        ArrayList<DocumentModel> selectedModelList = new ArrayList<>(selectedModels);
        ArrayList<String> paths = new ArrayList<>();
        for (DocumentModel model : selectedModelList) {
            paths.add(model.path);
        }
        Context context = view.getContext();
        ArrayList<Uri> mimeTypePairArrayList = new ArrayList<>();
        for (String str : paths) {
            if (new File(str).exists()) {
                // The URI authority is the package name plus ".provider".
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths.
                mimeTypePairArrayList.add(FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider", new File(str)));
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mimeTypePairArrayList);
        // A wildcard type is used because the selection may mix document formats. If no selected
        // file exists, the chooser opens with an empty stream list.
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_share_multiple_file)));
        // The count is incremented after each chooser launch, whether or not the user goes on to
        // share.
        AppInfoHelper.incrementSuccessCount(context);
    }

    @Override
    public final void setSelectedModels(HashSet<DocumentModel> selectedModels) {
        SelectView view = (SelectView) this.view;
        if (view == null) return;


        // enabled only when more than one document is selected and all of them are pdf
        boolean noPdfMode = true;
        // PDF actions need more than one selected document, each with extension "pdf" (ignoring
        // case) and not encrypted. Zero or one selected disables them.
        if (selectedModels.size() > 1) {
            // Example: {a.pdf, b.PDF} keeps merge on. {a.pdf, encrypted b.pdf} or {a.pdf, c.docx}
            // turns it off at the first mismatch.
            for (Object obj : selectedModels) {
                DocumentModel next = (DocumentModel) obj;
                if (!("pdf".equalsIgnoreCase(next.extension) && !next.encrypted)) {
                    noPdfMode = false;
                    break;
                }
            }
        } else {
            noPdfMode = false;
        }

        view.setMergeEnabled(noPdfMode);
        // Delete and share need only one selected document, unlike merge.
        view.setDeleteEnabled(selectedModels.size() >= 1);
        view.setShareEnabled(selectedModels.size() >= 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(DocumentRepository.RepositoryUpdatedEvent event) {
        LOG.debug("==> onDataUpdate");
        // Each repository update reloads the list for the current fragment tag.
        reload();
    }
}
