package app.task;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppInfoHelper;
import app.viewcontract.DocListContract;
import app.dispatch3.TaskDispatcher;

import docreader.lib.reader.office.common.picture.PictureManage;
import docreader.lib.reader.office.pg.control.PGPrintMode;
import docreader.lib.reader.office.ss.control.SSControl;
import docreader.lib.reader.office.system.beans.pagelist.APageListItem;
import docreader.lib.reader.presenter.OfficeViewerPresenter;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import java.io.File;

import result.ResultPresenter;

import barcode.writer.ResultView;

/**
 * Task Runnable
 */
public final class TaskRunnable implements Runnable {

    /**
     * What obj1 and obj2 hold depends on opcode; see the casts in run().
     */
    public final Object obj1;
    public final Object obj2;
    public final int opcode;

    public TaskRunnable(int op, Object arg1, Object arg2) {
        this.opcode = op;
        this.obj1 = arg1;
        this.obj2 = arg2;
    }

    @Override
    public final void run() {
        // Each opcode fixes the runtime types of obj1 and obj2. A mismatch throws
        // ClassCastException when the task runs, not when it is constructed.
        switch (opcode) {
            case 0:
                PictureManage.processFile((PictureManage) obj1, (File) obj2);
                return;
            case 1:
                PGPrintMode.processPageItem((PGPrintMode) obj1, (APageListItem) obj2);
                return;
            case 2:
                SSControl.runAction((SSControl) obj1, obj2);
                return;
            case 3:
                OfficeViewerPresenter presenter = (OfficeViewerPresenter) obj1;
                String filePath = (String) obj2;

                // Toggles the path: if it is present it is removed, otherwise it is added. Each
                // branch posts its own follow-up to the main handler.
                boolean cached = presenter.cacheHelper.contains(filePath);
                Handler mainHandler = presenter.mainHandler;
                if (cached) {
                    presenter.cacheHelper.remove(filePath);
                    mainHandler.post(new TaskDispatcher(presenter, 3));
                } else {
                    presenter.cacheHelper.add(filePath);

                    DocListContract view = (DocListContract) presenter.view;
                    // The view may be detached. The counter rises only when both the view and its
                    // context exist.
                    if (view != null && view.getContext() != null) {
                        AppInfoHelper.incrementSuccessCount(view.getContext());
                    }
                    // Posted even when no view is attached.
                    mainHandler.post(new com.vungle.ads.internal.a_2(presenter, 11));
                }
                return;
            case 4:
                ResultPresenter adapter = (ResultPresenter) obj1;
                String value = (String) obj2;

                ResultView viewContract = (ResultView) adapter.viewRef.view;
                // A missing view skips all UI updates. The loading state ends before the result is
                // shown.
                if (viewContract != null) {
                    viewContract.onLoadFinished();
                    viewContract.showResult(value);
                }
                return;
            case 5:
                d_2.c_2.a((d_2.c_2) obj1, (AdValue) obj2);
                return;
            case 6:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b.a(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b) obj1,
                        (LoadAdError) obj2);
                return;
            case 7:
                MediaSourceList.a_2.e((MediaSourceList.a_2) obj1, (Pair) obj2);
                return;
            case 8:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) obj1,
                        (DecoderCounters) obj2);
                return;
            case 9:
                AdsMediaSource.c_2.a((AdsMediaSource.c_2) obj1, (AdPlaybackState) obj2);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) obj1, (String) obj2);
                return;
            case 11:
                FullScreenAd.b((FullScreenAd) obj1, (io.bidmachine.rendering.model.Error) obj2);
                return;
            // Any opcode outside 0–11, including negatives, ends up here.
            default:
                io.bidmachine.rendering.internal.adform.video.a_2.b.a(
                        (io.bidmachine.rendering.internal.adform.video.a_2.b) obj1, (Uri) obj2);
                return;
        }
    }
}
