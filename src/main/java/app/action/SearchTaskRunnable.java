package app.action;

import android.util.Pair;

import app.screens.SearchFragment;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import docreader.lib.main.ui.presenter.SearchPresenter;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import java.util.ArrayList;
import java.util.List;

import app.search.SearchHistoryHelper;

import app.docs.DocumentModelsView;

/**
 * Same shape as TaskRunnable: type picks the action, the classes of param1 and param2 depend on
 * it, and any type outside 0 to 5 runs the last action.
 */
public final class SearchTaskRunnable implements Runnable {
    public final int type;
    public final Object param1;
    public final Object param2;

    public SearchTaskRunnable(int type, Object param1, Object param2) {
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
            default:
                executeTask7();
                break;
        }
    }

    private void executeTask() {
        SearchPresenter presenter = (SearchPresenter) param1;
        SearchFragment fragment = (SearchFragment) param2;
        // Shows an empty list when the presenter's view is gone, and the converted search history
        // otherwise. Either way the result goes to the fragment passed in param2.
        fragment.showResults(
                (SearchFragment) presenter.view == null
                        ? new ArrayList<>()
                        : SearchHistoryHelper.convert(presenter.getSearchHistory()),
                true);
    }

    /**
     * param2 must be the document list for the view in param1.
     */
    private void executeTask2() {
        ((DocumentModelsView) param1).showDocuments((List) param2);
    }

    /**
     * Types 2 to 6 only forward both arguments to a static method on the library class named in
     * each call.
     */
    private void executeTask3() {
        io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.c_2) param1, (AdValue) param2);
    }

    private void executeTask4() {
        io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2.b.b((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2.b) param1, (AdManagerInterstitialAd) param2);
    }

    private void executeTask5() {
        MediaSourceList.a_2.f((MediaSourceList.a_2) param1, (Pair) param2);
    }

    private void executeTask6() {
        DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) param1, (DrmSessionEventListener) param2);
    }

    private void executeTask7() {
        PreloadMediaSource.e((PreloadMediaSource) param1, (Timeline) param2);
    }
}
