package com.applovin.impl;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import ads2.PurchaseController;
import app.common.MainThread;
import app.extract.DocumentListAdapter;
import app.files2.FileUtils;
import docreader.lib.main.ui.presenter.SelectPresenter;
import events.FileEvents;
import gm.PurchaseApiException;
import select.SelectView;

/**
 * Background work of several owners; the case id says whose (0 for the form without one).
 */
public final class e8_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;

    public e8_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    public e8_2(SelectPresenter presenter, SelectView view, ArrayList<File> files) {
        this(0, presenter, view, files);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 0: {
                // The select screen's delete: the files go to the recycle bin under one time
                // stamp; the screen hears which paths went.
                SelectPresenter presenter = (SelectPresenter) owner;
                SelectView view = (SelectView) a;
                Context context = view.getContext();
                String timeStamp = String.valueOf(System.currentTimeMillis());
                ArrayList<String> deleted = new ArrayList<>();
                for (File file : (ArrayList<File>) b) {
                    if (FileUtils.moveToRecycleBin(context, timeStamp, file)) {
                        deleted.add(file.getPath());
                        FileEvents.notifyFileChanged(context, null, file.getPath());
                    }
                }
                presenter.mainHandler.post(() -> view.onFilesDeleted(deleted));
                break;
            }
            case 10: {
                // A purchase is verified with the store server; the callback hears the result on
                // the main thread.
                PurchaseController controller = (PurchaseController) owner;
                PurchaseController.VerifyCallback callback = (PurchaseController.VerifyCallback) b;
                try {
                    app.billing2.SkuConfig skuConfig = controller.api.verifyPurchase((app.billing2.VerifyPurchaseParam) a);
                    MainThread.post(() -> callback.onSuccess(skuConfig));
                } catch (PurchaseApiException e) {
                    MainThread.post(() -> callback.onFailure(e));
                }
                break;
            }
            case 12: {
                // The row's star shows whether its file is a favourite.
                DocumentListAdapter adapter = (DocumentListAdapter) owner;
                DocumentListAdapter.DocumentViewHolder holder = (DocumentListAdapter.DocumentViewHolder) b;
                boolean favorite = adapter.cacheManager.isFavorite((String) a);
                adapter.handler.post(() -> holder.starView.setVisibility(favorite ? View.VISIBLE : View.GONE));
                break;
            }
            default:
                break;
        }
    }
}
