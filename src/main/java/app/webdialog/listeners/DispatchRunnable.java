/*
 * Runs one of eleven small jobs picked by kind, each casting target and argument to the pair that
 * kind expects. Some jobs do the lookup themselves (loading bookmarks, querying PDFs from
 * DocumentRepository, checking a favorite flag) and then post the outcome to a presenter's handler
 * as a further task. Others apply a ready list directly to a consumer, a view or an adapter. The
 * recycle bin job also toggles the screen between empty and filled states and updates its adapter
 * with a DiffUtil result.
 */
package app.webdialog.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.bottomsheet.ResetDefaultReaderBottomSheet;
import app.common.ThLogger;
import app.docs.DocumentModelsView;
import app.document.DocumentRepository;
import app.extract.StateRunnable;
import app.list3.RecycleBinAdapter;
import app.preview.PageImageProcessor;

import callback.ListConsumer;

import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import docreader.lib.extract.ui.presenter.ExtractPDFPresenter;
import docreader.lib.main.ui.activity.GuideDialogActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.reader.presenter.OfficeViewerPresenter;
import docreader.lib.summary.ui.presenter.SummarySelectPresenter;

import docview.ReaderScreen;

import extract.ExtractPageView;
import extract.ExtractPdfView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdf.extract.DispatchTask;

import contract.ISearchView;
import search.SearchHistoryConverter;

import summary.SummarySelectView;

import task.PresenterTask;

/**
 * 通用调度 Runnable，根据 kind 分派不同类型的 Runnable 处理。
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * kind fixes how target and argument are cast; a mismatched pair throws ClassCastException
     * when run. Kinds outside 4 to 14 do nothing.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            // Hands the page list to the consumer unchanged.
            case 4:
                ListConsumer consumer = (ListConsumer) target;
                List items = (List) argument;
                ThLogger processorLogger = PageImageProcessor.logger;
                consumer.accept(items);
                break;
            // Replaces the presenter's bookmark list in place with the bookmarks stored for the
            // file. Clear-then-addAll keeps the same list object, so anyone holding a reference to
            // it sees the new contents. PresenterTask 28 is then posted on the presenter's
            // handler.
            case 5:
                ReadEpubPresenter epubPresenter = (ReadEpubPresenter) target;
                File file = (File) argument;
                ArrayList loaded = epubPresenter.bookmarkStore.getBookmarks(file);
                ArrayList bookmarks = epubPresenter.bookmarks;
                bookmarks.clear();
                bookmarks.addAll(loaded);
                epubPresenter.handler.post(new PresenterTask(epubPresenter, 28));
                break;
            // Queries PDF documents using the view's context. A null result posts nothing.
            // Otherwise the list goes to DispatchTask kind 0 on the presenter's handler.
            case 6:
                ExtractPDFPresenter extractPresenter = (ExtractPDFPresenter) target;
                ExtractPdfView extractView = (ExtractPdfView) argument;
                extractPresenter.getClass();
                ArrayList pdfDocuments = DocumentRepository.getInstance(extractView.getContext()).filterDocuments("pdf");
                if (pdfDocuments != null) {
                    extractPresenter.handler.post(new DispatchTask(0, extractView, pdfDocuments));
                }
                break;
            case 7:
                ((ExtractPageView) target).onImagesReady((List) argument);
                break;
            // Visibility example: an empty list shows emptyView and hides tipView and mainView,
            // and a non-empty list does the reverse.
            case 8:
                RecycleBinActivity recycleBinActivity = (RecycleBinActivity) target;
                List list = (List) argument;
                recycleBinActivity.tipView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                recycleBinActivity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                recycleBinActivity.mainView.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                RecycleBinAdapter adapter = recycleBinActivity.adapter;
                adapter.getClass();
                // Sorts a copy so the caller's list is left untouched.
                ArrayList sortedFiles = new ArrayList(list);
                sortedFiles.sort(new RecycleBinAdapter.FileSortComparator());
                // The diff has to be computed while adapter.files still holds the old rows.
                // Clearing first would compare against an empty list and lose the move and change
                // information.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new RecycleBinAdapter.FileDiffCallback(adapter.files, sortedFiles));
                adapter.files.clear();
                adapter.files.addAll(sortedFiles);
                // Dispatched only after adapter.files holds the new rows, so that the adapter
                // reads current data when it rebinds.
                diffResult.dispatchUpdatesTo(adapter);
                recycleBinActivity.updateTitleAndSelectState();
                break;
            // Opens the guide screen 500 ms later on the main looper, while the bottom sheet is
            // dismissed right away without waiting for the launch.
            case 9:
                ResetDefaultReaderBottomSheet bottomSheet = (ResetDefaultReaderBottomSheet) target;
                FragmentActivity activity = (FragmentActivity) argument;
                ThLogger sheetLogger = ResetDefaultReaderBottomSheet.LOG;
                bottomSheet.getClass();
                ThLogger guideLogger = GuideDialogActivity.logger;
                Intent intent = new Intent(activity, GuideDialogActivity.class);
                if (!(activity instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("SayWhat", 129);
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ads2.DispatchTask(activity, intent), 500);
                bottomSheet.dismiss();
                break;
            // Converts the raw history results before showing them as suggestions.
            case 10:
                ISearchView searchView = (ISearchView) target;
                List results = (List) argument;
                searchView.showSuggestions(SearchHistoryConverter.convert(results), true);
                break;
            // Reports progress using only the size of the list.
            case 11:
                ((DocumentModelsView) target).onProgress(2, ((List) argument).size());
                break;
            // Looks up whether the path is a favorite, then posts StateRunnable kind 1 with that
            // flag to the presenter's main handler.
            case 12:
                OfficeViewerPresenter officeViewerPresenter = (OfficeViewerPresenter) target;
                String path = (String) argument;
                boolean cached = officeViewerPresenter.cacheHelper.isFavorite(path);
                officeViewerPresenter.mainHandler.post(new StateRunnable(1, officeViewerPresenter, cached));
                break;
            case 13:
                ((ReaderScreen) target).showItems((List) argument);
                break;
            // Works like the PDF extract job, but uses the summary presenter's mainHandler and
            // DispatchTask kind 8.
            case 14:
                SummarySelectPresenter summaryPresenter = (SummarySelectPresenter) target;
                SummarySelectView summaryView = (SummarySelectView) argument;
                summaryPresenter.getClass();
                ArrayList summaryDocuments = DocumentRepository.getInstance(summaryView.getContext()).filterDocuments("pdf");
                if (summaryDocuments != null) {
                    summaryPresenter.mainHandler.post(new DispatchTask(8, summaryView, summaryDocuments));
                }
                break;
        }
    }
}
