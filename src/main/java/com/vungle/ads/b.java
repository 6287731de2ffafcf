package com.vungle.ads;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.ArrayList;

import app.activity.helpers.AppOpenAdTimer;
import app.data.FileDataManager;
import app.pdf.preview.PdfPreviewKey;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.activity.PDFViewerActivity;
import docreader.lib.split.ui.activity.SplitPagesActivity;
import pdfsplit.PageSelector;
import store.RecentStore;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // The recent documents whose files still exist go into the file manager's recent
                // store, latest read first; its listeners are told.
                FileDataManager manager = (FileDataManager) target;
                ArrayList<DocumentModel> recent = new ArrayList<>();
                Cursor cursor = ((SQLiteOpenHelper) RecentStore.getInstance(manager.context).dao.dbHelper).getReadableDatabase()
                        .query("recent_documents", new String[]{"_id", "path", "last_read"}, null, null, null, null, "last_read DESC");
                try {
                    while (cursor.moveToNext()) {
                        File file = new File(cursor.getString(1));
                        if (file.exists()) {
                            String name = file.getName();
                            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
                            recent.add(new DocumentModel(cursor.getLong(0), name, file.length(), extension, file.getPath(), false, cursor.getLong(2)));
                        }
                    }
                } finally {
                    cursor.close();
                }
                synchronized (manager.fileDatabase.files) {
                    manager.fileDatabase.files.clear();
                    manager.fileDatabase.files.addAll(recent);
                }
                for (FileDataManager.DataChangeListener listener : manager.recentListeners) {
                    listener.onDataChanged();
                }
                break;
            }
            case 7:
                // The document reopened after a save: the save and undo buttons and the toolbar
                // show that nothing is left unsaved.
                ((EditPDFActivity) target).updateActionButtons();
                ((EditPDFActivity) target).updateToolbarSelection();
                break;
            case 9:
                // No app-open ad loaded in time: the landing screen moves on.
                ((AppOpenAdTimer) target).activity.afterShowAppOpenAd();
                break;
            case 12: {
                // The PDF viewer's page strip: one thumbnail key per page, shown on the main thread.
                PDFViewerActivity activity = (PDFViewerActivity) target;
                PdfiumCore core = new PdfiumCore(activity);
                ArrayList<PdfPreviewKey> pages = new ArrayList<>();
                File file = new File(activity.filePath);
                try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                    PdfDocument document = core.newDocument(fd, activity.password);
                    int count = core.getPageCount(document);
                    for (int i = 0; i < count; i++) {
                        pages.add(new PdfPreviewKey(core, document, activity.filePath, PageSelector.THUMB_SCALE, i, file.length()));
                    }
                } catch (Exception e) {
                    PDFViewerActivity.LOG.error("Fail to load the page previews", e);
                }
                // Not through mainHandler: the viewer clears that handler's posts when its bars hide.
                activity.runOnUiThread(() -> activity.showEntries(pages));
                break;
            }
            case 15:
                // The split animation has run its minimum time: it may finish now.
                ((SplitPagesActivity) target).adReady = true;
                break;
            default:
                break;
        }
    }
}
