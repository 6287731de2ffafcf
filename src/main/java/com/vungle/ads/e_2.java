package com.vungle.ads;

import android.content.Context;

import java.util.ArrayList;

import app.data.FileDataManager;
import app.document.DocumentRepository;
import contract.ISearchView;
import docreader.lib.model.DocumentModel;

import docreader.lib.main.ui.activity.ChristmasSaleActivity;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The "christmas_sale" push opens the sale screen.
                ChristmasSaleActivity.launch((Context) target, true);
                break;
            case 5: {
                // The device's documents, as far as the repository has them, go into the file
                // manager's list; its listeners are told.
                FileDataManager manager = (FileDataManager) target;
                ArrayList<DocumentModel> documents = DocumentRepository.getInstance(manager.context).filterDocuments("all");
                if (documents == null) {
                    break;
                }
                synchronized (manager.files) {
                    manager.files.clear();
                    manager.files.addAll(documents);
                }
                for (FileDataManager.DataChangeListener listener : manager.fileListeners) {
                    listener.onDataChanged();
                }
                break;
            }
            case 10:
                // Search with no scanned files: the empty state.
                ((ISearchView) target).showNoFiles();
                break;
            default:
                break;
        }
    }
}
