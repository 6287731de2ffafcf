package com.vungle.ads;

import app.document.DocumentRepository;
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
            case 9:
                // The document scan runs off the main thread.
                ((DocumentRepository) target).loadDocuments();
                break;
            case 11:
                // The imported file could not be copied: the import screen closes.
                ((CopyActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
