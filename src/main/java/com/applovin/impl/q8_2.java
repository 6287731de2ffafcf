package com.applovin.impl;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.dialog.sheet.PdfMenuDialog;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.presenter.PDFPreviewPresenter;
import pdf.reader.editor.office.R;
import preview.PreviewView;

/**
 * Background work of several owners; the case id says whose.
 */
public final class q8_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;

    public q8_2(int kind, Object owner, Object a, Object b, Object c) {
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
            case 2:
                // Pictures to PDF: the pages are written into the output file.
                ((PDFPreviewPresenter) owner).convertImages((String) a, (List<PreviewPageModel>) b, (PreviewView) c);
                break;
            case 3: {
                // The PDF menu's star shows whether the file is a favourite.
                PdfMenuDialog<?> dialog = (PdfMenuDialog<?>) owner;
                ImageView starIcon = (ImageView) b;
                boolean favorite = dialog.menuHelper.isFavorite((String) a);
                dialog.mainHandler.post(() -> starIcon.setImageDrawable(ContextCompat.getDrawable(starIcon.getContext(),
                        favorite ? R.drawable.ic_vector_starred : R.drawable.ic_vector_unstarred)));
                break;
            }
            default:
                // Case 4 (PDFViewerPresenter.showAlert) has no caller in the project and no
                // counterpart on its view: nothing to do.
                break;
        }
    }
}
