package com.applovin.impl;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.dialog.sheet.PdfMenuDialog;
import pdf.reader.editor.office.R;

/**
 * Main-thread step after a star toggle; the case id says whose. The icon shows the state after
 * the toggle, so it gets the inverse of the state from before it.
 */
public final class i9_2 implements Runnable {
    public final ImageView icon;
    public final boolean starred;
    public final Context context;
    public final FragmentActivity host;
    public final int kind;

    public i9_2(ImageView icon, boolean starred, Context context, FragmentActivity host, int kind) {
        this.icon = icon;
        this.starred = starred;
        this.context = context;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The PDF menu's star.
                icon.setImageDrawable(ContextCompat.getDrawable(context,
                        starred ? R.drawable.ic_vector_unstarred : R.drawable.ic_vector_starred));
                if (host instanceof PdfMenuDialog.PdfMenuListener) {
                    ((PdfMenuDialog.PdfMenuListener) host).onFavoriteToggled(!starred);
                }
                break;
            default:
                break;
        }
    }
}
