package com.applovin.impl;

import android.view.View;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * The edit screen's save, run on the background executor: the core writes the document; then, on
 * the main thread, the screen closes (killSelf) or reopens the saved document.
 */
public final class c9_2 implements Runnable {
    public final EditPDFActivity activity;
    public final boolean killSelf;

    public c9_2(EditPDFActivity activity, boolean killSelf) {
        this.activity = activity;
        this.killSelf = killSelf;
    }

    @Override
    public void run() {
        boolean saved = activity.core.save();
        activity.mainHandler.post(() -> {
            activity.loadingView.setVisibility(View.GONE);
            if (saved) {
                activity.modified = true;
            }
            if (killSelf) {
                activity.finish();
            } else {
                activity.getPresenter().openDocument(activity.document, EditPDFActivity.SaveAction.Save);
            }
        });
    }
}
