package com.applovin.impl;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.ads.AppInfoHelper;
import app.bottomsheet.StarToggler;
import app.dialog.sheet.OfficeMenuDialog;

/**
 * Background work of a menu dialog; the case id says which.
 */
public final class la_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public la_2(int kind, Object owner, Object a, Object b, Object c, Object d) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The office menu's star: the favourite is toggled here, off the main thread, and
                // the icon follows on the main thread.
                OfficeMenuDialog dialog = (OfficeMenuDialog) owner;
                String path = (String) a;
                boolean wasFavorite = dialog.menuHelper.isFavorite(path);
                if (wasFavorite) {
                    dialog.menuHelper.removeFavorite(path);
                } else {
                    dialog.menuHelper.addFavorite(path);
                    if (dialog.getContext() != null) {
                        AppInfoHelper.onFavoriteAdded(dialog.getContext());
                    }
                }
                dialog.mainHandler.post(new StarToggler((ImageView) b, wasFavorite, (Context) c, (FragmentActivity) d, 1));
                break;
            }
            default:
                break;
        }
    }
}
