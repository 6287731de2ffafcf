package com.applovin.impl.sdk;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.dialog.sheet.OfficeMenuDialog;
import contract.ISearchView;
import pdf.reader.editor.office.R;

/**
 * Posted and background work of several owners; the case id says whose.
 */
public final class u_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;

    public u_2(int kind, Object owner, Object a, Object b, Object c) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Search results for the query, with the file list beside them.
                ((ISearchView) owner).showSearchResults((String) c, (List) a, (List) b);
                break;
            case 3: {
                // The office menu's star shows whether the file is a favourite.
                OfficeMenuDialog dialog = (OfficeMenuDialog) owner;
                ImageView starIcon = (ImageView) b;
                boolean favorite = dialog.menuHelper.isFavorite((String) a);
                dialog.mainHandler.post(() -> starIcon.setImageDrawable(ContextCompat.getDrawable(starIcon.getContext(),
                        favorite ? R.drawable.ic_vector_starred : R.drawable.ic_vector_unstarred)));
                break;
            }
            default:
                break;
        }
    }
}
