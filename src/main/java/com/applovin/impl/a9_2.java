package com.applovin.impl;

import android.database.Cursor;

import java.io.File;
import java.util.List;

import app.billing2.PurchaseInfo;
import book.BookLoader;
import docreader.lib.epub.data.entities.Book;
import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import epub.ReadEpubView;
import epub.cache.EpubDatabase;
import app.billing2.RefreshLicenseParam;
import app.license.LicenseRefreshCallback;
import app.license.purchase.LicenseManager;
import app.license.purchase.LicenseRefresher;
import gm.PurchaseApiException;

/**
 * Background work of the licence refresh; the case id says which.
 */
public final class a9_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;

    public a9_2(int kind, Object owner, Object a, Object b, Object c) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 6: {
                // The store's purchases are verified and turned into the group's licence: a group
                // that holds a licence is checked for a downgrade, any other for an upgrade. A
                // failed verification ends the refresh with error 2.
                RefreshLicenseParam param = (RefreshLicenseParam) a;
                List<PurchaseInfo> purchases = (List<PurchaseInfo>) b;
                LicenseRefreshCallback callback = (LicenseRefreshCallback) c;
                boolean hadLicense = LicenseManager.getInstance().hasLicenseFor(param.skuGroup);
                try {
                    LicenseRefresher.processPurchases(purchases, param, hadLicense, callback);
                } catch (PurchaseApiException e) {
                    LicenseRefresher.logger.error("Failed to process purchases, skuGroup: " + param.skuGroup, e);
                    LicenseRefresher.postError(2, callback, param.skuGroup);
                }
                break;
            }
            case 7: {
                // Opening the EPUB: the book's saved place is looked up, the book is read there,
                // and the presenter keeps it and records its chapters.
                ReadEpubPresenter presenter = (ReadEpubPresenter) owner;
                File file = (File) a;
                ReadEpubView view = (ReadEpubView) b;
                String path = (String) c;
                int chapter = 0;
                int position = 0;
                Cursor cursor = EpubDatabase.getInstance(view.getContext()).getReadableDatabase().query(EpubDatabase.TABLE_BOOK,
                        new String[]{EpubDatabase.BookColumns.CHAPTER_INDEX, EpubDatabase.BookColumns.CHAPTER_POSITION},
                        EpubDatabase.BookColumns.PATH + "=?", new String[]{path}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        chapter = cursor.getInt(0);
                        position = cursor.getInt(1);
                    }
                } finally {
                    cursor.close();
                }
                // A book that cannot be read is reported by BookLoader to its callback.
                Book book = BookLoader.INSTANCE.open(file, chapter, position);
                if (book == null) {
                    return;
                }
                presenter.book = book;
                presenter.loaded = true;
                presenter.cacheChapters(book, book.chapters);
                break;
            }
            default:
                break;
        }
    }
}
