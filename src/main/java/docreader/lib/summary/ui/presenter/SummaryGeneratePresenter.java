/*
 * Drives AI summary generation and page browsing for one document, keeping all run state (mode,
 * language, document key, loading flag, upload info, summaries, selected index) on the shared
 * SummaryManager singleton. onAttach creates a main-thread Handler and registers a
 * PresenterSummaryListener on the manager, so onAttach must run before page navigation can deliver
 * anything, and onDetach drops pending posts. generateSummary either runs a SummaryTask directly,
 * when the manager already holds upload info for the same file, or uploads first through
 * SummaryUploadTask, with UploadFailureHandler and SummaryResultHandler chained behind it on the
 * background executor. finishGenerate clears the loading flag and has the view show the result for
 * the current document key.
 */
package docreader.lib.summary.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.analytics.AnalyticsManager;
import app.common.BackgroundExecutor;
import summary.contract.SummaryGeneratePresenter2;
import summary.contract.SummaryGenerateView;
import handlers.CallbackRunnable;
import app.helpers.ExtractorProvider;
import jobs.SummaryTask;
import listener.PresenterSummaryListener;
import model.PendingInfo;
import app.model.PathLabelIndex;
import mvp.BaseView;
import prefs.AppPreferences;
import app.presenter.BasePresenter;
import summary.AiSummaryClient;
import summary.SummaryManager;
import summary.SummaryResultHandler;
import summary.SummaryUploadTask;
import summary.UploadFailureHandler;
import app.dispatch2.SdkCallbackRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SummaryGeneratePresenter extends BasePresenter implements SummaryGeneratePresenter2 {

    public Handler mainHandler;

    @Override
    public final void onStartPresenting() {
    }

    @Override
    public final void onDetach() {
        // Passing null removes every pending post, so CallbackRunnables queued by page navigation
        // never reach a detached view.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttach(BaseView baseView) {
        mainHandler = new Handler(Looper.getMainLooper());
        // Routes the manager's callbacks to this presenter; generateSummary installs a fresh
        // listener again before each run.
        SummaryManager.getInstance().listener = new PresenterSummaryListener(this);
    }

    @Override
    public final void setMode(int mode) {
        SummaryManager.getInstance().mode = mode;
    }

    @Override
    public final boolean isGeneratingFor(String key) {
        SummaryManager mgr = SummaryManager.getInstance();
        // True only while a run is in progress for this exact key; documentPath must already be
        // set through setCurrentKey, since a null path would throw here.
        return mgr.loading && mgr.documentPath.equals(key);
    }

    @Override
    public final void setLanguage(String langCode) {
        SummaryManager mgr = SummaryManager.getInstance();
        // Null and empty codes both become "", which generateSummary and getLanguage treat as "no
        // explicit choice" and resolve from locale or preferences.
        if (TextUtils.isEmpty(langCode)) {
            mgr.languageCode = "";
        } else {
            mgr.languageCode = langCode;
        }
    }

    @Override
    public final String getLocalizedText(String key) {
        SummaryGenerateView view = (SummaryGenerateView) this.view;

        // The display name needs a Context, so "" is returned when no view is attached.
        return view != null
                ? SummaryManager.getLanguageDisplayName(view.getContext(), key)
                : "";
    }

    @Override
    public final void generateSummary(File file) {
        SummaryGenerateView view = (SummaryGenerateView) this.view;
        if (view == null) {
            return;
        }

        view.startLoading();
        view.hideResult();

        SummaryManager mgr = SummaryManager.getInstance();
        mgr.startTime = 0;
        mgr.lastUpdateTime = 0;

        // This timestamp identifies the run: it is handed to this run's SummaryResultHandler and
        // later added to shows by finishGenerate.
        mgr.startTime = System.currentTimeMillis();
        mgr.listener = new PresenterSummaryListener(this);

        Context context = view.getContext();
        int mode = mgr.mode;
        String languageCode = mgr.languageCode;
        SummaryManager.logger.debug("generateSummary mode=" + mode + ", language=" + languageCode);

        // Set before any work is queued so isGeneratingFor reports the run immediately.
        mgr.loading = true;
        long requestedTime = mgr.startTime;

        // Shared client, created lazily on first use
        if (AiSummaryClient.instance == null) {
            synchronized (AiSummaryClient.class) {
                // The second null check inside the lock keeps two racing callers from each
                // creating a client.
                if (AiSummaryClient.instance == null) {
                    AiSummaryClient.instance = new AiSummaryClient(context);
                }
            }
        }
        AiSummaryClient handler = AiSummaryClient.instance;
        // An empty code falls back to the device locale, e.g. resolveLanguage receives a display
        // name such as "English (United States)".
        String language = TextUtils.isEmpty(languageCode)
                ? SummaryManager.resolveLanguage(Locale.getDefault().getDisplayName())
                : languageCode;

        SummaryResultHandler processResult = new SummaryResultHandler(requestedTime);
        // The upload task gets this handler as its callback, which in turn carries the client,
        // mode, language and result handler forward.
        UploadFailureHandler processUpload = new UploadFailureHandler(
                handler,
                mode,
                language,
                processResult
        );

        SummaryUploadTask uploadDocument = new SummaryUploadTask(
                handler,
                file,
                processUpload
        );

        // A document already uploaded for this file can be summarized directly
        PendingInfo uploadInfo = mgr.uploadInfo;
        // Reuse needs both ids non-empty and the same absolute path; uploading a different file,
        // or lacking either id, forces a fresh upload.
        boolean isUploadedBefore = uploadInfo != null
                && !TextUtils.isEmpty(uploadInfo.fileId)
                && !TextUtils.isEmpty(mgr.uploadInfo.documentId)
                && mgr.uploadInfo.filePath.equals(file.getAbsolutePath());
        if (isUploadedBefore) {
            Runnable r = new SummaryTask(
                    handler,
                    mode,
                    language,
                    processResult
            );
            BackgroundExecutor.executor.execute(r);
        } else {
            BackgroundExecutor.executor.execute(new SdkCallbackRunnable(11, handler, uploadDocument, file));
        }

        // Sent on both paths, with a fixed tab label.
        AnalyticsManager.getInstance().sendEvent(
                "summary_start",
                ExtractorProvider.buildEntry("tab", "Pdf Viewer").map
        );
    }

    @Override
    public final void finishGenerate() {
        SummaryGenerateView view = (SummaryGenerateView) this.view;
        if (view == null) {
            return;
        }

        SummaryManager mgr = SummaryManager.getInstance();
        // Without an attached view the method returns before this, leaving loading true.
        mgr.loading = false;
        // shows collects the start time of every run that finished while a view was attached.
        mgr.shows.add(mgr.startTime);

        view.hideLoading();
        view.hideSettings();
        view.onSummaryResult(mgr.documentPath);
    }

    @Override
    public final void previousPage() {
        SummaryManager mgr = SummaryManager.getInstance();
        int currentIndex = mgr.selectedIndex;
        // At the first summary nothing changes; the index is moved before the listener check, so
        // selection still changes when no listener is registered.
        if (currentIndex <= 0) {
            return;
        }

        mgr.selectedIndex = --currentIndex;

        SummaryManager.SummaryListener listener = mgr.listener;
        if (listener == null) {
            return;
        }

        PathLabelIndex page = mgr.getSummaryAt(currentIndex);
        int size = mgr.summaries.size();
        // The update is delivered on the presenter's main-thread handler
        PresenterSummaryListener summaryListener = (PresenterSummaryListener) listener;
        // The cast assumes the listener was set by onAttach or generateSummary. Example: with 3
        // summaries at index 1, the index becomes 0 and size 3 plus summary 0 are posted.
        summaryListener.presenter.mainHandler.post(new CallbackRunnable(summaryListener, size, 2, page));
    }

    @Override
    public final void nextPage() {
        SummaryManager mgr = SummaryManager.getInstance();
        ArrayList summaries = mgr.summaries;

        int currentIndex = mgr.selectedIndex;
        // The last valid index is size - 1: with 3 summaries nextPage stops at 2; with an empty
        // list the bound is -1, so any index of -1 or more returns here.
        if (currentIndex >= summaries.size() - 1) {
            return;
        }

        currentIndex = ++mgr.selectedIndex;

        SummaryManager.SummaryListener listener = mgr.listener;
        if (listener == null) {
            return;
        }

        PathLabelIndex page = mgr.getSummaryAt(currentIndex);
        int size = summaries.size();
        // The update is delivered on the presenter's main-thread handler
        PresenterSummaryListener summaryListener = (PresenterSummaryListener) listener;
        summaryListener.presenter.mainHandler.post(new CallbackRunnable(summaryListener, size, 2, page));
    }

    @Override
    public final String getLanguage() {
        SummaryGenerateView view = (SummaryGenerateView) this.view;
        if (view == null) {
            return "";
        }

        String code = SummaryManager.getInstance().languageCode;
        if (TextUtils.isEmpty(code)) {
            // With no explicit code, the stored "language" preference is used, and null is passed
            // on if it was never set.
            String setting = AppPreferences.instance.getString(view.getContext(), "language", null);
            code = SummaryManager.resolveLanguage(setting);
        }

        return code;
    }

    @Override
    public final void setCurrentKey(String key) {
        // This key is what isGeneratingFor compares against and what finishGenerate passes to
        // onSummaryResult.
        SummaryManager.getInstance().documentPath = key;
    }
}
