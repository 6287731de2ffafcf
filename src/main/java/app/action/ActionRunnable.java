package app.action;

import android.graphics.Bitmap;
import android.net.Uri;

import app.ads.InterstitialUtil;
import app.analytics.AnalyticsManager;
import app.viewcontract.DocListContract;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import docreader.lib.reader.office.pg.control.PGControl;
import docreader.lib.reader.presenter.OfficeViewerPresenterRef;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;

import futures.PendingResult;
import futures.ResultSource;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import io.bidmachine.media3.ui.PlayerView;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.utils.BMError;

import java.io.File;
import java.util.List;

import listing.ListLoadCallback;

import scanresult.ScanResultCallback;

import search.SearchResultsView;

/**
 * Runs one of several deferred actions, selected by {@link #action}, on a target with an argument.
 */
public final class ActionRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * The types of target and argument must match the action code. A mismatch fails with
     * ClassCastException only when run() reaches the cast.
     */
    public ActionRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Codes 0 to 13 each pick one call. Any other value, including 14 or a negative, falls to
        // the AdView branch.
        switch (this.action) {
            case 0 -> ((SearchResultsView) this.target).showResults((List) this.argument, false);
            case 1 -> PGControl.runPostedAction((PGControl) this.target, this.argument);
            case 2 -> {
                // The held view may be null, in which case the image list is dropped.
                DocListContract view = (DocListContract) ((OfficeViewerPresenterRef) this.target).viewRef.view;
                if (view != null) {
                    view.showImageList((List) this.argument);
                }
            }
            case 3 -> {
                ScanToPdfMainActivity activity = (ScanToPdfMainActivity) this.target;
                File file = (File) this.argument;
                // The success event is sent as soon as this call returns. It doesn't wait for the
                // callback that receives the file.
                InterstitialUtil.checkAndShow(activity, "I_ScanToPdf", new ScanResultCallback(activity, file));
                AnalyticsManager.getInstance().sendEvent("ACT_ScanToPdfSuccess", null);
            }
            case 4 -> ((ListLoadCallback) this.target).onLoaded((List<Object>) this.argument);
            case 5 -> BidMachineAd$d.d((BidMachineAd$d) this.target, (BMError) this.argument);
            case 6 -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b.a(
                    (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b) this.target,
                    (AdManagerInterstitialAd) this.argument);
            case 7 -> io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b.a(
                    (io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b) this.target,
                    (LoadAdError) this.argument);
            case 8 -> io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2.c_3.a(
                    (io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2.c_3) this.target,
                    (AdValue) this.argument);
            case 9 -> Util.e((PendingResult) this.target, (ResultSource) this.argument);
            case 10 -> OfflineLicenseHelper.d((OfflineLicenseHelper) this.target, (PendingResult) this.argument);
            case 11 -> DefaultHlsPlaylistTracker.c_2.a((DefaultHlsPlaylistTracker.c_2) this.target, (Uri) this.argument);
            case 12 -> PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
            case 13 -> FullScreenAd.o((FullScreenAd) this.target, (PrivacySheetParams) this.argument);
            default -> AdView.r((AdView) this.target, (io.bidmachine.rendering.model.Error) this.argument);
        }
    }
}
