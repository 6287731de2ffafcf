package app.action;

import app.helpers.EventParams;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import app.files.ToolsTabFragment;

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;
import docreader.lib.main.ui.view.AdvancedToolsGridView;
import docreader.lib.main.ui.view.AdvancedToolsGridView.ItemClickListener;
import docreader.lib.reader.office.system.beans.pagelist.APageListItem;
import docreader.lib.reader.office.wp.control.PrintWord;
import docreader.lib.reader.presenter.PDFViewerPresenter;

import app.repository.BaseRepository;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager;
import io.bidmachine.protobuf.Waterfall;

import java.util.ArrayList;
import java.util.List;

import app.metadata.MetaDataChooseView;

import app.analytics.AnalyticsManager;

import app.screens.AllFilesFragment;

import app.data.FileDataManager;
import app.data.LastOpenedRepository;

import pdf.extract.DispatchTask;

import app.core3.FeatureRouter;

import app.viewer.PageRestoreTask;

import app.db.SqliteOpenHelper;

/**
 * Runs one of several unrelated actions chosen by type. The classes of param1 and param2 depend on
 * type, and a wrong pairing fails with ClassCastException only when run. Any type outside 0 to 12
 * runs the last action.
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
            case 3:
                executeTask4();
                break;
            case 4:
                executeTask5();
                break;
            case 5:
                executeTask6();
                break;
            case 6:
                executeTask7();
                break;
            case 7:
                executeTask8();
                break;
            case 8:
                executeTask9();
                break;
            case 9:
                executeTask10();
                break;
            case 10:
                executeTask11();
                break;
            case 11:
                executeTask12();
                break;
            case 12:
                executeTask13();
                break;
            default:
                executeTask14();
                break;
        }
    }

    /**
     * Reads FileDataManager's file list on the calling thread, then posts the fragment update to
     * the presenter's handler. The context comes from presenter.view, not from param2.
     */
    private void executeTask() {
        AllFilesFragmentPresenter presenter = (AllFilesFragmentPresenter) param1;
        AllFilesFragment fragment = (AllFilesFragment) param2;
        ArrayList files = FileDataManager.getInstance(((AllFilesFragment) presenter.view).getContext()).files;
        presenter.handler.post(new DispatchTask(1, fragment, files));
    }

    /**
     * Handles a tap on a tool tile: sends the analytics event for the tool, then routes to it.
     */
    private void executeTask2() {
        ItemClickListener listener = (ItemClickListener) param1;
        View view = (View) param2;
        AdvancedToolsGridView gridView = listener.gridView;
        // clickPending is cleared before the listener check, so the next tap is accepted even when
        // no listener is set.
        gridView.clickPending = false;
        if (gridView.toolSelectedListener == null) {
            return;
        }
        // The tapped view's tag must be a ToolItem; its key selects both the event and the route.
        AdvancedToolsGridView.ToolItem tag = (AdvancedToolsGridView.ToolItem) view.getTag();
        AdvancedToolsGridView.ToolSelectedListener toolSelectedListener = gridView.toolSelectedListener;
        String key = tag.key;
        Fragment fragment = (ToolsTabFragment) ((cn.hutool.core.bean.copier.c_2) toolSelectedListener).b_3;
        // Report the clicked tool before routing to it
        switch (key) {
            case "pdf_images":
                AnalyticsManager.getInstance().sendEvent("CLk_PdfToImages", EventParams.of("tab", "tools").params);
                break;
            case "scan_to_pdf":
                AnalyticsManager.getInstance().sendEvent("CLk_ScanToPdf", EventParams.of("tab", "tools").params);
                break;
            case "images_pdf":
                AnalyticsManager.getInstance().sendEvent("CLk_ImageToPdf", EventParams.of("tab", "tools").params);
                break;
            case "unlock":
                AnalyticsManager.getInstance().sendEvent("CLK_RemovePwd", EventParams.of("tab", "tools").params);
                break;
            case "compress":
                AnalyticsManager.getInstance().sendEvent("CLK_Compress", EventParams.of("tab", "tools").params);
                break;
            case "summaryPDF":
                AnalyticsManager.getInstance().sendEvent("CLK_SummaryPDF", EventParams.of("tab", "tools").params);
                break;
            case "edit":
                AnalyticsManager.getInstance().sendEvent("CLK_EditPdf", EventParams.of("tab", "tools").params);
                break;
            case "lock":
                AnalyticsManager.getInstance().sendEvent("CLK_LockPDF", EventParams.of("tab", "tools").params);
                break;
            case "sign":
                AnalyticsManager.getInstance().sendEvent("CLK_SignPdf", EventParams.of("tab", "tools").params);
                break;
            case "merge":
                AnalyticsManager.getInstance().sendEvent("CLK_MergePDF", EventParams.of("tab", "tools").params);
                break;
            case "split":
                AnalyticsManager.getInstance().sendEvent("CLK_SplitPDF", EventParams.of("tab", "tools").params);
                break;
            case "edit_meta_data":
                AnalyticsManager.getInstance().sendEvent("CLk_EditMetadata", EventParams.of("tab", "tools").params);
                break;
            case "file_manager":
                AnalyticsManager.getInstance().sendEvent("CLK_FileManager", EventParams.of("tab", "tools").params);
                break;
            // Unknown keys send no event but are still passed to the router.
            default:
                break;
        }
        // The debug line is written only when FeatureRouter reports that the key was handled.
        if (FeatureRouter.route(fragment.getActivity(), key)) {
            ToolsTabFragment.log.debug("AdvancedToolsGridViewListener routed");
        }
    }

    private void executeTask3() {
        ((MetaDataChooseView) param1).showData((List) param2);
    }

    private void executeTask4() {
        PrintWord.updatePageItem((PrintWord) param1, (APageListItem) param2);
    }

    /**
     * Looks up the saved page for path in last_opened and posts it to the presenter's handler. A
     * null path or no matching row restores page 0.
     */
    private void executeTask5() {
        PDFViewerPresenter presenter = (PDFViewerPresenter) param1;
        String path = (String) param2;
        BaseRepository repository = (LastOpenedRepository) presenter.lastOpenedController.repository;
        int pageNumber = 0;
        if (path != null) {
            SQLiteDatabase readableDatabase = ((SqliteOpenHelper) repository.dbHelper).getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = readableDatabase.query("last_opened",
                        new String[]{"_id", "path", "page_number"}, "path = ?", new String[]{path},
                        null, null, null);
                // If the path has more than one row, only the first one is used.
                if (cursor != null && cursor.moveToFirst()) {
                    pageNumber = cursor.getInt(cursor.getColumnIndexOrThrow("page_number"));
                }
            } catch (Exception e) {
                // A failed lookup restores page 0
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Posted through the handler, so the restore runs on the handler's looper rather than on
        // the thread that ran the query.
        presenter.handler.post(new PageRestoreTask(presenter, pageNumber));
    }

    /**
     * Types 5 to 13 only forward both arguments to a static method on the library class named in
     * each call.
     */
    private void executeTask6() {
        WaterfallLoader.c((WaterfallLoader) param1, (Waterfall.Configuration.AdUnit) param2);
    }

    private void executeTask7() {
        io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2.b.b((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2.b) param1, (LoadAdError) param2);
    }

    private void executeTask8() {
        io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b.b((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b) param1, (LoadAdError) param2);
    }

    private void executeTask9() {
        io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.c_2) param1, (AdValue) param2);
    }

    private void executeTask10() {
        AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) param1, (Exception) param2);
    }

    private void executeTask11() {
        DefaultAudioSink.b((AudioSink.Listener) param1, (AudioSink.AudioTrackConfig) param2);
    }

    private void executeTask12() {
        DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) param1, (DrmSessionEventListener) param2);
    }

    private void executeTask13() {
        DownloadHelper.c((DownloadHelper) param1, (DownloadHelper.Callback) param2);
    }

    private void executeTask14() {
        BasePreloadManager.a((BasePreloadManager) param1, (MediaSource) param2);
    }
}
