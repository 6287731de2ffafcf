package com.vungle.ads;

import android.view.View;

import com.adtiny.core.b;

import app.activity.helpers.AppOpenAdCountdown;
import app.activity.helpers.AppOpenAdListener;
import app.activity.helpers.AppOpenInterstitialCallback;
import app.activity.helpers.AppOpenInterstitialTimer;
import app.document.DocumentRepository;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.activity.CopyActivity;

/**
 * Posted and background work of several owners; the case id says whose.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                // Leaving an edit mode with changes: the core writes them, then the document
                // reopens quietly with them.
                EditPDFActivity activity = (EditPDFActivity) target;
                boolean saved = activity.core.save();
                activity.mainHandler.post(() -> {
                    activity.loadingView.setVisibility(View.GONE);
                    if (saved) {
                        activity.modified = true;
                    }
                    activity.getPresenter().openDocument(activity.document, EditPDFActivity.SaveAction.Silence);
                });
                break;
            }
            case 9:
                // The document scan runs off the main thread.
                ((DocumentRepository) target).loadDocuments();
                break;
            case 10: {
                // The back-to-front app-open ad loaded in time: it shows; the landing screen leaves
                // when it closes or fails.
                AppOpenAdCountdown countdown = (AppOpenAdCountdown) target;
                b.j_2<b.o_2> appOpenAd = b.e().i;
                if (appOpenAd != null) {
                    appOpenAd.c(countdown.activity, "O_AppBackToFront", new AppOpenAdListener(countdown));
                } else {
                    countdown.activity.finishAfterAd();
                }
                break;
            }
            case 11:
                // The imported file could not be copied: the import screen closes.
                ((CopyActivity) target).finish();
                break;
            case 12: {
                // The start's interstitial (in place of the app-open ad) loaded in time: it shows;
                // the landing screen moves on when it closes or fails.
                AppOpenInterstitialTimer timer = (AppOpenInterstitialTimer) target;
                b.e().showInterstitialAd(timer.activity, "I_AppOpen", new AppOpenInterstitialCallback(timer));
                break;
            }
            default:
                break;
        }
    }
}
