/*
 * Dispatches work by type: it hands the shared file list to the All Files view, handles a tap in
 * the advanced tools grid, shows metadata in a chooser view, or looks up the last opened page of a
 * PDF. Types 0 and 4 post their result to a presenter's handler, while 1 and 2 act on views
 * directly on the running thread.
 */
package app.action;

import app.helpers.ExtractorProvider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.files.ToolsTabFragment;

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;
import docreader.lib.main.ui.view.AdvancedToolsGridView;
import docreader.lib.reader.presenter.PDFViewerPresenter;

import app.repository.BaseRepository;

import java.util.ArrayList;
import java.util.List;

import contract.MetaDataChooseView;

import app.analytics.AnalyticsManager;

import app.view.AllFilesListView;

import app.data.FileDataManager;
import app.data.LastOpenedRepository;

import pdf.extract.DispatchTask;

import app.core3.FeatureRouter;

import app.viewer.PageRestoreTask;

import sqlite.SqliteOpenHelper;

/**
 * Runs one of several unrelated actions chosen by type. The classes of param1 and param2 depend on
 * type, and a wrong pairing fails with ClassCastException only when run. Types other than 0, 1, 2 and 4
 * do nothing (3 was an office-engine internal that no caller passes).
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object param1;
    public final Object param2;

    public TaskRunnable(int type, Object param1, Object param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                executeTask();
                break;
            case 1:
                executeTask2();
                break;
            case 2:
                executeTask3();
                break;
            case 4:
                executeTask5();
                break;
        }
    }

    private void executeTask() {
        AllFilesFragmentPresenter presenter = (AllFilesFragmentPresenter) param1;
        AllFilesListView fragment = (AllFilesListView) param2;
        // The context comes from the presenter's current view, not from param2, so the presenter
        // must still have a view when this runs; the list reference itself is passed on.
        ArrayList files = FileDataManager.getInstance(((AllFilesListView) presenter.view).getContext()).files;
        // Posting to mainHandler delivers the list to the view on that handler's thread.
        presenter.mainHandler.post(new DispatchTask(1, fragment, files));
    }

    private void executeTask2() {
        // param1 is the click listener and param2 the tapped view; the grid is reached through the
        // listener.
        AdvancedToolsGridView.ToolClickListener listener = (AdvancedToolsGridView.ToolClickListener) param1;
        View view = (View) param2;
        AdvancedToolsGridView gridView = listener.gridView;
        // clickLocked is cleared before the listener check, so the next tap is accepted even when
        // no listener is set.
        gridView.clickLocked = false;
        if (gridView.listener == null) {
            return;
        }
        // The tapped view's tag must be a ToolViewHolder; its key selects both the event and the route.
        AdvancedToolsGridView.ToolViewHolder tag = (AdvancedToolsGridView.ToolViewHolder) view.getTag();
        AdvancedToolsGridView.AdvancedToolsListener toolSelectedListener = gridView.listener;
        String key = tag.key;
        // The grid's listener is cast to c_2 and its b_3 field to ToolsTabFragment, so any other
        // listener class fails with ClassCastException.
        Fragment fragment = (ToolsTabFragment) ((cn.hutool.core.bean.copier.c_2) toolSelectedListener).b_3;
        // Report the clicked tool before routing to it
        switch (key) {
            case "pdf_images":
                // Each event carries the same single entry, tab set to tools, built fresh for each
                // click.
                AnalyticsManager.getInstance().sendEvent("CLk_PdfToImages", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "scan_to_pdf":
                AnalyticsManager.getInstance().sendEvent("CLk_ScanToPdf", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "images_pdf":
                AnalyticsManager.getInstance().sendEvent("CLk_ImageToPdf", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "unlock":
                AnalyticsManager.getInstance().sendEvent("CLK_RemovePwd", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "compress":
                AnalyticsManager.getInstance().sendEvent("CLK_Compress", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "summaryPDF":
                AnalyticsManager.getInstance().sendEvent("CLK_SummaryPDF", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "edit":
                AnalyticsManager.getInstance().sendEvent("CLK_EditPdf", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "lock":
                AnalyticsManager.getInstance().sendEvent("CLK_LockPDF", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "sign":
                AnalyticsManager.getInstance().sendEvent("CLK_SignPdf", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "merge":
                AnalyticsManager.getInstance().sendEvent("CLK_MergePDF", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "split":
                AnalyticsManager.getInstance().sendEvent("CLK_SplitPDF", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "edit_meta_data":
                AnalyticsManager.getInstance().sendEvent("CLk_EditMetadata", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            case "file_manager":
                AnalyticsManager.getInstance().sendEvent("CLK_FileManager", ExtractorProvider.buildEntry("tab", "tools").map);
                break;
            // Keys without an event name are still passed to routeFeature below.
            default:
                break;
        }
        // Only a true result from routeFeature is logged; a false one ends the tap with nothing
        // further.
        if (FeatureRouter.routeFeature(fragment.getActivity(), key)) {
            ToolsTabFragment.LOG.debug("AdvancedToolsGridViewListener routed");
        }
    }

    private void executeTask3() {
        ((MetaDataChooseView) param1).showData((List) param2);
    }

    private void executeTask5() {
        // param1 is the viewer presenter and param2 the document path, which may be null.
        PDFViewerPresenter presenter = (PDFViewerPresenter) param1;
        String path = (String) param2;
        BaseRepository repository = (LastOpenedRepository) presenter.lastOpenedController.repository;
        // Page 0 is the result whenever path is null, no row matches, or the query throws.
        int pageNumber = 0;
        if (path != null) {
            SQLiteDatabase readableDatabase = ((SqliteOpenHelper) repository.dbHelper).getReadableDatabase();
            Cursor cursor = null;
            try {
                // Looks up the last_opened row by exact path; the path is bound as an argument, so
                // its characters need no escaping.
                cursor = readableDatabase.query("last_opened",
                        new String[]{"_id", "path", "page_number"}, "path = ?", new String[]{path},
                        null, null, null);
                // Only the first matching row is read, so when one path has duplicate rows, the
                // page comes from whichever row the cursor returns first.
                if (cursor != null && cursor.moveToFirst()) {
                    pageNumber = cursor.getInt(cursor.getColumnIndexOrThrow("page_number"));
                }
            } catch (Exception e) {
                // A failed lookup restores page 0
            } finally {
                // Closing in finally releases the cursor even when the query or the read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The page found, or 0, is posted to the presenter's handler, so the restore runs on that
        // handler's thread rather than on the thread doing the query.
        presenter.handler.post(new PageRestoreTask(presenter, pageNumber));
    }
}
