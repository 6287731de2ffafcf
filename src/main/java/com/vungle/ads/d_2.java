package com.vungle.ads;

import docreader.lib.edit.ui.presenter.EditPDFPresenter;
import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import docreader.lib.extract.ui.activity.ExtractPagesActivity;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import epub.ReadEpubView;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The saved signatures changed: the edit screen's list reloads.
                ((EditPDFPresenter) target).clearSignatures();
                break;
            case 4: {
                // A bookmark was added: the reader redraws its bookmark mark.
                ReadEpubView view = ((ReadEpubPresenter) target).view;
                if (view != null) {
                    view.onBookmarkStateChanged();
                }
                break;
            }
            case 5:
                // The extract animation has run its minimum time: it may finish now.
                ((ExtractPagesActivity) target).mergeDone = true;
                break;
            case 6:
                // Two seconds after a remote config refresh: the info items show the new values.
                ((DeveloperActivity) target).buildInfoItems();
                break;
            default:
                break;
        }
    }
}
