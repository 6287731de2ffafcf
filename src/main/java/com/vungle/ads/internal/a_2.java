package com.vungle.ads.internal;

import app.viewcontract.DocListContract;
import docreader.lib.reader.presenter.OfficeViewerPresenter;

import android.view.View;

import app.activity.helpers.AppOpenInterstitialCountdown;
import app.files.HomeFilesListFragment;
import docreader.lib.merge.ui.activity.MergeSortActivity;

/**
 * Main-thread updates of several owners; the case id says whose.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // No back-to-front ad loaded in time: the landing screen closes.
                ((AppOpenInterstitialCountdown) target).activity.finish();
                break;
            case 3:
                // Nothing to show: the no-files view shows.
                ((HomeFilesListFragment) target).noFilesView.setVisibility(View.VISIBLE);
                break;
            case 7: {
                // The merge's progress animation is checked again every 200 ms until it ends.
                MergeSortActivity activity = (MergeSortActivity) target;
                if (activity.progressFinished) {
                    activity.showInterstitialThenMerge();
                } else {
                    activity.handler.postDelayed(new a_2(activity, 7), 200L);
                }
                break;
            }
            case 11: {
                // The office viewer's file became a favourite: its star turns on. Skipped while no
                // view is attached.
                DocListContract view = (DocListContract) ((OfficeViewerPresenter) target).view;
                if (view != null) {
                    view.setLoading(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
