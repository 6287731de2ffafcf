/*
 * Runs one of three jobs, chosen by kind, on the owner and the two arguments it carries; any other
 * kind does nothing. Case 13 hands an opened document and its save action to the edit view. Case
 * 14 reads the path's last-read time and posts it, formatted as a date, to a text view. Case 16
 * moves a searched document to the recycle bin and posts the notice. The casts in each case fix
 * what owner, a and b must hold, so a kind paired with other arguments throws ClassCastException.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuSolvaLin;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import app.bottomsheet.FileDetailBottomSheet;
import app.files2.FileUtils;
import app.device.LocaleHelper;
import contract.ISearchView;
import database.DocumentDbHelper;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.model.DocumentModel;
import events.FileEvents;
import sign.PdfEditView;
import store.RecentStore;

/**
 * Posted and background work of several owners; the case id says whose.
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;

    public v_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                // The opened document goes to the edit screen, on the main thread.
                ((PdfEditView) owner).showSignPage((MuSolvaLin) a, (EditPDFActivity.SaveAction) b);
                break;
            case 14: {
                // The detail sheet's "last viewed": the recent-documents row of the path, if any.
                FileDetailBottomSheet sheet = (FileDetailBottomSheet) owner;
                TextView tvLastViewed = (TextView) b;
                Context context = tvLastViewed.getContext();
                // Stays 0 when the path has no row, and a value that is not positive leaves the
                // text view unchanged.
                long lastRead = 0;
                // Reads the row whose path equals a; the finally block closes the cursor even if
                // reading throws.
                Cursor cursor = ((DocumentDbHelper) RecentStore.getInstance(context).dao.dbHelper).getReadableDatabase()
                        .query("recent_documents", new String[]{"last_read"}, "path=?", new String[]{(String) a}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        lastRead = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
                if (lastRead > 0) {
                    // last_read is taken as epoch milliseconds by Date and formatted in medium
                    // style in the app's override locale.
                    String text = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getOverrideLocale()).format(new Date(lastRead));
                    // The text view is changed only through the sheet's main handler, not on the
                    // thread running this.
                    sheet.mainHandler.post(() -> tvLastViewed.setText(text));
                }
                break;
            }
            case 16: {
                // Search screen delete: the document goes to the recycle bin, then the snack bar.
                ISearchView view = (ISearchView) a;
                String path = ((DocumentModel) b).path;
                Context context = view.getContext();
                // The current time serves as the bin time stamp; if the move fails, there is no
                // change event and no message.
                if (FileUtils.moveToRecycleBin(context, String.valueOf(System.currentTimeMillis()), new File(path))) {
                    FileEvents.notifyFileChanged(context, null, path);
                    // The notice goes to the main looper because showMovedToRecycleBin updates the
                    // search screen.
                    new Handler(Looper.getMainLooper()).post(view::showMovedToRecycleBin);
                }
                break;
            }
            default:
                break;
        }
    }
}
