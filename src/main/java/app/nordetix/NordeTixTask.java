/*
 * Opens a PDF document off the main thread and applies the result to a PDFView and its viewer
 * activity. onPreExecute registers the task and creates a Handler, doInBackground builds a PdfFile
 * and returns any Throwable as its result (null on success), and onPostExecute unregisters the
 * task and then runs either the error path or the success path. Every method casts this to
 * DecodingTask, so only that subclass can run here.
 */
package app.nordetix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.util.Size;
import com.vungle.ads.e_2;

import docreader.lib.reader.activity.PDFViewerActivity;
import docreader.lib.reader.view.pdfview.PDFView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import callback.ReadFileAdCallback;
import app.common.BackgroundExecutor;
import listener.Callbacks;
import listener.OnErrorListener;
import listener.OnLoadCompleteListener;
import pdfrender.DecodingTask;
import pdfrender.PdfFile;
import pdfrender.RenderingHandler;
import scroll.ScrollHandle;
import scrollview.DefaultScrollHandle;
import source.DocumentSource;

public abstract class NordeTixTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements TaskState {
    public Handler handler;
    /**
     * A random id per task, used as the registry key from onPreExecute until onPostExecute.
     */
    public final String taskId = UUID.randomUUID().toString();

    @Override
    public final boolean isRunning() {
        return getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public final Result doInBackground(Params... params) {
        // The document inputs and the output pdfFile live on the DecodingTask subclass.
        DecodingTask decodingTask = (DecodingTask) this;
        Throwable error = null;
        try {
            PDFView pdfView = decodingTask.pdfViewReference.get();
            if (pdfView != null) {
                DocumentSource source = decodingTask.documentSource;
                pdfView.getContext();
                // Opens the source file read-only with the password and sizes pages from the
                // view's current width, height, fit policy and spacing; any failure, including
                // PdfPasswordException, is caught below and becomes the result.
                decodingTask.pdfFile = new PdfFile(decodingTask.pdfiumCore, decodingTask.pdfiumCore.newDocument(ParcelFileDescriptor.open(source.file, ParcelFileDescriptor.MODE_READ_ONLY), decodingTask.password), pdfView.getPageFitPolicy(), new Size(pdfView.getWidth(), pdfView.getHeight()), decodingTask.userPages, pdfView.swipeVertical, pdfView.getSpacingPx(), pdfView.autoSpacing, pdfView.fitEachPage);
            } else {
                // A view that has been collected from the weak reference is reported as an error,
                // but onPostExecute then finds no view and does nothing beyond unregistering.
                throw new NullPointerException("pdfView == null");
            }
        } catch (Throwable th) {
            error = th;
        }
        // AsyncTask skips onPostExecute for a cancelled task, so it is posted to the handler by
        // hand so that unregistering and error handling still happen.
        if (isCancelled()) {
            Throwable cancelledError = error;
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    NordeTixTask.this.onPostExecute((Result) cancelledError);
                }
            });
        }
        return (Result) error;
    }

    @Override
    public final void onPostExecute(Result result) {
        // Unregisters first, so the entry is removed even when the view is gone.
        LoadTaskRegistry.getInstance().tasks.remove(this.taskId);
        DecodingTask decodingTask = (DecodingTask) this;
        Throwable error = (Throwable) result;
        PDFView pdfView = decodingTask.pdfViewReference.get();
        if (pdfView != null) {
            if (error != null) {
                pdfView.state = 4;
                OnErrorListener onErrorListener = pdfView.callbacks.onError;
                pdfView.reset();
                pdfView.invalidate();
                if (onErrorListener != null) {
                    // Casts the listener, so any other OnErrorListener implementation throws
                    // ClassCastException here.
                    PDFViewerActivity.PdfErrorListener errorListener = (PDFViewerActivity.PdfErrorListener) onErrorListener;
                    boolean isPasswordError = error instanceof PdfPasswordException;
                    PDFViewerActivity activity = errorListener.activity;
                    // A wrong or missing password opens a non-cancelable password dialog for the
                    // same file path; any other error shows a long toast, hides the loading view
                    // and closes the activity.
                    if (isPasswordError) {
                        String filePath = activity.filePath;
                        PDFViewerActivity.ReadModeDialog readModeDialog = new PDFViewerActivity.ReadModeDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", filePath);
                        readModeDialog.setArguments(bundle);
                        readModeDialog.setCancelable(false);
                        readModeDialog.showIn(activity, "OpenPdfInputPassword");
                    } else {
                        Toast.makeText(activity, error.getMessage(), 1).show();
                        activity.loadingView.setVisibility(android.view.View.GONE);
                        activity.finishAndClose();
                    }
                } else {
                    PDFView.LOGGER.error("load pdf error", error);
                }
            } else if (!decodingTask.cancelled) {
                PdfFile pdfFile = decodingTask.pdfFile;
                pdfView.state = 2;
                pdfView.pdfFile = pdfFile;
                Thread thread = pdfView.renderingThread;
                if (thread != null) {
                    // Thread.start throws if the thread was already started, so an alive rendering
                    // thread is reused.
                    if (!thread.isAlive()) {
                        pdfView.renderingThread.start();
                    }
                    pdfView.renderingHandler = new RenderingHandler(pdfView.renderingThread.getLooper(), pdfView);
                    pdfView.renderingHandler.running = true;
                }
                ScrollHandle scrollHandle = pdfView.scrollHandle;
                if (scrollHandle != null) {
                    ((DefaultScrollHandle) scrollHandle).setupLayout(pdfView);
                    pdfView.scrollHandleSet = true;
                }
                pdfView.loadState.loaded = true;
                Callbacks callbacks = pdfView.callbacks;
                int pagesCount = pdfFile.pagesCount;
                OnLoadCompleteListener onLoadCompleteListener = callbacks.onLoadComplete;
                if (onLoadCompleteListener != null) {
                    // Casts the listener, so any other OnLoadCompleteListener implementation
                    // throws ClassCastException.
                    PDFViewerActivity.NordeTixCompleteListener loadCompleteListener = (PDFViewerActivity.NordeTixCompleteListener) onLoadCompleteListener;
                    PDFViewerActivity activity = loadCompleteListener.activity;
                    AppInfoHelper.incrementSuccessCount(activity);
                    // Clearing the flag first means the interstitial count is saved once per
                    // activity.
                    if (activity.shouldSaveCount) {
                        activity.shouldSaveCount = false;
                        AppInfoHelper.saveInterstitialCount(activity);
                    }
                    activity.loaded = true;
                    activity.pageCount = pagesCount;
                    // A destroyed or finishing activity skips the ad and onReadyToRead, and a
                    // missing intent skips both as well.
                    if (!activity.destroyed && !activity.isFinishing()) {
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            // Opens from inside the app go through the interstitial check with a
                            // callback; other opens go straight to onReadyToRead.
                            if (intent.getBooleanExtra("from_app", false)) {
                                InterstitialUtil.checkAndShow(activity, "I_ReadFile", new ReadFileAdCallback(activity));
                            } else {
                                activity.onReadyToRead();
                            }
                        }
                    }
                    activity.loadingView.setVisibility(android.view.View.GONE);
                    activity.getFileRepository().recordOpened(activity.filePath, activity.password);
                    // 0 and 8 are View.VISIBLE and View.GONE: the summary tip and its animation
                    // show only for documents opened without a password.
                    activity.summaryTipView.setVisibility(activity.password.isEmpty() ? 0 : 8);
                    if (activity.password.isEmpty()) {
                        activity.summaryAnimation.setImageAssetsFolder("lottie/summaryIcon/images");
                        activity.summaryAnimation.setAnimation("lottie/summaryIcon/data.json");
                        activity.summaryAnimation.e();
                    }
                    activity.summaryAnimation.setVisibility(activity.password.isEmpty() ? 0 : 8);
                    BackgroundExecutor.executor.execute(new com.vungle.ads.b(loadCompleteListener, 12));
                    if (!activity.password.isEmpty()) {
                        AnalyticsManager.getInstance().sendEvent("ACT_OpenLockedSuccess", null);
                    }
                    // Schedules the guide step 200 ms later on mainHandler, only while its key is
                    // not yet marked shown.
                    if (!activity.guideManager.hasShown(activity.guideKey)) {
                        activity.mainHandler.postDelayed(new e_2(activity, 12), 200);
                    }
                    PDFViewerActivity.onDocumentLoaded(activity);
                }
                // Runs after the listener work and also when no listener is set.
                pdfView.jumpTo(pdfView.defaultPage);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // A WeakReference, so the registry does not keep a finished task alive; the no-argument
        // Handler binds to the calling thread, which AsyncTask runs onPreExecute on.
        LoadTaskRegistry.getInstance().tasks.put(this.taskId, new WeakReference(this));
        this.handler = new Handler();
    }
}
